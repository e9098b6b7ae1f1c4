// Stand-in for the maker's payment component (com.nd.sdp.component.payment, class
// com.nd.sdp.android.ndpayment.NdPaymentComponent), a billing service that is not rebuilt. It lets the code that
// pays run: it lists the ways to pay a price (the data provider …:support_payment_channel), tells a
// balance of no coins (…:coin), and answers each payment (events payment_event_pay_certificate and
// payment_event_consume_pay_order) with the event payment_event_pay_result to the component that asked: unpaid,
// unless a test's own call has allowed payments (allowPaymentsForTest).
package com.nd.sdp.android.ndpayment;

import android.content.Context;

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
        if (paymentsAllowed) {
            result.put("code", "PAYMENT/PAY_SUCCESS");
        } else {
            result.put("code", "PAYMENT/PAY_FAILED");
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
