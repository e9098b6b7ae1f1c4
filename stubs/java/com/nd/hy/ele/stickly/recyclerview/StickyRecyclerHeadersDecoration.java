// Stand-in for the maker's sticky-list library (com.nd.hy.ele.stickly), which no registry serves: draws the sticky
// header of each section of a vertical list (the rows that share a header id) above its first row, and the header of
// the section at the top of the list pinned there, pushed up by the next section's header. Header views are kept by
// header id until invalidateHeaders.
package com.nd.hy.ele.stickly.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerViewHeaderFooterAdapter mAdapter;
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaders = new LongSparseArray<>();
    /** Where each header was drawn last, by adapter position of its row, for the touch listener. */
    private final android.util.SparseArray<Rect> mHeaderRects = new android.util.SparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerViewHeaderFooterAdapter adapter) {
        mAdapter = adapter;
    }

    public void invalidateHeaders() {
        mHeaders.clear();
        mHeaderRects.clear();
    }

    /** The header view of a row, made and laid out to the list's width once per header id. */
    public View getHeaderView(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaders.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent, position);
            if (holder == null) {
                return null;
            }
            mHeaders.put(id, holder);
        }
        mAdapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED),
                        0, header.getLayoutParams().height));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private boolean startsSection(int position) {
        long id = mAdapter.getHeaderId(position);
        return id >= 0 && (position == 0 || mAdapter.getHeaderId(position - 1) != id);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            View header = getHeaderView(parent, position);
            if (header != null) {
                outRect.set(0, header.getHeight(), 0, 0);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        mHeaderRects.clear();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mAdapter.getHeaderId(position) < 0 || (i > 0 && !startsSection(position))) {
                continue;
            }
            View header = getHeaderView(parent, position);
            if (header == null) {
                continue;
            }
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // The section at the top keeps its header pinned, until the next section's header reaches it.
                top = Math.max(0, top);
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && mAdapter.getHeaderId(nextPosition) != mAdapter.getHeaderId(position)
                            && startsSection(nextPosition)) {
                        View nextHeader = getHeaderView(parent, nextPosition);
                        int nextTop = next.getTop() - (nextHeader == null ? 0 : nextHeader.getHeight());
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            Rect rect = new Rect(parent.getPaddingLeft(), top, parent.getPaddingLeft() + header.getWidth(), top + header.getHeight());
            mHeaderRects.put(position, rect);
            canvas.save();
            canvas.translate(rect.left, rect.top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** The adapter position of the row whose header was drawn under a point, or -1. */
    public int findHeaderPositionUnder(int x, int y) {
        for (int i = 0; i < mHeaderRects.size(); i++) {
            if (mHeaderRects.valueAt(i).contains(x, y)) {
                return mHeaderRects.keyAt(i);
            }
        }
        return -1;
    }

    /** Where the header of that row was drawn last, or null. */
    public Rect getHeaderRect(int position) {
        return mHeaderRects.get(position);
    }
}
