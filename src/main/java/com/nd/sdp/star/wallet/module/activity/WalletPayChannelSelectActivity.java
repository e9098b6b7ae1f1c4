/*
 * Shows a transparent channel picker over the payment flow and reports the outcome to the
 * component that asked. The launching intent supplies the source component, an optional notify
 * component that replaces it for outgoing events, the current channel and the order id. Picking a
 * channel sends a channel-change event and closes the page. Tapping the main container, pressing
 * back, or stopping without a choice sends a cancel result instead. The channelChosen flag ties
 * these paths together so the onStop fallback does not report a cancel after an explicit choice or
 * cancel. Each event goes through the app factory when NdWalletSDK says it runs there, otherwise
 * through the SDK.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseTransparentActivity;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

/**
 * 支付渠道选择页。
 */
public class WalletPayChannelSelectActivity extends BaseTransparentActivity {
    /**
     * Component id the result events are addressed to. After the selector is set up it is replaced
     * by notifyComponentId when that one is non-empty.
     */
    private String sourceComponentId = "";
    private String notifyComponentId = "";

    private Intent intent = null;

    private RelativeLayout mainContainer = null;

    private LinearLayout channelContainer;
    private String paymentChannel = null;

    /**
     * Set once the user picks a channel, taps the main container, or presses back. onStop sends a
     * cancel only while it is still false, so the explicit paths don't report a second cancel.
     */
    private boolean channelChosen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_pay_channel_select);

        if (getIntent() != null) {
            intent = getIntent();
            sourceComponentId = intent.getStringExtra("source_component_id");
            // The notify id is read only when the key is present; otherwise it stays the empty
            // string.
            if (intent.getExtras() != null && intent.getExtras().containsKey("notify_component_id")) {
                notifyComponentId = intent.getStringExtra("notify_component_id");
            }
            paymentChannel = intent.getStringExtra("payment_channel");
        }
        bindViews();
        bindClickListeners();
        setupSelector();
        overridePendingTransition(R.anim.module_wallet_push_up_in, 0);
    }

    private void setupSelector() {
        PayChannelSelector channelSelector = PayChannelHelper.createSelector(this, 1);
        channelContainer.addView(channelSelector.getView());
        // The selector's own params take the original source id, captured before the override at
        // the end of this method.
        HashMap params = new HashMap<>();
        params.put("source_component_id", sourceComponentId);
        params.put("payment_channel", paymentChannel);
        channelSelector.setPayChannelChangeListener(new PayChannelChangeListener() {
            @Override
            public void onPayChannelChange(String payChannel) {
                channelChosen = true;
                notifyChannelChange(payChannel);
            }
        });
        channelSelector.setPayChannelParam(params);
        // The friend-pay channel is left out of the list.
        channelSelector.setNotShowChannels(new String[]{"CHANNEL_FRIEND_PAY"});
        channelSelector.setPriceNdCoin(Integer.MAX_VALUE);

        // From here on, both the channel-change and the cancel payloads carry the notify id
        // instead of the source id.
        if(!TextUtils.isEmpty(notifyComponentId)){
            sourceComponentId = notifyComponentId;
        }
    }

    /**
     * 初始化Views
     */
    private void bindViews() {
        mainContainer = (RelativeLayout) findView(R.id.module_wallet_channel_main_container);
        channelContainer = (LinearLayout) findView(R.id.module_wallet_ll_channel);
        // Copies the configured e-money name into the static WalletConstants field.
        WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance().getWallet_emoney_name();
    }

    /**
     * 通知渠道变化了
     *
     * @param payChannel type
     */
    private void notifyChannelChange(String payChannel) {
        // Sets the static default channel type to "cash_pay" before reporting the picked channel.
        WalletConstants.DEFAULT_PAY_CHANNEL_TYPE = "cash_pay";
        MapScriptable triggerStr = new MapScriptable();
        triggerStr.put("payment_channel", payChannel);
        triggerStr.put("source_component_id", sourceComponentId);
        triggerStr.put("order_id", intent.getStringExtra("order_id"));
        triggerStr.put("integrated_payment_protocol", true);
        // The page is finished before the event goes out. channelChosen is already true at this
        // point, so onStop won't add a cancel.
        AppManager.getInstance().finishActivity(this);
        // In app factory mode the change goes out as "wallet_event_change_channel" on the app
        // context; otherwise the SDK forwards "onPayChannelChange" to the payment side.
        if (NdWalletSDK.getInstance().isAppfactory()) {
            AppFactory.instance().getIApfEvent()
                    .triggerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(),
                            "wallet_event_change_channel", triggerStr);
        } else {
            NdWalletSDK.getInstance().triggerEventToPayment(NdWalletSDK.getInstance().getApplicationContext(),
                    "onPayChannelChange", triggerStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindClickListeners() {
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the main container counts as a cancel. The flag is set first so onStop
                // does not send the cancel again.
                channelChosen = true;
                sendCancelResult();
            }
        });
    }

    @Override
    protected void onStop() {
        // Covers a stop that none of the explicit paths handled, and reports it as a cancel.
        if (!channelChosen) {
            sendCancelResult();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 发送取消支付的结果。
     */
    private void sendCancelResult() {
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put("result", false);
        params.put("code", "PAYMENT/PAY_CANCEL");
        params.put("name", getResources().getString(R.string.module_wallet_pay_cancel));
        params.put("source_component_id", sourceComponentId);
        params.put("order_id", intent.getStringExtra("order_id"));
        if (NdWalletSDK.getInstance().isAppfactory()) {
            // Orders registered with the ack manager get their result through their ack handler;
            // other orders get a plain "payment_event_pay_result" event. In both cases the
            // close-order-page event follows.
            if (PayAckManager.getInstance().isOrderUseAck(intent.getStringExtra("order_id"))) {// 如果是使用ack的，就使用ack的回调处理
                PayAckManager.getInstance().getPaySideAck(intent.getStringExtra("order_id")).doPayResultWithoutAck("payment_event_pay_result", params);
            } else {
                AppFactory.instance().triggerEvent(this, "payment_event_pay_result", params);
            }
            AppFactory.instance().triggerEvent(this, "event_payment_close_paymentorder_page_from_emoney", params);
        } else {
            // Outside the app factory the same result and close notices go to the payment side as
            // "onPaymentResult" and "onClosePaymentOrder".
            NdWalletSDK.getInstance().triggerEventToPayment(this, "onPaymentResult", params);
            NdWalletSDK.getInstance().triggerEventToPayment(this, "onClosePaymentOrder", params);
        }
        // Finishing after the events, like every other exit here, goes through AppManager.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            channelChosen = true;
            sendCancelResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // Disables the exit animation so the page closes without a transition.
        overridePendingTransition(0, 0);
        super.finish();
    }
}
