// Stand-in for the maker's wheel-view library (com.nd.social.wheelview), which no registry serves: a wheel of text
// items, shown as a column of the visible items around the current one; tapping an item makes it the current one.
package com.nd.social.wheelview.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;

public class WheelView extends LinearLayout {
    private TextWheelAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private int centerDrawable;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCenterDrawable(int resId) {
        centerDrawable = resId;
        show();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        show();
    }

    public void setViewAdapter(TextWheelAdapter wheelAdapter) {
        adapter = wheelAdapter;
        show();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
            currentItem = index;
        }
        show();
    }

    private void show() {
        removeAllViews();
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int first = Math.max(0, Math.min(currentItem - visibleItems / 2, adapter.getItemsCount() - visibleItems));
        for (int i = first; i < Math.min(adapter.getItemsCount(), first + visibleItems); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(adapter.getItemText(i));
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
