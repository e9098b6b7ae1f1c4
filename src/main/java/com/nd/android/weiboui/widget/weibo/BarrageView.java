/*
 * Turns a WheelView into a barrage of a post's comments that scrolls by itself when there are more
 * than MAX_SHOW_BARRAGE_ITEM_COUNT of them. setMicroblogCommentExts loads the comments into a
 * BarrageAdapter and picks the visible count, the start item, cycling and the height from the
 * comment count. start then posts AutoPollTask, which calls scroll every TIME_AUTO_POLL ms until
 * it has run twice the item count. The running, canRun and mAreadlyLoopTimes fields are shared
 * between the view and the task. Touches pause and resume the posting, and translations that
 * finish in the adapter trigger a redraw through onTranslated.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.BarrageAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.social.wheelview.wheel.WheelView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 弹幕，特点：有3个以下（含3）帖子时，均不滚动，否则，滚动格式变为 1 - 2 - 3 - 1 - 2 - 3。。。
 */
public class BarrageView extends WheelView implements BarrageTranslateTextView.TranslateCallback {

    public static final int MAX_SHOW_BARRAGE_ITEM_COUNT = 3;

    /**
     * Delay before the first automatic scroll, both after start and after a touch ends.
     */
    private static final long TIME_AUTO_POLL_FRIST = 1500;

    /**
     * Gap between later automatic scrolls, counted from the start of each tick.
     */
    private static final long TIME_AUTO_POLL = 3000;

    private int mItemsCount = 0;
    /**
     * Counts the scroll ticks since the last start or stop. AutoPollTask reads and bumps it.
     */
    private volatile int mAreadlyLoopTimes = 0;
    private AutoPollTask mAutoPollTask;
    /**
     * running is true from start until stop. canRun is set by start and is not cleared anywhere in
     * this class, so the end of a touch always posts the task again after a start. The task then
     * checks both flags.
     */
    private boolean running;
    private boolean canRun;

    private BarrageAdapter mBarrageAdapter;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //不需要阴影
        setNeedShadow(false);
        mBarrageAdapter = new BarrageAdapter();
        mBarrageAdapter.setTranslateCallback(this);
        setViewAdapter(mBarrageAdapter);

        mAutoPollTask = new AutoPollTask(this);
    }

    @Override
    public void onTranslated() {
        //翻译好了，需要重新绘制一下
        invalidate();
        //内容发生了变化，重新布局
        requestLayout();
    }

    /**
     * Restarts from a zero tick count. With MAX_SHOW_BARRAGE_ITEM_COUNT or fewer items it falls
     * through to stop(), so running is false again and nothing scrolls.
     */
    public void start() {
        if (running) {
            stop();
        }
        running = true;
        canRun = true;
        mAreadlyLoopTimes = 0;
        if (mItemsCount > MAX_SHOW_BARRAGE_ITEM_COUNT) {
            postDelayed(mAutoPollTask, TIME_AUTO_POLL_FRIST);
            return;
        }
        stop();
    }

    public void stop() {
        running = false;
        mAreadlyLoopTimes = 0;
        removeCallbacks(mAutoPollTask);
    }

    /**
     * Consumes every touch event. A press removes the pending tick so the wheel holds still while
     * touched. Lifting or cancelling posts it again after the first delay. If the loop had already
     * ended, running is false and that posted task returns at once. Resuming does not reset
     * mAreadlyLoopTimes, so the ticks counted before the touch still count toward the limit.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    removeCallbacks(mAutoPollTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                //启动
                if (canRun) {
                    postDelayed(mAutoPollTask, TIME_AUTO_POLL_FRIST);
                }
                break;
        }
        return true;
    }

    /**
     * Stops any scrolling first, so the old tick count and pending task do not carry over to the
     * new data. An empty comment list hides the view. This method must run before start, because
     * start reads mItemsCount.
     */
    public void setMicroblogCommentExts(MicroblogInfoExt microblogInfoExt) {
        stop();
        List<MicroblogCommentExt> items = microblogInfoExt.getCommentExtList().getItems();
        if (items == null || items.isEmpty()) {
            //没有数据，隐藏
            setVisibility(GONE);
            return;
        }
        mBarrageAdapter.setMicroblogCommentExts(microblogInfoExt);
        //重新设置高度
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mItemsCount = mBarrageAdapter.getItemsCount();
        // One item: one row at the single-row height.
        if (mItemsCount == 1) {
            //只有1个的时候
            setVisibleItems(mItemsCount);
            setCurrentItem(0);
            setCyclic(false);

            // Two items: both rows visible, starting on item 1. The height is two single-row
            // heights plus two top margins, and getTopHeight returns 0 in this case.
            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_oneitem);
        } else if (mItemsCount == 2) {
            //两个item
            setVisibleItems(mItemsCount);
            setCurrentItem(1);
            setCyclic(false);

            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_oneitem)
                    * 2 + getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_item_margin_top) * 2;
        } else {
            //三个及以上item
            setVisibleItems(3);
            setCurrentItem(1);
            setCyclic(true);

            layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_mulitem);
        }
        setLayoutParams(layoutParams);
        setVisibility(VISIBLE);
    }

    public void notifyDataChangedEvent() {
        mBarrageAdapter.notifyDataChangedEvent();
    }


    @Override
    protected int getTopHeight() {
        if (mItemsCount == 2) {
            return 0;
        }
        return super.getTopHeight();
    }

    /**
     * A static class holding a weak reference, so a tick still waiting in the message queue does
     * not keep a detached view alive.
     */
    private static class AutoPollTask implements Runnable {
        private final WeakReference<BarrageView> mReference;

        public AutoPollTask(BarrageView barrageView) {
            mReference = new WeakReference<>(barrageView);
        }

        @Override
        public void run() {
            BarrageView barrageView = mReference.get();
            if (barrageView != null) {
                if (!barrageView.running || !barrageView.canRun) {
                    //不需要运行
                    return;
                }
                // Stops after 2 × item count ticks. For 5 items the task calls scroll 10 times,
                // 3000 ms apart, and then stops until start is called again.
                if (barrageView.mAreadlyLoopTimes >= 2 * barrageView.mItemsCount) {
                    //已经循环了2遍。
                    barrageView.stop();
                    barrageView.mAreadlyLoopTimes = 0;
                    return;
                }
                barrageView.scroll(1, 2500);
                Log.e("Run", "scroll");
                //再循环
                barrageView.postDelayed(barrageView.mAutoPollTask, TIME_AUTO_POLL);
                barrageView.mAreadlyLoopTimes++;
            }
        }
    }

}
