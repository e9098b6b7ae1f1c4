// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: a wheel of text
// items, shown as a column of the visible items around the current one; tapping an item makes it the current one.
package com.nd.social.wheelview.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;
import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private boolean cyclic;
    private int visibleItems = 5;
    private int currentItem;
    private int centerDrawable;
    private boolean needShadow = true;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            show();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Whether the wheel's top and bottom items are shaded. */
    public void setNeedShadow(boolean need) {
        needShadow = need;
        show();
    }

    /** The space above the first visible item. */
    protected int getTopHeight() {
        return 0;
    }

    /** Turns the wheel on by the given number of items (the time the turn takes is not shown). */
    public void scroll(int itemsToScroll, int time) {
        setCurrentItem(currentItem + itemsToScroll);
    }

    public void setCenterDrawable(int resId) {
        centerDrawable = resId;
        show();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        show();
    }

    public void setViewAdapter(WheelViewAdapter wheelAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = wheelAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        show();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeAllListener() {
        changingListeners.clear();
    }

    /** A cyclic wheel goes on from its last item to its first. */
    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter != null && cyclic && adapter.getItemsCount() > 0) {
            index = (index % adapter.getItemsCount() + adapter.getItemsCount()) % adapter.getItemsCount();
        }
        if (adapter != null && index >= 0 && index < adapter.getItemsCount() && index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        show();
    }

    private void show() {
        removeAllViews();
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        setPadding(getPaddingLeft(), getTopHeight(), getPaddingRight(), getPaddingBottom());
        int first = Math.max(0, Math.min(currentItem - visibleItems / 2, adapter.getItemsCount() - visibleItems));
        for (int i = first; i < Math.min(adapter.getItemsCount(), first + visibleItems); i++) {
            final int index = i;
            View own = adapter.getItem(i, null, this);
            if (own != null) {
                own.setAlpha(needShadow && i != currentItem ? 0.5f : 1f);
                addView(own);
                continue;
            }
            TextView item = new TextView(getContext());
            item.setText(adapter instanceof AbstractWheelTextAdapter
                    ? ((AbstractWheelTextAdapter) adapter).getItemText(i) : String.valueOf(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 12, 0, 12);
            item.setTextColor(i == currentItem ? Color.BLACK : Color.GRAY);
            if (i == currentItem && centerDrawable != 0) {
                item.setBackgroundResource(centerDrawable);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
