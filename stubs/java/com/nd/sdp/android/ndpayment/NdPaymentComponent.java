// Stand-in for the maker's payment component (com.nd.sdp.component.payment, class
// com.nd.sdp.android.ndpayment.NdPaymentComponent), a billing service that is not rebuilt. It lets the code that
// pays run: it lists the ways to pay a price (the data provider …:support_payment_channel), tells a
// balance of no coins (…:coin), and answers each payment (events payment_event_pay_certificate,
// payment_event_consume_pay_order and the wallet's charge, wallet_event_change_channel) with the event
// payment_event_pay_result to the component that asked: unpaid,
// unless a test's own call has allowed payments (allowPaymentsForTest). Through the wallet it lists the currencies
// (…:currency, the wallet's e-money currencies as {"currencies":[…]}) and a currency's balance (…:CurrencyBalance,
// the wallet's provider of that name).
package com.nd.sdp.android.ndpayment;

import android.content.Context;

import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.provider.QueryCoioBalanceAndUnitProvider;
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

public class NdPaymentComponent extends ComponentBase {
    private static final String ID = "com.nd.sdp.component.payment";
    private static volatile boolean paymentsAllowed;

    /** Only a test calls this: payments succeed from now on (true) or stay unpaid (false). */
    public static void allowPaymentsForTest(boolean allowed) {
        paymentsAllowed = allowed;
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Context context = getContext();
        AppFactory.instance().registerEvent(context, "payment_event_pay_certificate", getId(), "payCertificate", false);
        AppFactory.instance().registerEvent(context, "payment_event_consume_pay_order", getId(), "consumePayOrder", false);
        AppFactory.instance().registerEvent(context, "wallet_event_change_channel", getId(), "consumePayOrder", false);
        AppFactory.instance().getDataCenter().addKvDataProvider(new KvDataProviderBase() {
            @Override
            public String getProviderName() {
                return ID + ":support_payment_channel";
            }

            @Override
            public String getString(String key) {
                String value = channels(key);
                notifyChange(key, value);
                return value;
            }
        });
        AppFactory.instance().getDataCenter().addKvDataProvider(new KvDataProviderBase() {
            @Override
            public String getProviderName() {
                return ID + ":coin";
            }

            @Override
            public String getString(String key) {
                notifyChange(key, "0");
                return "0";
            }
        });
        AppFactory.instance().getDataCenter().addKvDataProvider(new QueryCoioBalanceAndUnitProvider(context));
        AppFactory.instance().getDataCenter().addKvDataProvider(new KvDataProviderBase() {
            @Override
            public String getProviderName() {
                return ID + ":currency";
            }

            @Override
            public String getString(final String key) {
                WalletApi.queryEmoneyBalance(new WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
                    @Override
                    public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo info) {
                        notifyChange(key, "{\"currencies\":" + FastJsonUtil.obj2json(info.getItems()) + "}");
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        notifyChange(key, null);
                    }
                });
                return null;
            }
        });
    }

    /** {"data": [the ways to pay that price]}: a cash price by Alipay or WeChat Pay, another in its own currency. */
    private static String channels(String request) {
        try {
            String channel = new JSONObject(request).optString("payment_channel");
            JSONArray data = new JSONArray();
            if ("CHANNEL_CASH".equals(channel)) {
                data.put(channel("CHANNEL_ALIPAY", "Alipay")).put(channel("CHANNEL_WECHAT", "WeChat Pay"));
            } else {
                data.put(channel(channel, "CHANNEL_EMONEY".equals(channel) ? "Wallet" : channel));
            }
            return new JSONObject().put("data", data).toString();
        } catch (Exception e) {
            return "{\"data\":[]}";
        }
    }

    private static JSONObject channel(String channel, String name) throws Exception {
        // the pictures are drawables of the app
        return new JSONObject().put("payment_channel", channel).put("channel_name", name)
                .put("channel_pic_enable", "emotionmall_shape_blue").put("channel_pic_disable", "emotionmall_iconndintegral_not");
    }

    public MapScriptable payCertificate(Context context, MapScriptable params) {
        answer(context, params);
        return null;
    }

    public MapScriptable consumePayOrder(Context context, MapScriptable params) {
        answer(context, params);
        return null;
    }

    private static void answer(Context context, MapScriptable params) {
        MapScriptable result = new MapScriptable();
        result.put("source_component_id", params.get("source_component_id"));
        result.put("pay_params", params.get("pay_params"));
        result.put("result", paymentsAllowed);
        if (paymentsAllowed) {
            result.put("code", "PAYMENT/PAY_SUCCESS");
        } else {
            result.put("code", "PAYMENT/PAY_FAIL");
            result.put("name", "Payment is not available");
        }
        AppFactory.instance().triggerEvent(context, "payment_event_pay_result", result);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
    }
}
