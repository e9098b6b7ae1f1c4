/*
 * Shows a MonthGridAdapter grid that folds between two heights. In ShortMode the widget is one
 * cell high and the grid is shifted up by a negative top margin, so only the row with the selected
 * day shows; in LongMode the widget takes the grid's full height. setDate rebuilds the adapter and
 * measures both heights through layout callbacks, while the adapter reports the selected row
 * through onLineNumGet. initWidgetHeight applies the folded or full layout once all three values
 * are known, whichever arrives last. Vertical drags, caught here or forwarded from
 * MonthWidgetOuter, start paired MoveDistanceGetRunnable animations, and onMoveFinished flips the
 * mode; folding is offered only when the shown month holds the selected day.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.erp.common.R;
import com.erp.common.util.MoveDistanceGetRunnable;

import java.util.ArrayList;

/**
 * Description : Monthid widget.
 */
public class MonthWidget extends LinearLayout implements MoveDistanceGetRunnable.OnMoveListener, MonthGridAdapter
        .OnLineNumGetListener {
    /**
     * Mode values held in curMode: ShortMode shows one row, LongMode shows all rows.
     */
    public static final int ShortMode = 1;
    public static final int LongMode = 2;

    private NoScrollGridView mNoScrollGridView;

    /**
     * Minimum drag in pixels, downward to unfold and upward to fold; also passed to
     * OnSizeDataGetListener as the outer widget's thresholds.
     */
    private float happenDownDistance = 25;
    private float happenUpDistance = 25;

    private int mYear, mMonth;
    private int curMode = ShortMode;
    /**
     * maxHeight is the unfolded widget height and minHeight the height of one grid cell; 0 means
     * not yet measured, which turns off gestures and initWidgetHeight.
     */
    private float maxHeight;
    private float minHeight;

    /**
     * 向上滑动距离
     */
    private int difTop;

    private MonthGridAdapter mMonthGridAdapter;
    /**
     * 是否正在进行动画
     */
    private boolean isAnim = false;
    /**
     * 记录下来的y
     */
    private float downY;
    /**
     * 现在的y
     */
    private float currentY;
    /**
     * Drives the height animation; its finish callback is this widget's onMoveFinished.
     */
    private MoveDistanceGetRunnable moveDistanceGetRunnable;
    private ArrayList<String> mContents;
    private OnSizeDataGetListener mOnSizeDataGetListener;

    /**
     * 行数
     */
    private int mLineNum = -1;

    /**
     * True when the adapter reports that the shown month holds the selected day; only then can the
     * widget fold.
     */
    private boolean isCurMonth = false;

    /**
     * Receives the drag thresholds once sizes are known, and 0, 0 while setDate is remeasuring.
     */
    public interface OnSizeDataGetListener {
        void onSizeGetted(float heightDown, float heightUp);
    }

    public MonthWidget(Context context) {
        super(context, null);
        init();
    }

    /**
     * Stores year and month only; the grid is filled by setDate.
     */
    public MonthWidget(Context context, int year, int month) {
        super(context);
        mYear = year;
        mMonth = month;
        init();
    }

    public MonthWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public int getCurMode() {
        return curMode;
    }

    public void setOnSizeDataGetListener(OnSizeDataGetListener onSizeDataGetListener) {
        mOnSizeDataGetListener = onSizeDataGetListener;

    }

    /**
     * Unfolds with two runnables sharing the 500 duration. One takes the widget height from
     * minHeight to maxHeight, reporting to getCurLoc and onMoveFinished. The other takes the
     * grid's top margin from difTop to 0, so the rows slide down as the widget grows. isAnim
     * blocks new gestures until the height runnable finishes.
     */
    public void startDownAnim() {
        if (isCurMonth) {
            moveDistanceGetRunnable = new MoveDistanceGetRunnable(minHeight, maxHeight, 500, new
                    AccelerateInterpolator(), this, this,curMode);
            isAnim = true;
            post(moveDistanceGetRunnable);

            post(new MoveDistanceGetRunnable(difTop, 0, 500, new AccelerateInterpolator(), this, new MoveDistanceGetRunnable.OnMoveListener() {
                @Override
                public void getCurLoc(float topMargin) {
                    LayoutParams linearParams = (LayoutParams) mNoScrollGridView.getLayoutParams();
                    linearParams.topMargin = (int) topMargin;
                    mNoScrollGridView.setLayoutParams(linearParams);

                }

                @Override
                public void onMoveFinished(int mode) {

                }
            }, curMode));
        }
    }

    /**
     * Folds with the reverse pair: height from maxHeight to minHeight, and top margin from 0 back
     * to difTop.
     */
    public void startUpAnim() {
        if (isCurMonth) {
            moveDistanceGetRunnable = new MoveDistanceGetRunnable(maxHeight, minHeight, 500, new
                    AccelerateInterpolator(), this, this,curMode);
            isAnim = true;
            post(moveDistanceGetRunnable);

            post(new MoveDistanceGetRunnable(0, difTop, 500, new AccelerateInterpolator(), this, new MoveDistanceGetRunnable.OnMoveListener() {
                @Override
                public void getCurLoc(float topMargin) {
                    LayoutParams linearParams = (LayoutParams) mNoScrollGridView.getLayoutParams();
                    linearParams.topMargin = (int) topMargin;
                    mNoScrollGridView.setLayoutParams(linearParams);

                }

                @Override
                public void onMoveFinished(int mode) {

                }
            }, curMode));

        }
    }

    /**
     * 是否正在进行动画
     *
     * @return
     */
    public boolean isAnim() {
        return isAnim;
    }

    /**
     * The item_month layout must contain a NoScrollGridView with id gv_date.
     */
    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.item_month, this);
        mNoScrollGridView = (NoScrollGridView) view.findViewById(R.id.gv_date);
    }

    /**
     * Undoes any folded layout left from the previous month so the next measurement sees the full
     * height, then clears both sizes and zeroes the outer thresholds. Two one-shot layout
     * listeners record maxHeight from this widget and minHeight from the grid's first cell, and
     * each calls initWidgetHeight, which waits until the other value and the line number exist.
     * The adapter's constructor reports the line number before setAdapter runs.
     */
    public void setDate(int year, int month, MonthGridAdapter.DaySelectListener dateSelectListener, int curYear, int curMonth, int curDay, ArrayList<String> contents) {
        if (maxHeight != 0) {
            ViewGroup.LayoutParams widgetParams = getLayoutParams();
            widgetParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(widgetParams);
            LayoutParams gridParams = (LayoutParams) mNoScrollGridView.getLayoutParams();
            gridParams.topMargin = 0;
            mNoScrollGridView.setLayoutParams(gridParams);
        }
        minHeight = 0;
        maxHeight = 0;
        if (mOnSizeDataGetListener != null) {
            mOnSizeDataGetListener.onSizeGetted(0, 0);
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                maxHeight = getHeight();
                initWidgetHeight();

            }
        });
        mYear = year;
        mMonth = month;
        mContents = contents;
        mMonthGridAdapter = new MonthGridAdapter(getContext(), year, month, curYear, curMonth, curDay, dateSelectListener, mContents, this);
        mNoScrollGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mNoScrollGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Any cell gives the row height, including a leading blank one.
                View view = mNoScrollGridView.getChildAt(0);
                minHeight = view.getHeight();
                if (maxHeight != 0) {
                    initWidgetHeight();
                }
            }
        });
        mNoScrollGridView.setAdapter(mMonthGridAdapter);
    }

    public void setContentList(ArrayList<String> contents) {
        mContents = contents;
        if (mMonthGridAdapter != null) {
            mMonthGridAdapter.setMonthContents(contents);
        }
    }

    /**
     * Moves the adapter back a month, which reports the new line number and refolds or unfolds. It
     * then keeps this widget's own year and month in step, using the same wrap at month 1.
     */
    public void toPreMonth() {
        if (mMonthGridAdapter != null)
            mMonthGridAdapter.toPreMonth();
        mMonth--;
        if (mMonth < 1) {
            mMonth = 12;
            mYear--;
        }
    }

    /**
     * Same as toPreMonth going forward, wrapping month 12 to month 1 of the next year.
     */
    public void toNextMonth() {
        if (mMonthGridAdapter != null) {
            mMonthGridAdapter.toNextMonth();
        }
        mMonth++;
        if (mMonth > 12) {
            mMonth -= 12;
            mYear++;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //检查是否可以滑动,如果可以则进行滑动检测
        if (maxHeight != 0 && minHeight != 0 && !isAnim && isCurMonth && mLineNum != -1) {
            // downY is set only on ACTION_DOWN, so every later event measures the drag from the
            // press point; once an animation starts, isAnim skips the rest of that drag.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //开始记录按下的y
                downY = ev.getY();
            }
            currentY = ev.getY();
            // Pressing at y 100 and moving to 130 is a 30-pixel drag down, past the threshold of
            // 25, so a folded widget unfolds.
            if (currentY - downY >= happenDownDistance && curMode == ShortMode) {
                startDownAnim();
            } else if (downY - currentY >= happenUpDistance && curMode == LongMode) {
                startUpAnim();
            }
        }
        // The event always goes on to the children, so taps on days still work while dragging.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void getCurLoc(float height) {
        ViewGroup.LayoutParams linearParams = getLayoutParams(); //取控件当前的布局参数
        linearParams.height = (int) height;// 控件的高强制设
        Log.d("MonthWidget",""+height);
        setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
    }

    @Override
    public void onMoveFinished(int mode) {
        isAnim = false;
        if (curMode == ShortMode) {
            curMode = LongMode;
        } else if (curMode == LongMode) {
            curMode = ShortMode;
        }
    }

    @Override
    public void onLineNumGet(int lineNum, boolean clurMonth) {
        mLineNum = lineNum;
        isCurMonth = clurMonth;
        initWidgetHeight();
    }

    /**
     * Runs only once maxHeight, minHeight and mLineNum are all set. With mLineNum 3 and 120-pixel
     * cells, difTop is -240, which shifts the grid up two rows so row 3 fills the 120-pixel
     * widget. A month without the selection is shown unfolded in LongMode.
     */
    private void initWidgetHeight() {
        if (maxHeight != 0 && minHeight != 0 && mLineNum != -1) {
            if (isCurMonth) {
                if (mOnSizeDataGetListener != null) {
                    mOnSizeDataGetListener.onSizeGetted(happenDownDistance, happenUpDistance);
                }
                difTop = (int) (-(mLineNum - 1) * minHeight);
                LayoutParams linearParams = (LayoutParams) mNoScrollGridView.getLayoutParams();
                linearParams.topMargin = difTop;
                mNoScrollGridView.setLayoutParams(linearParams);
                ViewGroup.LayoutParams linearParams1 = getLayoutParams();
                linearParams1.height = (int) minHeight;
                setLayoutParams(linearParams1);
                curMode = ShortMode;
            } else {
                LayoutParams gridParams = (LayoutParams) mNoScrollGridView.getLayoutParams();
                gridParams.topMargin = 0;
                mNoScrollGridView.setLayoutParams(gridParams);
                ViewGroup.LayoutParams linearParams = getLayoutParams();
                linearParams.height = (int) maxHeight;
                setLayoutParams(linearParams);
                curMode = LongMode;
            }
        }
    }


}
