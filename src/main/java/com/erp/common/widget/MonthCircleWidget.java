/*
 * Hosts one month grid that shows either expanded to its full height or collapsed to a single row,
 * with the anchor day's row pulled to the top. Sizes come from two one-shot layout listeners: the
 * widget's own listener records the grid's full height, and the grid's listener records the first
 * cell's height as one row. The adapter reports the anchor row through onLineNumGet. Once both
 * heights and the row are known, initWidgetHeight computes the collapse offset, applies the
 * current mode and notifies the listeners. The start*Anim methods post paired runnables for the
 * height and the grid margin, and onMoveFinished flips the mode.
 */
package com.erp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.erp.common.R;
import com.erp.common.util.MoveDistanceGetRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MonthCircleWidget extends LinearLayout implements MoveDistanceGetRunnable.OnMoveListener,
        MonthCircleGridAdapter.OnLineNumGetListener {

  /**
   * These two values go to OnSizeDataGetListener once sizing completes; before that, setDate sends
   * 0, 0.
   */
  private float happenDownDistance = 25;

  private float happenUpDistance = 25;



  /**
   * Returned in onModeChanged so the receiver can tell widgets apart; only the (Context, int)
   * constructor sets it.
   */
  private int mId;

  /**
   * These constants double as the argument to setWidgetHeight and as the value of curMode.
   */
  public static final int ShortMode = 1;
  public static final int LongMode = 2;

  private NoScrollGridView mNoScrollGridView;

  private int mYear, mMonth, mDay;

  private Context mContext;

  private int curMode = ShortMode;

  /**
   * minHeight is the height of one grid cell and maxHeight the full grid height. Both are 0 until
   * measured, and sizing, touch handling and setWidgetHeight wait until both are non-zero.
   */
  private float minHeight, maxHeight;

  private float downY, currentY;
  private float lastMotionX;

  private MoveDistanceGetRunnable moveDistanceGetRunnable;

  /**
   * A negative top margin for the grid that lifts the anchor row to the top when collapsed.
   */
  private int difTop;

  private OnMoveHeightGetListener mOnMoveHeightGetListener;

  private OnModeChangeListener mOnModeChangeListener;

  private OnSizeDataGetListener mOnSizeDataGetListener;

  public interface OnSizeDataGetListener {
    void onSizeGetted(float downDistance, float upDistance);
  }

  public interface OnMoveHeightGetListener {
    void onMoveHeightGet(float curLocation);
  }

  public interface OnModeChangeListener {
    void onModeChanged(int monthId, int mode, int height);
  }

  public MonthCircleWidget(Context context, int id) {
    super(context, null);
    mId = id;
    mContext = context;
    init();
  }

  public MonthCircleWidget(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    mContext = context;
    init();
  }

  public MonthCircleWidget(Context context, int year, int month, int day) {
    super(context);
    mContext = context;
    mYear = year;
    mMonth = month;
    mDay = day;
    init();
  }

  /**
   * Supplies month contents through getContents; it is held weakly so this widget does not keep
   * the outer widget alive.
   */
  private WeakReference<MonthWidgetCircleOuter> monthWidgetCircleOuterWeakReference;

  public void setMonthWidgetCircleOut(MonthWidgetCircleOuter monthWidgetCircleOuter) {
    monthWidgetCircleOuterWeakReference = new WeakReference<MonthWidgetCircleOuter>(monthWidgetCircleOuter);
  }


  public int getCurMode() {
    return curMode;
  }

  public void setOnSizeDataGetListener(OnSizeDataGetListener onSizeDataGetListener) {
    mOnSizeDataGetListener = onSizeDataGetListener;
  }

  public void setOnMoveHeightGetListener(OnMoveHeightGetListener onMoveHeightGetListener) {
    mOnMoveHeightGetListener = onMoveHeightGetListener;
  }

  public void setmOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
    mOnModeChangeListener = onModeChangeListener;
  }

  /**
   * Asks the outer widget for the strings of the given month, and returns null when no outer
   * widget was set.
   */
  public ArrayList<String> getContents(int year, int month) {
    if (monthWidgetCircleOuterWeakReference != null)
      return monthWidgetCircleOuterWeakReference.get().getContentList(year, month);
    return null;
  }

  /**
   * Expands from one row. The first runnable feeds this widget's getCurLoc from minHeight toward
   * maxHeight, and its finish calls onMoveFinished. The second moves the grid's top margin from
   * difTop to 0 so the rows above the anchor come back into view, and its finish callback does
   * nothing. isAnim blocks repeat starts and drag handling until onMoveFinished clears it.
   */
  public void startDownAnim() {
    if (curMode == ShortMode && !isAnim) {
      moveDistanceGetRunnable =
              new MoveDistanceGetRunnable(minHeight, maxHeight, 500, new AccelerateInterpolator(), this, this, curMode);
      isAnim = true;
      post(moveDistanceGetRunnable);
      post(new MoveDistanceGetRunnable(difTop, 0, 500, new AccelerateInterpolator(), this,
              new MoveDistanceGetRunnable.OnMoveListener() {

                @Override
                public void onMoveFinished(int finishedValue) {
                }

                @Override
                public void getCurLoc(float curLocation) {
                  LayoutParams noScrollGridViewMargin = (LayoutParams) mNoScrollGridView.getLayoutParams();
                  noScrollGridViewMargin.topMargin = (int) curLocation;
                  mNoScrollGridView.setLayoutParams(noScrollGridViewMargin);
                }
              }, curMode));
    }
  }

  public float getMaxHeight() {
    return maxHeight;
  }

  public float getMinHeight() {
    return minHeight;
  }

  /**
   * This is the reverse of startDownAnim: the height runs from maxHeight to minHeight and the
   * margin from 0 to difTop, and the mode changes only when the height runnable finishes.
   */
  public void startUpAnim() {
    if (curMode == LongMode && !isAnim) {
      moveDistanceGetRunnable =
              new MoveDistanceGetRunnable(maxHeight, minHeight, 500, new AccelerateInterpolator(), this, this, curMode);
      isAnim = true;
      post(moveDistanceGetRunnable);
      post(new MoveDistanceGetRunnable(0, difTop, 500, new AccelerateInterpolator(), this,
              new MoveDistanceGetRunnable.OnMoveListener() {

        @Override
        public void onMoveFinished(int finishedValue) {
        }

        @Override
        public void getCurLoc(float curLocation) {
          LayoutParams noScrollGridViewMargin = (LayoutParams) mNoScrollGridView.getLayoutParams();
          noScrollGridViewMargin.topMargin = (int) curLocation;
          mNoScrollGridView.setLayoutParams(noScrollGridViewMargin);
        }
      }, curMode));
    }
  }

  private boolean isAnim = false;

  public boolean isAnim() {
    return isAnim;
  }

  /**
   * item_month is inflated into this layout, so the grid becomes a child of the widget.
   */
  private void init() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.item_month, this);
    mNoScrollGridView = (NoScrollGridView) view.findViewById(R.id.gv_date);
  }

  /**
   * Both heights are reset to 0 and the size listener is told 0, 0, so nothing is sized until a
   * fresh measurement arrives. The new adapter reports the anchor row from its constructor, but
   * initWidgetHeight returns early until both heights are set. Whichever of the two layout
   * listeners runs later triggers the sizing.
   */
  public void setDate(int year, int month, int day, MonthCircleGridAdapter.DaySelectListener daySelectListener,
                      int selYear, int selMonth, int selDay, ArrayList<String> strings) {
    minHeight = 0;
    maxHeight = 0;

    if (mOnSizeDataGetListener != null) {
      mOnSizeDataGetListener.onSizeGetted(0, 0);
    }
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @SuppressWarnings("deprecation")
      @Override
      public void onGlobalLayout() {
        // Removed on its first call, so the height is read once per setDate.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        maxHeight = mNoScrollGridView.getHeight();
        initWidgetHeight();


      }
    });
    mYear = year;
    mMonth = month;
    mDay = day;
    mMonthCircleGridAdapter =
            new MonthCircleGridAdapter(getContext(), mYear, mMonth, mDay, selYear, selMonth, selDay, daySelectListener,
                    strings, this, this);
    mNoScrollGridView.setAdapter(mMonthCircleGridAdapter);
    mNoScrollGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @SuppressWarnings("deprecation")
      @Override
      public void onGlobalLayout() {
        mNoScrollGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 单行高度作为收起时的高度
        if (mNoScrollGridView.getChildAt(0) != null) {
          minHeight = mNoScrollGridView.getChildAt(0).getHeight();


        }
        // If the widget's own listener has already run, this is the later of the two, so it
        // completes the sizing here.
        if (maxHeight != 0)
          initWidgetHeight();

      }
    });
  }
  public int[] getDate() {
    return new int[] { mYear, mMonth, mDay };
  }

  public void setContentList(ArrayList<String> strings) {
    if (mMonthCircleGridAdapter != null)
      mMonthCircleGridAdapter.setMonthContents(strings);
  }

  /**
   * 切换到上一个月
   */
  public void toPreMonth() {
    // The adapter rolls its own month and reports the new anchor row, and this widget keeps its
    // copy of year and month in step using the same wrap rule.
    if (mMonthCircleGridAdapter != null)
      mMonthCircleGridAdapter.toPreMonth();
    mMonth--;
    if (mMonth < 1) {
      mMonth = 12;
      mYear--;
    }
  }

  /**
   * 切换到下一个月
   */
  public void toNextMonth() {
    if (mMonthCircleGridAdapter != null)
      mMonthCircleGridAdapter.toNextMonth();
    mMonth++;
    if (mMonth > 12) {
      mMonth = mMonth - 12;
      mYear++;
    }
  }

  private MonthCircleGridAdapter mMonthCircleGridAdapter;

  /**
   * Once sizing is complete and no animation is running, a vertical move of more than 30 pixels
   * from the down point asks the parent not to intercept, and smaller moves hand interception
   * back. Every event still goes through normal dispatch.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (maxHeight != 0 && minHeight != 0 && !isAnim && mLineNum != -1) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        downY = event.getY();
        lastMotionX = event.getX();
        getParent().requestDisallowInterceptTouchEvent(false);
      } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        currentY = event.getY();
        if (Math.abs(currentY - downY) > 30) {

          getParent().requestDisallowInterceptTouchEvent(true);

        } else {
          // 释放掉
          getParent().requestDisallowInterceptTouchEvent(false);
        }

      }
    }

    return super.dispatchTouchEvent(event);
  }

  @Override
  public void getCurLoc(float curLocation) {
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams != null) {
      layoutParams.height = (int) curLocation;
      setLayoutParams(layoutParams);
      if (mOnMoveHeightGetListener != null) {
        mOnMoveHeightGetListener.onMoveHeightGet(curLocation);
      }
    }

  }

  @Override
  public void onMoveFinished(int finishedValue) {
    if (curMode == ShortMode) {
      curMode = LongMode;
      if (mOnModeChangeListener != null) {
        mOnModeChangeListener.onModeChanged(mId, curMode, (int) maxHeight);
      }
    } else if (curMode == LongMode) {
      curMode = ShortMode;
      if (mOnModeChangeListener != null) {
        mOnModeChangeListener.onModeChanged(mId, curMode, (int) minHeight);
      }
    }
    isAnim = false;
  }

  /**
   * Takes a mode constant, not a pixel height, and stores it even before sizing so that
   * initWidgetHeight applies it later. ShortMode uses the margin difTop and the height minHeight,
   * while LongMode uses the margin 0 and the height maxHeight.
   */
  public void setWidgetHeight(int height) {
    curMode = height;
    if (maxHeight != 0 && minHeight != 0 && mLineNum != -1) {
      if (height == ShortMode) {
        LayoutParams noScrollGridViewMargin = (LayoutParams) mNoScrollGridView.getLayoutParams();
        noScrollGridViewMargin.topMargin = difTop;
        mNoScrollGridView.setLayoutParams(noScrollGridViewMargin);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = (int) minHeight;
        setLayoutParams(layoutParams);
      } else if (height == LongMode) {
        LayoutParams noScrollGridViewMargin = (LayoutParams) mNoScrollGridView.getLayoutParams();
        noScrollGridViewMargin.topMargin = 0;
        mNoScrollGridView.setLayoutParams(noScrollGridViewMargin);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = (int) maxHeight;
        setLayoutParams(layoutParams);
      }
    }
  }

  /**
   * Stays -1 until the adapter reports a row, which keeps sizing and drag handling off.
   */
  private int mLineNum = -1;

  private boolean isCurMonth = false;

  @Override
  public void onLineNumGet(int lineNum, boolean isCurMonth) {
    mLineNum = lineNum;
    this.isCurMonth = isCurMonth;
    initWidgetHeight();

  }

  /**
   * Runs only when both heights and the row are known. For example, with the anchor in row 3 and a
   * 120-pixel row, difTop becomes -240, so collapsing shows row 3 at the top. The current mode is
   * then applied, and its height is reported to the mode listener.
   */
  private void initWidgetHeight() {
    if (maxHeight != 0 && minHeight != 0 && mLineNum != -1) {
      if (mOnSizeDataGetListener != null) {
        mOnSizeDataGetListener.onSizeGetted(happenDownDistance, happenUpDistance);
      }
      // 收起时将选中行上移到顶部
      difTop = (int) (-(mLineNum - 1) * minHeight);
      setWidgetHeight(curMode);
      if (curMode == ShortMode) {
        if (mOnModeChangeListener != null) {
          mOnModeChangeListener.onModeChanged(mId, curMode, (int) minHeight);
        }
      } else if (curMode == LongMode) {
        if (mOnModeChangeListener != null) {
          mOnModeChangeListener.onModeChanged(mId, curMode, (int) maxHeight);
        }
      }
    }
  }

  /**
   * Forwards to the adapter, which marks the day only when it falls in the shown month.
   */
  public void setSelDate(int year, int month, int day) {
    if (mMonthCircleGridAdapter != null)
      mMonthCircleGridAdapter.setSelDate(year, month, day);
  }
}
