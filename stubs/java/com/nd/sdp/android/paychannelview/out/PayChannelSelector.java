// Stand-in for the maker's pay-channel view SDK (com.nd.sdp.android.paychannelview), which no registry serves.
// The payment service that lists an order's channels can't be had: this selector offers the channels that the
// payment host knows here (e-money and cash), leaves out those it is told not to show, and reports a tap.
package com.nd.sdp.android.paychannelview.out;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Arrays;
import java.util.Map;

public class PayChannelSelector {

    static final String[] CHANNELS = {"CHANNEL_EMONEY", "CHANNEL_CASH"};

    private final RadioGroup mGroup;
    private PayChannelChangeListener mListener;
    private String[] mHidden = new String[0];
    private String mCurrent;

    PayChannelSelector(Context context) {
        mGroup = new RadioGroup(context);
        mGroup.setOrientation(LinearLayout.VERTICAL);
    }

    public View getView() {
        return mGroup;
    }

    public void setPayChannelChangeListener(PayChannelChangeListener listener) {
        mListener = listener;
    }

    public void setPayChannelParam(Map params) {
        mCurrent = params == null ? null : (String) params.get("payment_channel");
        build();
    }

    public void setNotShowChannels(String[] channels) {
        mHidden = channels == null ? new String[0] : channels;
        build();
    }

    /** The price in the host's coin; every channel here can take any price. */
    public void setPriceNdCoin(int price) {
    }

    private void build() {
        mGroup.removeAllViews();
        for (final String channel : CHANNELS) {
            if (Arrays.asList(mHidden).contains(channel)) {
                continue;
            }
            RadioButton button = new RadioButton(mGroup.getContext());
            button.setText(channel);
            button.setTag(channel);
            button.setChecked(channel.equals(mCurrent));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onPayChannelChange(channel);
                    }
                }
            });
            mGroup.addView(button);
        }
    }
}
