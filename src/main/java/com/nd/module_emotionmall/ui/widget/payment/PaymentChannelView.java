/*
 * A vertical list of payment-channel rows that takes the place of a progress bar once bind
 * supplies the channels, and that tracks the chosen channel. Each row gets the shared price info
 * and this view as its parent. Clicking a row selects it, and selecting marks only the row whose
 * tag is the chosen info object. When an EMONEY channel is present, the default choice waits until
 * that row's balance check reports back; then the first enabled row is picked, unless the user has
 * already tapped a row.
 */
package com.nd.module_emotionmall.ui.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelPrice;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannelInfo;

import java.util.List;

/**
 * 支付渠道选择视图
 */

public class PaymentChannelView extends LinearLayout implements View.OnClickListener, ChannelItemViewParent {

    private ProgressBar mProgressBar;
    private ViewGroup   mLayoutContent;
    private View mDividerContentBottom;
    private ChannelPrice mPriceInfo;

    /**
     * Set to true by a row click, and only setupViews sets it to false. Once it is true, balance
     * updates no longer change the selection.
     */
    private boolean mUserSelected;

    /**
     * Null until a channel is selected, either by default or by a click.
     */
    private PaymentChannel mSelectedChannel;

    public PaymentChannelView(Context context) {
        super(context);
        setupViews(context);
    }

    public PaymentChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);

    }

    public PaymentChannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupViews(context);

    }

    public PaymentChannel getSelectedPaymentChannel() {
        return mSelectedChannel;
    }

    /**
     * Rows copy this value during bind, so it must be set before bind to reach them.
     */
    public void setPriceInfo(ChannelPrice priceInfo) {
        this.mPriceInfo = priceInfo;
    }

    private void setupViews(Context context){
        setOrientation(VERTICAL);

        View itemView = inflate(context, R.layout.emotionmall_layout_payment_channel, this);

        mProgressBar = itemView.findViewById(R.id.pb);
        mLayoutContent = itemView.findViewById(R.id.layout_content);
        mDividerContentBottom = itemView.findViewById(R.id.content_bottom_divider);
        mUserSelected = false;
    }

    public void bind(List<PaymentChannelInfo> infoList) {
        if (mProgressBar.getVisibility() == VISIBLE) {
            mProgressBar.setVisibility(GONE);
        }

        if (mLayoutContent.getVisibility() != VISIBLE) {
            mLayoutContent.setVisibility(VISIBLE);
        }

        mLayoutContent.removeAllViews();

        // An empty or null list leaves the content area visible with no rows, and the bottom
        // divider keeps its earlier visibility.
        if (infoList == null || infoList.isEmpty()) {
            return;
        }

        boolean hadSelectedChannelInfo = false;

        for (int i = 0; i < infoList.size(); i++) {
            final PaymentChannelInfo info = infoList.get(i);

            // Only records whether the list holds any EMONEY channel, which decides below whether
            // a default is chosen now or later.
            if (!hadSelectedChannelInfo && PaymentChannel.EMONEY.value.equals(info.getPaymentChannel())) {
                hadSelectedChannelInfo = true;
            }

            ChannelItemView channelItemView = createItemView();
            mLayoutContent.addView(channelItemView, createItemLayoutParams());

            //两个支付方式之间的分割线
            boolean is = i == infoList.size() - 1;
            channelItemView.setDividerVisible(!is);

            channelItemView.setPriceInfo(mPriceInfo);
            channelItemView.bind(info);

            channelItemView.setOnClickListener(this);
        }

        if (infoList.size() > 0) {
            mDividerContentBottom.setVisibility(VISIBLE);
        } else {
            mDividerContentBottom.setVisibility(GONE);
        }

        // Without EMONEY no balance result will come back, so the first channel is selected at
        // once; otherwise notifyWhenSelfUpdate makes the choice.
        if(!hadSelectedChannelInfo){
            selectPaymentChannel(infoList.get(0));
        }

    }

    private LayoutParams createItemLayoutParams(){
        return new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ChannelItemView createItemView(){
        ChannelItemView v = new ChannelItemView(getContext());
        v.setParent(this);

        return v;
    }

    @Override
    public void notifyWhenSelfUpdate(ChannelItemView self) {
        if(mUserSelected){
            return;
        }

        for (int i = 0;i < mLayoutContent.getChildCount(); i ++){
            final ChannelItemView view = (ChannelItemView) mLayoutContent.getChildAt(i);
            final Object tag = view.getTag(R.id.view_tag_key_channel);

            // Rows are scanned in list order. For example, with [EMONEY, X] and too small a
            // balance, the EMONEY row stays disabled and X is selected; with enough balance,
            // EMONEY comes first and wins.
            if(view.isEnabled() && tag instanceof PaymentChannelInfo){
                selectPaymentChannel((PaymentChannelInfo) view.getTag(R.id.view_tag_key_channel));
                break;
            }
        }

    }

    @Override
        public void onClick(View v) {
            if(v instanceof ChannelItemView){
                final ChannelItemView v1 = (ChannelItemView) v;
                final Object tag = v1.getTag(R.id.view_tag_key_channel);

                if(tag instanceof PaymentChannelInfo){
                    selectPaymentChannel((PaymentChannelInfo) v1.getTag(R.id.view_tag_key_channel));
                }

                // This is set even when the tag is not a PaymentChannelInfo, and it still stops
                // later automatic selection.
                mUserSelected = true;
            }
        }

    /**
     * 选择支付渠道
     * @param info   渠道信息
     */
    private void selectPaymentChannel(PaymentChannelInfo info){
        mSelectedChannel = PaymentChannel.channel(info.getPaymentChannel());


        dispatchChannelItemViews(info);
    }

    private void dispatchChannelItemViews(PaymentChannelInfo info){
        for (int i = 0;i < mLayoutContent.getChildCount(); i ++){
            if (mLayoutContent.getChildAt(i) instanceof ChannelItemView){
                ChannelItemView channelItemView = (ChannelItemView) mLayoutContent.getChildAt(i);

                // The comparison is by reference, so only the row bound to this exact info object
                // is checked and every other row is unchecked.
                channelItemView.setSelected(channelItemView.getTag(R.id.view_tag_key_channel) == info);
            }
        }
    }

}
