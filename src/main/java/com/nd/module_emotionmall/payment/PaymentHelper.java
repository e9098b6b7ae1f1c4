/*
 * Wraps the payment and wallet components behind static helpers and a lazily created singleton
 * that holds the caller's source component id and the wallet currency display name. Balance and
 * channel queries each return an Rx Observable that, on subscription, looks up a key-value
 * provider from AppFactory's data center, registers a one-shot observer, then requests the key so
 * the answer arrives through that observer. Payment actions are fired as AppFactory events tagged
 * with the stored source component id, and results travel over EventBus under one event name.
 * setSourceComponentId on getInstance() should therefore come before triggering payments or
 * querying channels, and callers are expected to check component availability first.
 */
package com.nd.module_emotionmall.payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannelList;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 支付工具类，封装了支付组件和钱包组件的一些操作<br/>
 * 调用该类提供的工中如果调方法时请检查组件是否可用isPaymentComponentAvailable() / isWalletComponentAvailable()<br/>
 */
public final class PaymentHelper {

    private static final String TAG = "PaymentHelper";

    /**
     * Display name kept until loadWalletEmoneyName finds a non-empty configured value.
     */
    private static final String DEFAULT_EMONEY_NAME = "示例币";

    /**
     * Created on the first getInstance call; the static trigger methods read sourceComponentId
     * from it.
     */
    private static PaymentHelper instance = null;

    /**
     * Sent as "source_component_id" with every payment event and channel query, and also used to
     * match channel replies back to this caller.
     */
    private String sourceComponentId;
    private String walletEmoneyName = DEFAULT_EMONEY_NAME;

    private PaymentHelper() {
    }

    /**
     * 触发证书支付
     *
     * @param context   context
     * @param payParams 支付参数
     */
    public static void triggerPayCertificate(Context context, String payParams) {
        if (TextUtils.isEmpty(payParams)) {
            return;
        }

        MapScriptable msParams = new MapScriptable();
        // The source id comes from the shared singleton, so it is whatever setSourceComponentId
        // last stored, or null if it was never set.
        msParams.put("source_component_id", instance.sourceComponentId);
        msParams.put("pay_params", payParams);

        AppFactory.instance().triggerEvent(context, "payment_event_pay_certificate", msParams);
    }

    /**
     * 触发确认充值支付
     *
     * @param context   context
     * @param payParams 支付参数
     */
    public static void triggerConsumePayOrder(Context context, String payParams) {
        if (TextUtils.isEmpty(payParams)) {
            return;
        }

        MapScriptable msParams = new MapScriptable();
        // Same parameter layout as triggerPayCertificate; only the event name differs.
        msParams.put("source_component_id", instance.sourceComponentId);
        msParams.put("pay_params", payParams);

        AppFactory.instance().triggerEvent(context, "payment_event_consume_pay_order", msParams);
    }

    /**
     * 打印 MapScriptable 的全部键值
     */
    public static void debugMapScriptable(MapScriptable mapScriptable) {
        if (null == mapScriptable) {
            return;
        }

        try {
            Log.i(TAG, "*******************************");
            for (Object id : mapScriptable.getIds()) {
                Log.i(TAG, "|   " + id + " : " + mapScriptable.get(id));
            }
            Log.i(TAG, "*******************************");
        } catch (NullPointerException e) {
            Log.e(TAG, "debugMapScriptable: ", e);
        }
    }

    /**
     * Returns null for empty input, for a null parse result, or when parsing throws
     * ResourceException; otherwise it returns the list's channel array as given.
     */
    private PaymentChannelInfo[] parseChannelInfos(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            PaymentChannelList paymentChannelList = ClientResourceUtils.stringToObj(json, PaymentChannelList.class);
            if (null == paymentChannelList) {
                return null;
            }

            return paymentChannelList.getChannels();
        } catch (ResourceException e) {
            Log.e(TAG, "getChannelInfos: ", e);
        }

