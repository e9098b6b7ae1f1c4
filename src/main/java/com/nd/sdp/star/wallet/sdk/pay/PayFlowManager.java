/*
 * Drives one payment from the caller's parameters to a result event. startPay parses the
 * pay_params JSON, queries the order's status and merges the server's fields into payData.
 * handleOrderStatus then branches on status_code: open a channel-select or shortcut-recharge page,
 * open registration, open password setup, pay directly with a dynamic key when exempt, or open the
 * password-confirm page. The branches share instance state set along the way (payData, params,
 * statusCode, exempt and the two component ids). All outcome events go out through
 * sendPayResultEvent, and onPayResultEvent turns incoming result events into EventBus events.
 */
package com.nd.sdp.star.wallet.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.UserAccountHelper;
import com.nd.sdp.star.wallet.module.activity.WalletPayChannelSelectActivity;
import com.nd.sdp.star.wallet.module.activity.WalletPaySuccessPage;
import com.nd.sdp.star.wallet.module.activity.WalletRegisterActivity;
import com.nd.sdp.star.wallet.module.activity.WalletSetPasswordConfirmActivity;
import com.nd.sdp.star.wallet.module.activity.WalletShortcutRechargeActivity;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryOrderStatusResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryOrderStatusResultInfoV2;
import com.nd.sdp.star.wallet.module.event.WalletAliPayEvent;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.sdp.walletpaycommon.sdk.NdPaymentBase;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付流程控制类
 */
public class PayFlowManager {
    /**
     * Holds the most recently built manager.
     */
    private static PayFlowManager instance;
    /**
     * Component that result events are addressed to; handleOrderStatus may replace it with the
     * notify id.
     */
    private String sourceComponentId = "";
    /**
     * Set only in startPay. When it is non-empty, notifyPayFail addresses failures to it instead
     * of sourceComponentId.
     */
    private String notifyComponentId = "";
    private boolean exempt = false;
    private String statusCode = null;
    /**
     * Starts as the caller's pay_params JSON and is then overwritten field by field with the
     * server's order status. Every step reads order_id from it.
     */
    private JSONObject payData = null;
    private Map<String, Object> params = null;

    private PayFlowManager() {

    }

    /**
     * Builds a new manager on every call and stores it in instance, so a payment's state lives in
     * the object on which startPay was called.
     */
    public static PayFlowManager getInstance() {
        instance = new PayFlowManager();
        return instance;
    }

    /**
     * 开始支付
     */
    public void startPay(final Context context, final Map<String, Object> params) {
        // Without pay_params nothing happens and no result event is sent.
        if (params == null || !params.containsKey("pay_params")) {
            return;
        }
        // Missing ids become empty strings; the cast expects String values.
        sourceComponentId = params.get("source_component_id") != null ? (String) params.get("source_component_id") : "";
        notifyComponentId = params.get("notify_component_id") != null ? (String) params.get("notify_component_id") : "";
        String orderId = null;
        try {
            // Invalid JSON shows the error and ends the flow with no result event.
            payData = new JSONObject((String) params.get("pay_params"));
            orderId = payData.optString("order_id");
        } catch (JSONException e) {
            e.printStackTrace();
            WalletUtils.showExceptionMessage(e);
            return;
        }

        // An empty or absent order_id skips the query, so the flow stops without a result event.
        if (!TextUtils.isEmpty(orderId)) {
            WalletApi.queryOrderStatus(orderId, "", false, new WalletPaymentHttpCallback() {
                @Override
                public void onHttpSuccess(Object o) {
                    onStatusResult((QueryOrderStatusResultInfoV2) o);
                }

                public void onStatusResult(QueryOrderStatusResultInfoV2 queryOrderStatusResultInfoV2) {
                    // The merge must run first, because handleOrderStatus reads status_code and
                    // exempt from payData.
                    applyOrderStatus(queryOrderStatusResultInfoV2.getStatusData());
                    handleOrderStatus(context, params);
                }

                @Override
                public void onHttpFail(Exception e) {
                    e.printStackTrace();
                    WalletUtils.showExceptionMessage(e);
                    // A failed status query reports PAYMENT/PAY_FAIL to the caller.
                    notifyPayFail(context);
                }
            });
        }
    }

