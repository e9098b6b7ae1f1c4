/*
 * Shows the paid amount after a successful payment and reports success to the payment side when
 * the page is destroyed. Because the report is sent from onDestroy, leaving through the complete
 * button or any other path that destroys the activity sends it. The report uses the source
 * component id and order id read from the launching intent. It is routed through the app factory
 * or through the payment SDK, matching how the channel picker reports a cancel.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.walletpaycommon.sdk.NdPaymentBase;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 支付成功结果页面
 */

public class WalletPaySuccessPage extends BaseActivity {

    private TextView amountView = null;
    private Button completeButton = null;
    /**
     * These stay null when there is no launching intent, and they then go into the payload as
     * null.
     */
    private String sourceComponentId = null;
    private String orderId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_paysuccess_page);
        // 初始化UI
        initViews();
        bindListeners();
        Intent intent = getIntent();
        if(intent!=null){
            amountView.setText(intent.getStringExtra("payment_amount"));
            sourceComponentId = intent.getStringExtra("source_component_id");
            orderId = intent.getStringExtra("order_id");
        }
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        amountView = (TextView) findView(R.id.payment_money_num_tv);
        completeButton = (Button) findView(R.id.wallet_pay_complete_btn);
        setToolbarTitle(R.string.module_wallet_payment_state);
        setNavigationListener();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which sends the success result.
                WalletPaySuccessPage.this.finish();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The success report is tied to destruction, not to the button, so it goes out once per
        // destroyed instance.
        sendPayResult();
    }

    /**
     *  发送支付结果
     */
    private void sendPayResult(){
        MapScriptable<String, Object> params = new MapScriptable<String, Object>();
        params.put("result", true);
        params.put("code", "PAYMENT/PAY_SUCCESS");
        params.put("source_component_id", sourceComponentId);
        params.put("name", this.getResources().getString(R.string.module_wallet_pay_success));
        params.put("order_id",orderId);
        // In app factory mode, ack-registered orders report through their ack handler and other
        // orders through a "payment_event_pay_result" event. A close-order-page event follows in
        // both cases.
        if (NdWalletSDK.getInstance().isAppfactory()) {
            if (PayAckManager.getInstance().isOrderUseAck(orderId)) {// 如果是使用ack的，就使用ack的回调处理
                PayAckManager.getInstance().getPaySideAck(orderId).doPayResultWithoutAck("payment_event_pay_result", params);
            } else {
                AppFactory.instance().triggerEvent(WalletPaySuccessPage.this, "payment_event_pay_result", params);
            }
            AppFactory.instance().triggerEvent(WalletPaySuccessPage.this, "event_payment_close_paymentorder_page_from_emoney", params);
        } else {
            // Outside the app factory the payment SDK is looked up by its class name. When that
            // lookup returns null, nothing is sent.
            NdPaymentBase ndPaymentBase = NdWalletSDK.getInstance().invokePaymentBase("com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK");
            if (ndPaymentBase != null) {
                ndPaymentBase.receiveEvent(WalletPaySuccessPage.this, "onPaymentResult", params);
                ndPaymentBase.receiveEvent(WalletPaySuccessPage.this, "onClosePaymentOrder", params);
            }

        }
    }
    
}
