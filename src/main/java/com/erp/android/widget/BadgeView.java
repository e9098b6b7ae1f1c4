package com.erp.android.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count shown on a corner of another view (position 6: the top right, as the others are counted
 * 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre).
 */
public class BadgeView extends TextView {

    private final View mTarget;
    private int mPosition = 2;
    private int mMarginH;
    private int mMarginV;
    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        mTarget = target;
        mBackground.setCornerRadius(100);
        setBackground(mBackground);
        setGravity(Gravity.CENTER);
        setPadding(8, 2, 8, 2);
        setVisibility(GONE);
    }

    public void setBadgePosition(int position) {
        mPosition = position;
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        mMarginH = horizontal;
        mMarginV = vertical;
    }

    public void show() {
        if (getParent() == null && mTarget != null && mTarget.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) mTarget.getParent();
            int index = parent.indexOfChild(mTarget);
            ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
            parent.removeView(mTarget);
            FrameLayout frame = new FrameLayout(getContext());
            parent.addView(frame, index, lp);
            frame.addView(mTarget);
            FrameLayout.LayoutParams own = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity());
            own.setMargins(mMarginH, mMarginV, mMarginH, mMarginV);
            frame.addView(this, own);
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private int gravity() {
        switch (mPosition) {
            case 1:
                return Gravity.LEFT | Gravity.TOP;
            case 3:
                return Gravity.LEFT | Gravity.BOTTOM;
            case 4:
                return Gravity.RIGHT | Gravity.BOTTOM;
            case 5:
                return Gravity.CENTER;
            default:
                return Gravity.RIGHT | Gravity.TOP;
        }
    }
}
