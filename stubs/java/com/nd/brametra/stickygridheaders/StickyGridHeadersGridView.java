// Stand-in for StickyGridHeaders (a copy under com.nd.brametra), which no registry serves: a grid of an adapter's
// items in which each group of items starts with its header, in a cell of its own; a tap on an item reports the
// item's position in the adapter.
package com.nd.brametra.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyGridHeadersGridView extends GridView {

    private StickyGridHeadersSimpleArrayAdapter<?> mAdapter;
    private final List<Integer> mCells = new ArrayList<>();
    private OnItemClickListener mListener;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Headers take their own cells and scroll with the items either way. */
    public void setAreHeadersSticky(boolean sticky) {
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int cell = mCells.isEmpty() ? position : mCells.get(position);
                if (cell >= 0 && mListener != null) {
                    mListener.onItemClick(parent, view, cell, id);
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!(adapter instanceof StickyGridHeadersSimpleArrayAdapter)) {
            super.setAdapter(adapter);
            return;
        }
        mAdapter = (StickyGridHeadersSimpleArrayAdapter<?>) adapter;
        mCells.clear();
        Long last = null;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            long header = mAdapter.getHeaderId(i);
            if (last == null || last != header) {
                mCells.add(-1 - i);
                last = header;
            }
            mCells.add(i);
        }
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mCells.size();
            }

            @Override
            public Object getItem(int position) {
                int cell = mCells.get(position);
                return mAdapter.getItem(cell >= 0 ? cell : -1 - cell);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                return mCells.get(position) >= 0 ? 0 : 1;
            }

            @Override
            public boolean isEnabled(int position) {
                return mCells.get(position) >= 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int cell = mCells.get(position);
                return cell >= 0 ? mAdapter.getView(cell, convertView, parent)
                        : mAdapter.getHeaderView(-1 - cell, convertView, parent);
            }
        });
    }
}
