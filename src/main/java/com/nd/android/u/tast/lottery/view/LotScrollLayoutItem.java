package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One winner in the marquee of the main page: portrait, name, prize and date in a row.
 */
public class LotScrollLayoutItem extends LinearLayout {
    private final ImageView portraitImageView;
    private final TextView nameTextView;
    private final TextView prizeTextView;
    private final TextView timeTextView;

    public LotScrollLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        portraitImageView = new ImageView(context);
        addView(portraitImageView, new LayoutParams(size, size));
        nameTextView = new TextView(context);
        prizeTextView = new TextView(context);
        timeTextView = new TextView(context);
        addView(nameTextView);
        addView(prizeTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(timeTextView);
    }

    public ImageView getPortraitImageView() {
        return portraitImageView;
    }

    public TextView getNameTextView() {
        return nameTextView;
    }

    public TextView getPrizeTextView() {
        return prizeTextView;
    }

    public TextView getTimeTextView() {
        return timeTextView;
    }
}
