package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal strip of the adapter's views. It tells the handler whether its start (10 hidden,
 * 11 shown) and its end (20 hidden, 21 shown) can still be scrolled to.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout itemsLayout;
    private Handler handler;
    private AdapterView.OnItemClickListener itemClickListener;
    private ListAdapter observedAdapter;
    private android.database.DataSetObserver dataSetObserver;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        addView(itemsLayout);
    }

    public void initHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAdapter(final ListAdapter adapter) {
        if (observedAdapter != null && dataSetObserver != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        itemsLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            itemsLayout.addView(createItem(adapter, i));
        }
        dataSetObserver = new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                int count = adapter.getCount();
                while (itemsLayout.getChildCount() > count) {
                    itemsLayout.removeViewAt(itemsLayout.getChildCount() - 1);
                }
                for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                    adapter.getView(i, itemsLayout.getChildAt(i), itemsLayout);
                }
                for (int i = itemsLayout.getChildCount(); i < count; i++) {
                    itemsLayout.addView(createItem(adapter, i));
                }
            }
        };
        observedAdapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
    }

    private View createItem(final ListAdapter adapter, final int position) {
        View item = adapter.getView(position, null, itemsLayout);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                }
            }
        });
        return item;
    }

    public int getCurrentX() {
        return getScrollX();
    }

    public int getMaxX() {
        return Math.max(0, itemsLayout.getWidth() - getWidth());
    }

    public void scrollTo(int x) {
        smoothScrollTo(x, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (handler != null) {
            handler.sendEmptyMessage(l <= 0 ? 10 : 11);
            handler.sendEmptyMessage(l >= getMaxX() ? 20 : 21);
        }
    }
}
