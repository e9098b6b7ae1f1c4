package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;

/**
 * One prize panel of the lottery wheel: the prize image and its name. The selected state lights
 * the panel while the wheel turns.
 */
public class PrizePanelView extends LinearLayout {
    private ImageView iconView;
    private TextView labelView;

    public PrizePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.lot_jackpot_item_view, this);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        labelView = (TextView) findViewById(R.id.tvLabel);
    }

    public void setData(String imageId, String label) {
        labelView.setText(label);
        LotteryImageLoader.loadImage(getContext(), iconView, imageId);
    }
}
