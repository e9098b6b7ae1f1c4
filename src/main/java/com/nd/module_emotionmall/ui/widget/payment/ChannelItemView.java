/*
 * A single selectable payment-channel row with an icon, a title, a check box and an optional
 * divider, filled by bind from a PaymentChannelInfo that is also stored as the view's tag. For the
 * EMONEY channel the row starts disabled and asks PaymentHelper for the wallet balance. When the
 * balance arrives, the row is enabled only if the balance covers the price given through
 * setPriceInfo, the balance is shown, and the parent is told so it can pick a default channel. The
 * enabled and selected states are copied onto the check box and the title colour.
 */
package com.nd.module_emotionmall.ui.widget.payment;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelPrice;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannelInfo;

import rx.Subscriber;

/**
 * 支付渠道选项
 */
class ChannelItemView extends RelativeLayout {

    private CheckBox      checkBox;
    private ImageView     iconView;
    private TextView      titleView;
    private View          dividerView;
    private ViewGroup     balanceLayout;
    private TextView      balanceView;

    private PaymentChannelInfo channel;
    private ChannelPrice       priceInfo;

    private ChannelItemViewParent parent;

    /**
     * Pending balance request; it is replaced on each refresh and unsubscribed when the view
     * leaves the window.
     */
    private Subscriber balanceSubscriber;

    /**
     * Drawable ids looked up by name in bind. They are 0 when a name has no matching drawable,
     * which is why they are checked for being positive.
     */
    private int enabledIconRes;
    private int disabledIconRes;

    public ChannelItemView(Context context) {
        super(context);

        initViews(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    /**
     * Needs channel to be non-null, which bind makes sure of by returning before it calls here.
     */
    private void refreshState() {

        //图标
        if(isEnabled()){
            if (enabledIconRes > 0){
                iconView.setImageResource(enabledIconRes);
            }

        } else {
            if (disabledIconRes > 0){
                iconView.setImageResource(disabledIconRes);
            }
        }

        if(channel.getPaymentChannel().equals(PaymentChannel.EMONEY.value)){
            setEnabled(false);
            balanceLayout.setVisibility(GONE);
            balanceView.setText("");

            // Cancels any earlier request so that a late result cannot overwrite the state set by
            // the newest one.
            if(balanceSubscriber != null){
                balanceSubscriber.unsubscribe();
                balanceSubscriber = null;
            }

            balanceSubscriber = new Subscriber<Integer>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    balanceLayout.setVisibility(GONE);

                    // The row stays disabled; lets the parent re-run its automatic selection.
                    if(parent != null){
                        parent.notifyWhenSelfUpdate(ChannelItemView.this);
                    }

                }

                @Override
                public void onNext(Integer balance) {
                    balanceLayout.setVisibility(VISIBLE);

                    // 余额需为正且足够支付积分价格
                    boolean is = balance > 0
                            && priceInfo != null && priceInfo.channel == PaymentChannel.EMONEY
                            && balance >= priceInfo.price;

                    if(!is){
                        iconView.setImageResource(R.drawable.emotionmall_iconndintegral_not);
                    }
                    setEnabled(is);
                    balanceView.setText(balance + PaymentHelper.getInstance().getWalletEmoneyName());

                    if(parent != null){
                        parent.notifyWhenSelfUpdate(ChannelItemView.this);
                    }
                }
            };

            PaymentHelper.getEmoneyBalance()
                    .subscribe(balanceSubscriber);

        } else {
            balanceLayout.setVisibility(GONE);
        }



    }

    private void initViews(Context context){
        View itemView = inflate(context, R.layout.emotionmall_item_payment_channel, this);

        checkBox = itemView.findViewById(R.id.btn);
        iconView = itemView.findViewById(R.id.img);
        titleView = itemView.findViewById(R.id.text);
        dividerView = itemView.findViewById(R.id.view_divider);

        balanceLayout = itemView.findViewById(R.id.layout_balance);
        balanceView = itemView.findViewById(R.id.tv_balance);
    }

    public void bind(PaymentChannelInfo channel){
        this.channel = channel;
        // The tag is set even for a null channel, so PaymentChannelView finds no
        // PaymentChannelInfo tag on this row and skips it when selecting.
        setTag(R.id.view_tag_key_channel, channel);

        if(channel == null){
            return;
        }

        titleView.setText(channel.getChannelName());

        Resources resources = getResources();
        String pkgName = getContext().getPackageName();

        enabledIconRes = resources.getIdentifier(channel.getPicEnable(), "drawable", pkgName);
        disabledIconRes = resources.getIdentifier(channel.getPicDisable(), "drawable", pkgName);

        refreshState();
    }

    public void setPriceInfo(ChannelPrice priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setParent(ChannelItemViewParent parent) {
        this.parent = parent;
    }

    public void setDividerVisible(boolean is){
        dividerView.setVisibility(is ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (balanceSubscriber != null) {
            balanceSubscriber.unsubscribe();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        // Besides the base view, the check box and the title colour are kept in step, so a
        // disabled channel also looks disabled and its check box is disabled.
        titleView.setTextColor(enabled ? getResources().getColor(R.color.color1) : getResources().getColor(R.color.color5));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        checkBox.setChecked(selected);
    }
}
