/*
 * Passes a charge to a payment component by triggering an app event and routes the component's
 * answer back to the one waiting listener. doPayRequest stores the order id and listener in this
 * singleton before triggering. handelOnPayResult is called when a result arrives; it filters by
 * component id and gives the listener a PayResult together with the stored order id. Only one
 * order id and one listener are held, so a second payment started before the first one answers
 * replaces them.
 */
package com.nd.social.auction.module.payment.pay;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social.auction.config.AuctionConfig;
import com.nd.social.auction.module.payment.entity.PayRequest;
import com.nd.social.auction.module.payment.entity.PayResult;

/**
 * 支付
 */
public class PayHandler {

    private static final String PAY_REQUEST_PARAMS = "pay_params";
    private static final String PAY_REQUEST_COMPONENT_ID = "source_component_id";
    /**
     * Same key as PAY_REQUEST_COMPONENT_ID, so a result is matched by the component id this code
     * sends.
     */
    private static final String PAY_RESULT_COMPONENT_ID = "source_component_id";
    private static final String PAY_RESULT_RESULT = "result";
    private static final String PAY_RESULT_CODE = "code";
    private static final String PAY_RESULT_NAME = "name";

    private IPayHandlerListener mListener;
    private String mOrderId;

    private static class SingletonHolder {

        public static final PayHandler INSTANCE = new PayHandler();
    }

    public static PayHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PayHandler() {

    }

    /**
     * 执行支付请求
     *
     * @param orderId 订单id
     * @param request 支付请求
     */
    public void doPayRequest(String orderId, PayRequest request, IPayHandlerListener listener) {
        mOrderId = orderId;
        mListener = listener;
        try {
            doPayRequest(request);
        } catch (Exception e) {
            // A failure while converting the charge or triggering the event is reported as a null
            // result, which BasePayManager treats as a payment failure.
            if (mListener != null) {
                mListener.OnPayResult(mOrderId, null);
            }
        }
    }

    private void doPayRequest(PayRequest request) throws Exception {
        MapScriptable payParams = new MapScriptable();
        // The charge JSON is converted to a map and sent under pay_params, next to the component
        // id.
        payParams.put(PAY_REQUEST_PARAMS, JsonUtils.json2map(request.getCharge()));
        payParams.put(PAY_REQUEST_COMPONENT_ID, request.getComponentId());
        AppFactory.instance().triggerEvent(AppFactory.instance().getCurrentActivityContext(),
                "payment_event_consume_pay_order", payParams);
    }

    /**
     * 处理支付返回结果
     *
     * @param resultParam 支付结果
     */
    public void handelOnPayResult(MapScriptable resultParam) {
        if (resultParam == null) {
            return;
        }
        String componentId = null;
        if (resultParam.containsKey(PAY_RESULT_COMPONENT_ID)) {
            componentId = (String) resultParam.get(PAY_RESULT_COMPONENT_ID);
        }
        // Results from other components, or results with no component id, are ignored and the
        // listener is not called.
        if (TextUtils.isEmpty(componentId) || !componentId.equals(AuctionConfig.PAY_SOURCE_COMPONENT_ID)) {
            return;
        }

        PayResult payResult = new PayResult();
        payResult.setComponentID(componentId);
        try {
            String code = (String) resultParam.get(PAY_RESULT_CODE);
            String name = (String) resultParam.get(PAY_RESULT_NAME);
            boolean result = (boolean) resultParam.get(PAY_RESULT_RESULT);
            payResult.setCode(code);
            payResult.setName(name);
            payResult.setSuccess(result);
        } catch (Exception e) {

        }

        // The stored order id, not anything in resultParam, identifies which order the result
        // belongs to.
        if (mListener != null) {
            mListener.OnPayResult(mOrderId, payResult);
        }

    }

    /**
     * 支付结果监听
     */
    public interface IPayHandlerListener {

        /**
         * 支付结果
         *
         * @param orderId 订单id
         * @param result  支付结果，result==null或者result.isSuccess() == false 支付失败
         */
        void OnPayResult(String orderId, PayResult result);
    }
}