    /**
     * 将订单信息更新到支付参数里
     */
    private void applyOrderStatus(QueryOrderStatusResultInfo data) {
        // A null status leaves payData as the caller sent it. status_code then reads as an empty
        // string, and unless pay_params carried exempt, the flow ends at the password-confirm
        // page.
        if (data != null) {
            try {
                payData.put("status_code", data.getStatus_code());
                payData.put("msg", data.getMsg());
                payData.put("success", data.isSuccess());
                payData.put("order_id", data.getOrder_id());
                payData.put("order_no", data.getOrder_no());
                payData.put("payment_channel", data.getPayment_channel());
                payData.put("exempt", data.isExempt());
                payData.put("public_key", data.getPublic_key());
                payData.put("wallet_sign", data.getWallet_sign());
            } catch (Exception e) {
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
            }
        }
    }

    /**
     * 处理支付单状态
     */
    private void handleOrderStatus(Context context, Map<String, Object> params) {
        // This reads notify_component_id into a local that hides the field. The source id is read
        // again without startPay's empty-string default, so here it is null when absent.
        String notifyComponentId = (String) params.get("notify_component_id");
        this.params = params;
        sourceComponentId = (String) params.get("source_component_id");
        statusCode = payData.optString("status_code");
        exempt = payData.optBoolean("exempt");
        // This status code hands the order to a page. quick_pay equal to 1 picks the
        // shortcut-recharge page, which also receives all params as JSON; any other value picks
        // the channel-select page.
        if (statusCode.equals("20010001")) {
            Intent intent = null;
            if (payData.optInt("quick_pay") == 1) {
                intent = new Intent(context.getApplicationContext(), WalletShortcutRechargeActivity.class);
                intent.putExtra("param", FastJsonUtil.obj2json(params));
            } else {
                intent = new Intent(context.getApplicationContext(), WalletPayChannelSelectActivity.class);
            }
            intent.putExtra("source_component_id", sourceComponentId);
            intent.putExtra("order_id", payData.optString("order_id"));
            intent.putExtra("payment_channel", payData.optString("payment_channel"));
            if (!TextUtils.isEmpty(notifyComponentId)) {
                intent.putExtra("notify_component_id", notifyComponentId);
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } else {
            // For every other status, a given notify id takes over as the address of later result
            // events.
            if (!TextUtils.isEmpty(notifyComponentId)) {
                sourceComponentId = notifyComponentId;
            }
            routeStatus(context);
        }
    }

    private void routeStatus(Context context) {
        // This status leads to openRegister, which reports PAYMENT/MOBILE_MISSING.
        if (statusCode.equals("30070002")) {
            openRegister(context);
        } else {
            handlePasswordStatus(context);
        }
    }

    /**
     * 处理密码设置状态
     */
    private void handlePasswordStatus(Context context) {
        // This branch reports PAYMENT/PWD_MISSING first, then opens the page for setting a first
        // password; the order is not paid here.
        if (statusCode.equals("30070001")) {
            MapScriptable payResult = new MapScriptable();
            payResult.put("result", false);
            payResult.put("code", "PAYMENT/PWD_MISSING");
            payResult.put("name", context.getApplicationContext().getResources().getString(R.string.module_wallet_pay_fail));
            payResult.put("source_component_id", sourceComponentId);
            payResult.put("order_id", payData.optString("order_id"));
            sendPayResultEvent(context, payResult);
            Intent intent = new Intent(context.getApplicationContext(), WalletSetPasswordConfirmActivity.class);
            intent.putExtra("page_type_key", "first_set_password");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } else {
            // Exempt orders pay at once with a dynamic key; all others go to the password-confirm
            // page.
            if (exempt) {
                startDynamicKeyPay(context);
            } else {
                openPasswordConfirm(context);
            }
        }
    }

    /**
     * 无需密码支付开始
     */
    private void startDynamicKeyPay(final Context context) {
        // The request gets uid and order id here, before the signature is computed in the key
        // callback.
        final PayOrderParam payOrderParam = new PayOrderParam();
        payOrderParam.setUid(String.valueOf(UserAccountHelper.getCurrentUserId()));
        payOrderParam.setOrder_id(payData.optString("order_id"));
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object o) {
                handleDynamicKey((ModuleWalletGetDynamicKeyResultInfo) o);
            }

            public void handleDynamicKey(ModuleWalletGetDynamicKeyResultInfo moduleWalletGetDynamicKeyResultInfo) {
                String dynanimcKey = moduleWalletGetDynamicKeyResultInfo.getKey();
                // The sign is set before payConsumeOrder is called. HTTP failures at either step
                // and a false result all end in notifyPayFail.
                String md5str = payOrderParam.getMd5str(dynanimcKey);
                payOrderParam.setSign(md5str);
                WalletApi.payConsumeOrder(payOrderParam, new WalletPaymentHttpCallback() {
                    @Override
                    public void onHttpSuccess(Object o) {
                        handlePayOrderResult((PayOrderResultInfo) o);
                    }

                    public void handlePayOrderResult(PayOrderResultInfo data) {
                        // A false isResult reports failure even though the HTTP call succeeded.
                        if (data.isResult()) {
                            notifyPaySuccess(context);
                        } else {
                            notifyPayFail(context);
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        e.printStackTrace();
                        WalletUtils.showExceptionMessage(e);
                        notifyPayFail(context);
                    }
                });
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
                notifyPayFail(context);
            }
        });
    }

    /**
     * 打开密码确认页面
     */
    private void openPasswordConfirm(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), WalletSetPasswordConfirmActivity.class);
        intent.putExtra("order_id", payData.optString("order_id"));
        intent.putExtra("order_to_open", payData.optBoolean("to_open"));
        intent.putExtra("order_source_component_id", sourceComponentId);
        intent.putExtra("page_type_key", "consume");
        // The amount is passed as text, or as an empty string when params has none. params must
        // already have been set by handleOrderStatus.
        intent.putExtra("payment_amount", (params.get("payment_amount") != null && params.get("payment_amount") != null) ? params.get("payment_amount").toString() : "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);

    }

    /**
     * 打开注册页面
     */
    private void openRegister(Context context) {
        MapScriptable payResult = new MapScriptable();
        payResult.put("result", false);
        payResult.put("code", "PAYMENT/MOBILE_MISSING");
        payResult.put("name", context.getApplicationContext().getResources().getString(R.string.module_wallet_pay_fail));
        payResult.put("source_component_id", sourceComponentId);
        payResult.put("order_id", payData.optString("order_id"));
        sendPayResultEvent(context, payResult);

        // 缺少手机号，打开注册页面
        Intent intent = new Intent(context, WalletRegisterActivity.class);
        intent.putExtra("reg_page_type_key", "reg_first_set_password");
        // The page starts from the wrapped Activity when there is one, so it joins that task.
        // Otherwise it needs FLAG_ACTIVITY_NEW_TASK on the application context.
        Activity activity = StyleUtils.contextWrapperToActivity(context);
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    private void notifyPayFail(Context context) {
        MapScriptable payResult = new MapScriptable();
        payResult.put("result", false);
        payResult.put("code", "PAYMENT/PAY_FAIL");
        payResult.put("name", context.getApplicationContext().getResources().getString(R.string.module_wallet_pay_fail));
        // Failures go to notifyComponentId when startPay found one, otherwise to the current
        // sourceComponentId.
        payResult.put("source_component_id", TextUtils.isEmpty(notifyComponentId) ? sourceComponentId : notifyComponentId);
        payResult.put("order_id", payData.optString("order_id"));
        sendPayResultEvent(context, payResult);
    }

    private void notifyPaySuccess(Context context) {
        //从订单页面，打开emoney_component完成的支付，需要打开成功页
        Object obj = params.get("payment_from_orderpage");
        // Whenever this flag is a Boolean, no result event is sent: true opens the success page
        // with the amount, source id and order id, and false does nothing further. Only a missing
        // or non-Boolean flag falls through to the PAY_SUCCESS event.
        if (obj != null && obj instanceof Boolean) {
            boolean paymentFromOrderPage = ((Boolean) obj).booleanValue();
            if (paymentFromOrderPage) {
                String paymentAmount = params.get("payment_amount") != null ? params.get("payment_amount").toString() : null;
                Intent intent = new Intent(context.getApplicationContext(), WalletPaySuccessPage.class);
                intent.putExtra("payment_amount", paymentAmount);
                intent.putExtra("source_component_id", sourceComponentId);
                intent.putExtra("order_id", payData.optString("order_id"));
                Activity activity = StyleUtils.contextWrapperToActivity(context);
                if (activity != null) {
                    activity.startActivity(intent);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                }
            }
            return;
        }
        MapScriptable payResult = new MapScriptable();
        payResult.put("result", true);
        payResult.put("code", "PAYMENT/PAY_SUCCESS");
        payResult.put("source_component_id", sourceComponentId);
        payResult.put("name", context.getApplicationContext().getResources().getString(R.string.module_wallet_pay_success));
        payResult.put("order_id", payData.optString("order_id"));
        sendPayResultEvent(context, payResult);
    }

    private void sendPayResultEvent(Context context, MapScriptable payResult) {
        // In app-factory mode, an order that uses acknowledgement gets its result through its
        // pay-side ack object, and any other order through a broadcast event. The close-page event
        // is triggered in both cases. Outside that mode, both events go to the NdPaymentBase
        // looked up by class name, and nothing is sent when none is found.
        if (NdWalletSDK.getInstance().isAppfactory()) {
            if (PayAckManager.getInstance().isOrderUseAck(payData.optString("order_id"))) {
                PayAckManager.getInstance().getPaySideAck(payData.optString("order_id")).doPayResultWithoutAck("payment_event_pay_result", payResult);
            } else {
                AppFactory.instance().triggerEvent(context.getApplicationContext(), "payment_event_pay_result", payResult);
            }
            AppFactory.instance().triggerEvent(context.getApplicationContext(), "event_payment_close_paymentorder_page_from_emoney", payResult);
        } else {
            NdPaymentBase ndPaymentBase = NdWalletSDK.getInstance().invokePaymentBase("com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK");
            if (ndPaymentBase != null) {
                ndPaymentBase.receiveEvent(context.getApplicationContext(), "onPaymentResult", payResult);
                ndPaymentBase.receiveEvent(context.getApplicationContext(), "onClosePaymentOrder", payResult);
            }
        }
    }

    /**
     * Acts only on events addressed to this wallet component and maps them to WalletAliPayEvent
     * codes: success 0, PAY_WAITING 1, PAY_CANCEL 2, PAY_FAIL 3. Cancel and fail also toast the
     * name field, and other codes are ignored.
     */
    public void onPayResultEvent(MapScriptable<String, Object> args) {
        String sourceComponentId = (String) args.get("source_component_id");
        if (!TextUtils.isEmpty(sourceComponentId) && sourceComponentId.equals(WalletEnv.getInstance().getmComponentId())) {
            boolean success = (Boolean) args.get("result");
            String code = (String) args.get("code");
            String msg = (String) args.get("name");

            if (success) {
                EventBus.getDefault().post(new WalletAliPayEvent(0));
            } else if (code.equals("PAYMENT/PAY_WAITING")) {
                EventBus.getDefault().post(new WalletAliPayEvent(1));
            } else if (code.equals("PAYMENT/PAY_CANCEL")) {
                EventBus.getDefault().post(new WalletAliPayEvent(2));
                ToastUtil.show(msg);
            } else if (code.equals("PAYMENT/PAY_FAIL")) {
                EventBus.getDefault().post(new WalletAliPayEvent(3));
                ToastUtil.show(msg);
            }
        }
    }
}
