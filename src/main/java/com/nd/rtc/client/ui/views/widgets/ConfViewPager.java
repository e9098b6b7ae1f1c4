/*
 * A ViewPager whose paging can be turned off at runtime, and which reports touch-down, touch-up
 * and single taps to one listener. While scrolling is on, both touch handlers tell the listener
 * about down and up events before passing the event on to ViewPager. Taps come from a
 * GestureDetector that is fed only from onTouchEvent. While scrolling is off, both handlers return
 * false without delegating, so the pager neither pages nor takes the gesture. The listener is
 * dropped on detach.
 */
package com.nd.rtc.client.ui.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.nd.rtc.logger.Logger;

public class ConfViewPager extends ViewPager {

    /**
     * When false, no listener callbacks fire and swipes never change the page.
     */
    boolean mScrollable = true;
    GestureDetector mGestureDetector;

    OnUserTouchListener mUserTouchListener;

    public ConfViewPager(Context context) {
        this(context, null);
    }

    public ConfViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The false return is never read, because onTouchEvent ignores the detector's result.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mUserTouchListener != null) {
                    mUserTouchListener.onTapUp();
                }
                return false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the listener so a detached pager no longer holds or calls it.
        mUserTouchListener = null;
    }

    public void setUserTouchListener(OnUserTouchListener listener) {
        mUserTouchListener = listener;
    }

    public void setScrollable(boolean scrollable) {
        Logger.info("ConfViewPager", "setScrollable " + scrollable);
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mScrollable) {
            if (mUserTouchListener != null) {
                // Only the first finger down and the last finger up match here, because secondary
                // pointers report different action codes.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mUserTouchListener.onUp();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mUserTouchListener.onDown();
                }
            }
            return super.onInterceptTouchEvent(event);
        } else {
            // Never intercepting leaves the whole gesture to the child views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mScrollable) {
            if (mUserTouchListener != null) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    mUserTouchListener.onUp();
                }
            }
            // The detector is fed before super, so taps are seen whether or not ViewPager consumes
            // the event.
            mGestureDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public interface OnUserTouchListener {

        /**
         * fired when user touches any space of the ViewPager
         */
        void onDown();

        /**
         * fired when no finger on the screen, that is, the finger has left screen
         */
        void onUp();

        /**
         * fired when user taps the ViewPager
         */
        void onTapUp();
    }

}
