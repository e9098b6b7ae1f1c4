/*
 * Puts a full-screen reveal background behind an activity's content and animates it from a start
 * location given in the launching intent. A subclass calls setupRevealBackground and names the
 * intent extra through getStartLocationParamName. The subclass also receives the view's state
 * callbacks as its listener. A restored instance skips the animation and shows the finished frame.
 */
package com.nd.android.sdp.netdisk.ui.activity.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.nd.android.sdp.netdisk.ui.widget.RevealBackgroundView;

public abstract class NetdiskBaseTranslucentActivity extends NetdiskBaseActivity implements RevealBackgroundView.OnStateChangeListener {
    private RevealBackgroundView mBgReveal;

    protected void setupRevealBackground(Bundle savedInstanceState) {
        mBgReveal = new RevealBackgroundView(this);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        // Index 0 inserts the background as the decor view's first child, so existing content
        // draws on top of it.
        decorView.addView(mBgReveal, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBgReveal.setOnStateChangeListener(this);
        if (savedInstanceState == null) {
            // The array is null when the intent lacks this extra, and it is handed to
            // startFromLocation as is.
            final int[] startingLocation = getIntent().getIntArrayExtra(getStartLocationParamName());
            //根据共享元素起始位置定位背景水波图片起始位置
            mBgReveal.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself first, so the animation starts only
                            // once, on the first pre-draw after layout, when the view has a size.
                            mBgReveal.getViewTreeObserver().removeOnPreDrawListener(this);
                            mBgReveal.startFromLocation(startingLocation);
                            // Returning false cancels this pass's drawing, so the first frame the
                            // user sees is the animation's start.
                            return false;
                        }
                    });
        } else {
            mBgReveal.setToFinishedFrame();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero enter and exit animations suppress the default window transition whenever the
        // activity pauses.
        overridePendingTransition(0, 0);
    }

    protected abstract String getStartLocationParamName();
}