        return null;
    }

    /**
     * Lazily creates the single instance on first call and returns it afterwards.
     */
    public static PaymentHelper getInstance() {
        if (null == instance) {
            instance = new PaymentHelper();
        }
        return instance;
    }

    /**
     * 从支付组件获取金币余额
     */
    public static Observable<String> getGoldBalance() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // A missing provider means the payment component is absent, so the subscriber gets
                // an error followed by onCompleted.
                final IKvDataProvider paymentCoinProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:coin");
                if (null == paymentCoinProvider) {
                    subscriber.onError(new Exception("getWalletGoldBalance error, provider is null !!"));
                    subscriber.onCompleted();
                    return;
                }
                // The observer removes itself on the first change it sees, so each subscription
                // yields at most one value. If that first change carries a different key, no value
                // is emitted but the stream still completes.
                paymentCoinProvider.addObserver("CHANNEL_GOLD", new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                        Log.i(TAG, "getPaymentGoldBalance :: onChange  key : " + key + "  value : " + value);
                        paymentCoinProvider.removeObserver(this);
                        if ("CHANNEL_GOLD".equals(key)) {
                            subscriber.onNext(value);
                        }
                        subscriber.onCompleted();
                    }
                });
                // The return value is ignored; the balance is delivered only through the observer,
                // which is why it is registered before the request.
                paymentCoinProvider.getString("CHANNEL_GOLD");
            }
        });
    }

    /**
     * 从支付组件获取守护币余额
     */
    public static Observable<String> getGuardcoinBalance() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                final IKvDataProvider paymentCoinProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:coin");
                if (null == paymentCoinProvider) {
                    subscriber.onError(new Exception("getPaymentGuardcoinBalance error, provider is null !!"));
                    subscriber.onCompleted();
                    return;
                }
                paymentCoinProvider.addObserver("CHANNEL_GUARDCOIN", new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                        Log.i(TAG, "getPaymentGuardcoinBalance :: onChange  key : " + key + "  value : " + value);
                        paymentCoinProvider.removeObserver(this);
                        if ("CHANNEL_GUARDCOIN".equals(key)) {
                            subscriber.onNext(value);
                        }
                        subscriber.onCompleted();
                    }
                });
                paymentCoinProvider.getString("CHANNEL_GUARDCOIN");
            }
        });
    }

    /**
     * 从钱包组件获取电子币余额
     */
    public static Observable<Integer> getEmoneyBalance() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                final IKvDataProvider paymentCoinProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.wallet:coin");
                if (null == paymentCoinProvider) {
                    subscriber.onError(new Exception("getWalletEmoneyBalance error, provider is null !!"));
                    subscriber.onCompleted();
                    return;
                }
                paymentCoinProvider.addObserver("emoneybalance", new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                        Log.i(TAG, "getWalletEmoneyBalance :: onChange  key : " + key + "  value : " + value);
                        paymentCoinProvider.removeObserver(this);
                        if ("emoneybalance".equals(key)) {
                            // A null balance ends the stream with an error and returns before
                            // onCompleted. Otherwise the text is parsed to an int, for example
                            // "250" becomes 250.
                            if (null == value) {
                                subscriber.onError(new Exception("getWalletEmoneyBalance error, no balance !!"));
                                return;
                            }
                            subscriber.onNext(Integer.parseInt(value));
                        }
                        subscriber.onCompleted();
                    }
                });
                paymentCoinProvider.getInt("emoneybalance");
            }
        });
    }

    /**
     * 支付组件是否存在并可用
     *
     * @return true - 存在 / false - 不存在
     */
    public static boolean isPaymentComponentAvailable() {
        return null != AppFactory.instance().getComponent("com.nd.sdp.component.payment");
    }

    /**
     * 钱包组件是否存在并可用
     *
     * @return true - 存在 / false - 不存在
     */
    public static boolean isWalletComponentAvailable() {
        return null != AppFactory.instance().getComponent("com.nd.sdp.component.wallet");
    }

    /**
     * 获取电子币显示名称
     *
     * @return 电子币显示名称
     */
    public String getWalletEmoneyName() {
        return walletEmoneyName;
    }

    /**
     * 获取支付渠道信息
     *
     * @param paymentChannel 支付渠道
     * @return 支付渠道信息
     */
    public Observable<PaymentChannelInfo[]> getPaymentChannels(final PaymentChannel paymentChannel) {
        // A null channel returns null rather than an Observable, so callers must check before
        // subscribing.
        if (null == paymentChannel) {
            return null;
        }

        return Observable.create(new Observable.OnSubscribe<PaymentChannelInfo[]>() {
            @Override
            public void call(final Subscriber<? super PaymentChannelInfo[]> subscriber) {
                final IKvDataProvider paymentCoinProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
                if (null == paymentCoinProvider) {
                    subscriber.onError(new Exception("getPaymentChannel error, provider is null !!"));
                    subscriber.onCompleted();
                    return;
                }

                // The JSON built here serves both as the observer key and as the requested key, so
                // the reply can be matched to this exact query.
                JSONObject params = new JSONObject();
                try {
                    params.put("source_component_id", sourceComponentId);
                    params.put("payment_channel", paymentChannel.value);
                } catch (JSONException e) {
                    subscriber.onError(e);
                    subscriber.onCompleted();
                    return;
                }

                IKvDataObserver kvDataObserver = new IKvDataObserver() {
                    @Override
                    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                        Log.i(TAG, "getPaymentChannel :: onChange  key : " + key + "  value : " + value);
                        paymentCoinProvider.removeObserver(this);

                        try {
                            // The reply key is parsed back as JSON and accepted only if its
                            // source_component_id equals this instance's id. A mismatch, an empty
                            // key or a JSON error all fall through to the error below.
                            if (!TextUtils.isEmpty(key) && new JSONObject(key).getString("source_component_id").equals(sourceComponentId)) {
                                subscriber.onNext(parseChannelInfos(value));
                                subscriber.onCompleted();
                                return;
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "onChange: ", e);
                        }

                        subscriber.onError(new Exception("getPaymentChannel error !!"));
                        subscriber.onCompleted();
                    }
                };
                // The same serialized params string is used for the observer and for the request;
                // the observer is added first so the reply triggered by getString reaches it.
                paymentCoinProvider.addObserver(params.toString(), kvDataObserver);
                paymentCoinProvider.getString(params.toString());
            }
        });
    }

    public void registerPaymentResultReceiver(EventReceiver eventReceiver) {
        if (null == eventReceiver) {
            return;
        }

        // Receivers get the same event name that postPaymentResult posts on, so any registered
        // receiver sees every posted result.
        EventBus.registerReceiver(eventReceiver, "event_nd_payment_result");
    }

    public void postPaymentResult(MapScriptable result) {
        if (null != result) {
            EventBus.postEvent("event_nd_payment_result", result);
        }
    }

    public void setSourceComponentId(String sourceComponentId) {
        this.sourceComponentId = sourceComponentId;
    }

    /**
     * 从钱包组件配置读取电子币显示名称
     */
    public void loadWalletEmoneyName() {
        IConfigBean config = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.component.wallet");
        if (null != config) {
            // The name is replaced only when the wallet config exists and the property is
            // non-empty; otherwise the previous name, initially the default, stays.
            String name = config.getProperty("wallet_emoney_name", null);
            if (!TextUtils.isEmpty(name)) {
                walletEmoneyName = name;
            }
        }
    }

    public void unregisterPaymentResultReceiver(EventReceiver eventReceiver) {
        if (null == eventReceiver) {
            return;
        }

        // Removes the receiver from the bus; a null receiver is ignored.
        EventBus.unregisterReceiver(eventReceiver);
    }

}
