/*
 * Turns touches on a RecyclerView into item click, long-press, double-tap and empty-space
 * callbacks without consuming them. Each event reaching onInterceptTouchEvent records the
 * RecyclerView and is fed to a GestureDetector. The constructor picks one of two detectors. The
 * simple one waits for single taps to be confirmed and also reports long presses and double taps.
 * The default one reports a tap as soon as the finger lifts and reports only clicks and
 * empty-space taps. SimpleItemClickListener is a base listener that only gives haptic feedback.
 */
package com.nd.rtc.client.ui.views.fragments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.logger.Logger;

/**
 * RecyclerView的点击监听器. <br/>
 * <br/>
 * <strong>使用RecyclerView的时候，如果使用方向键(上下左右)选择视图的时候，项目的点击监听不会被触发</strong>
 * </p>
 */

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * 点击监听器
     */
    private OnItemClickListener mListener;
    /**
     * 手势监测器
     */
    private GestureDetector mGestureDetector;
    /**
     * Set from each intercepted event rather than in the constructor; that event sets it before
     * the detector sees it.
     */
    private RecyclerView mRv;

    /**
     * Item的点击事件
     */
    public interface OnItemClickListener {

        /**
         * 单击屏幕
         *
         * @param view     view
         * @param position 点击的item.
         */
        void onItemClick(View view, int position);

        /**
         * 长按屏幕
         *
         * @param view     view
         * @param position 点击的item.
         */
        void onItemLongClick(View view, int position);

        /**
         * 双击屏幕
         *
         * @param view     view
         * @param position 点击的item.
         */
        void onItemDoubleClick(View view, int position);

        /**
         * Called when a tap lands where no child view is under the touch point.
         */
        void onNullClick();
    }

    /**
     * Uses the default detector, i.e. simpleGesture false.
     */
    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this(context, listener, false);
    }

    /**
     * Constructor
     *
     * @param context  context
     * @param listener listener
     */
    public RecyclerItemClickListener(Context context, OnItemClickListener listener, boolean simpleGesture) {
        mListener = listener;
        // In this mode single taps arrive only after the double-tap timeout confirms that no
        // second tap followed, trading latency for double-tap detection.
        if (simpleGesture) {
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (mRv == null) {
                        return false;
                    }
                    View child = mRv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mListener != null) {
                        // A child with no adapter position, for example one already removed from
                        // the adapter, is logged and its tap dropped instead of delivered.
                        if (mRv.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(child, mRv.getChildAdapterPosition(child));
                        }else {
                            Logger.warn("RecyclerItemClickListener","mRv.getChildAdapterPosition(child) return "+RecyclerView.NO_POSITION);
                        }
                    }

                    // A tap outside every child, e.g. below the last row of a short list, reaches
                    // the listener as onNullClick.
                    if (child == null && mListener != null) {
                        mListener.onNullClick();
                    }

                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (mRv == null) {
                        return;
                    }
                    View child = mRv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mListener != null) {
                        mListener.onItemLongClick(child, mRv.getChildAdapterPosition(child));
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mRv == null) {
                        return false;
                    }
                    View child = mRv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mListener != null) {
                        mListener.onItemDoubleClick(child, mRv.getChildAdapterPosition(child));
                    }
                    return true;
                }
            });
        } else {
            // Default detector: onSingleTapUp fires on lift without waiting for a possible double
            // tap. Long press, scroll and fling do nothing here.
            mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {

                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (mRv == null) {
                        return false;
                    }
                    View child = mRv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mListener != null) {
                        mListener.onItemClick(child, mRv.getChildAdapterPosition(child));
                    }

                    if (child == null && mListener != null) {
                        mListener.onNullClick();
                    }

                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                    return false;
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRv = rv;
        // With no listener, the detector is never fed.
        if (null != mListener) {
            mGestureDetector.onTouchEvent(e);
        }
        // Always false, so the RecyclerView keeps scrolling and dispatching touches to its
        // children, and onTouchEvent here is never used.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Empty.
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Empty.
    }

    /**
     * Gives haptic feedback on click and long press, ignoring the system haptic setting, and does
     * nothing for double taps or empty-space taps. Subclasses override what they need and can call
     * super to keep the feedback.
     */
    public static class SimpleItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }

        @Override
        public void onItemLongClick(View view, int position) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }

        @Override
        public void onItemDoubleClick(View view, int position) {

        }

        @Override
        public void onNullClick() {

        }
    }
}
