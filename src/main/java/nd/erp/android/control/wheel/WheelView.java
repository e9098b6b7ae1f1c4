package nd.erp.android.control.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items: it shows the current item in the middle with its neighbours above and below;
 * dragging moves by whole items, tapping a neighbour makes it current. A shadow in the given colours may fade its
 * top and bottom rows.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private int mItemPadding;
    private int[] mTextColors;
    private int mCurrentTextSize;
    private int mOtherTextSize;
    private float mDownY;
    private boolean mScrolling;
    private boolean mShadowEnabled;
    private int[] mShadowColors;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        if (adapter != null && mCurrentItem >= adapter.getItemsCount()) {
            mCurrentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        invalidateWheel(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    /** The space left and right of each item's text. */
    public void setPadding(int padding) {
        mItemPadding = padding;
        invalidateWheel(false);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidateWheel(false);
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener l : new ArrayList<>(mChangingListeners)) {
                l.onChanged(this, old, index);
            }
            invalidateWheel(false);
        }
    }

    public void setTextColor(int current, int other) {
        mTextColors = new int[]{current, other};
        invalidateWheel(false);
    }

    public void setTextColor(int[] colors) {
        mTextColors = colors;
        invalidateWheel(false);
    }

    public void setTextSize(int current, int other) {
        mCurrentTextSize = current;
        mOtherTextSize = other;
        invalidateWheel(false);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    /** Builds the visible items again from the adapter. */
    public void invalidateWheel(boolean clearCaches) {
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = mCurrentItem + offset;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            }
            View item = index >= 0 && index < count ? mAdapter.getItem(index, null, this) : null;
            if (item == null) {
                item = new TextView(getContext());
            }
            style(item, Math.abs(offset));
            item.setPadding(mItemPadding, item.getPaddingTop(), mItemPadding, item.getPaddingBottom());
            final int target = index;
            if (offset != 0 && index >= 0 && index < count) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollTo(target);
                    }
                });
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void style(View item, int distance) {
        if (!(item instanceof TextView)) {
            return;
        }
        TextView text = (TextView) item;
        if (mTextColors != null && mTextColors.length > 0) {
            text.setTextColor(mTextColors[Math.min(distance, mTextColors.length - 1)]);
        }
        if (mCurrentTextSize > 0) {
            text.setTextSize(distance == 0 ? mCurrentTextSize : mOtherTextSize);
        }
    }

    private void scrollTo(int index) {
        for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
            l.onScrollingStarted(this);
        }
        setCurrentItem(index);
        for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mScrolling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            return Math.abs(event.getY() - mDownY) > getChildAt(0).getHeight() / 2f;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemHeight = getChildCount() > 0 ? Math.max(1, getChildAt(0).getHeight()) : 1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((mDownY - event.getY()) / itemHeight);
                if (steps != 0) {
                    if (!mScrolling) {
                        mScrolling = true;
                        for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
                            l.onScrollingStarted(this);
                        }
                    }
                    setCurrentItem(mCurrentItem + steps);
                    mDownY -= steps * itemHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void setShadowEnabled(boolean enabled) {
        mShadowEnabled = enabled;
        invalidate();
    }

    public void setShadowColors(int[] colors) {
        mShadowColors = colors;
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mShadowEnabled || mShadowColors == null || mShadowColors.length < 2) {
            return;
        }
        int band = getHeight() / VISIBLE_ITEMS;
        android.graphics.drawable.GradientDrawable top = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM, mShadowColors);
        top.setBounds(0, 0, getWidth(), band);
        top.draw(canvas);
        android.graphics.drawable.GradientDrawable bottom = new android.graphics.drawable.GradientDrawable(
                android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP, mShadowColors);
        bottom.setBounds(0, getHeight() - band, getWidth(), getHeight());
        bottom.draw(canvas);
    }
}
