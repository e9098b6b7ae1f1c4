package com.nd.module_im.im.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands a list difference on to the list's adapter; a row that comes in at the top while the list shows its top is
 * scrolled into view.
 */
public class DiffListUpdateCallback implements ListUpdateCallback {
    private final RecyclerView mView;
    private final RecyclerView.Adapter<?> mAdapter;

    public DiffListUpdateCallback(RecyclerView view, RecyclerView.Adapter<?> adapter) {
        mView = view;
        mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        boolean atTop = mView.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) mView.getLayoutManager()).findFirstVisibleItemPosition() <= 0;
        mAdapter.notifyItemRangeInserted(position, count);
        if (position == 0 && atTop) {
            mView.scrollToPosition(0);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        mAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        mAdapter.notifyItemRangeChanged(position, count, payload);
    }
}
