/*
 * A frame layout that reveals or hides its content with a 500 ms top-down clip and turns GONE once
 * closed. open and close flip the state, run a Scroller from 0 to 100 or back, and notify the
 * listener. Drawing reads the scroller as a percentage of the height, clips to it and posts
 * redraws until the scroll ends. While a bottom view is shown only the children are clipped in
 * dispatchDraw; otherwise the whole draw, background included, is clipped. Children get no touches
 * while the animation runs.
 */
package com.nd.social.lbs.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class DrawerAnimLayout extends FrameLayout {
    private boolean open;
    private Scroller scroller;

    public DrawerAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts open, so the first call that changes anything is close.
        open = true;
        scroller = new Scroller(context);
    }

    public void open() {
        if (open) return;
        open = true;
        animateDrawer(open);
        if (stateListener != null) stateListener.onDrawerStateChanged(open);
    }

    public void close() {
        if (!open) return;
        open = false;
        animateDrawer(open);
        if (stateListener != null) stateListener.onDrawerStateChanged(open);
    }

    private void animateDrawer(boolean open) {
        // Made visible first so the closing animation can still be drawn; updateVisibility hides
        // it afterwards.
        setVisibility(VISIBLE);
        scroller.abortAnimation();
        if (open) {
            scroller.startScroll(0, 0, 100, 0, 500);
        } else {
            scroller.startScroll(100, 0, -100, 0, 500);
        }
        invalidate();
    }

    public boolean isOpen() {
        return open;
    }

    private DrawerStateListener stateListener;

    public void setOnDrawerStateChangeListener(DrawerStateListener listener) {
        stateListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!scroller.isFinished()) {
            // While animating, the event is consumed only if this layout is clickable and never
            // reaches children.
            return isClickable();
        }
        return super.dispatchTouchEvent(ev);
    }

    private View bottomView;

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    private boolean hasBottomShown() {
        return bottomView != null && bottomView.isShown();
    }

    @Override
    public void draw(Canvas canvas) {
        if (hasBottomShown()) {
            super.draw(canvas);
        } else {
            drawDrawer(canvas, true);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (hasBottomShown()) {
            drawDrawer(canvas, false);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    private void drawDrawer(Canvas canvas, boolean draw) {
        if (scroller.isFinished() && isOpen()) {
            drawContent(canvas, draw);
            // Even a settled open drawer re-checks visibility here, restoring VISIBLE if it was
            // changed.
            updateVisibility();
        } else {
            scroller.computeScrollOffset();
            canvas.save();
            // The X value carries progress from 0 to 100; at 40 the clip keeps the top 40% of the
            // height.
            int currY = scroller.getCurrX();
            float p = (float) currY / 100f;
            currY = (int) (p * getHeight());
            canvas.clipRect(0, 0, getWidth(), currY);
            drawContent(canvas, draw);
            canvas.restore();
            if (scroller.isFinished()) {
                updateVisibility();
            } else {
                postInvalidate();
            }
        }
    }

    private void drawContent(Canvas canvas, boolean draw) {
        if (draw) {
            super.draw(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    private void updateVisibility() {
        if (isOpen()) {
            if (getVisibility() != VISIBLE) setVisibilitySafe(VISIBLE);
        } else {
            if (getVisibility() != GONE) setVisibilitySafe(GONE);
        }
    }

    /**
     * Deferred to a later message instead of changing visibility in the middle of the draw pass
     * that calls it.
     */
    private void setVisibilitySafe(final int visibility) {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
            }
        });
    }

    public interface DrawerStateListener {
        void onDrawerStateChanged(boolean isOpen);
    }
}
