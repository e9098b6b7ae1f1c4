package com.nd.sdp.channel.widgets;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the row of one item type at the top of the list once it has scrolled past it: a copy of the row, bound by
 * the list's adapter, is shown in the container over the list (with the given background), and taken away when
 * the row comes back into view.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final int itemType;
    private final int background;
    private final ViewGroup container;
    private RecyclerView.ViewHolder stickyHolder;
    private int stickyPosition = RecyclerView.NO_POSITION;
    private RecyclerView.Adapter observedAdapter;
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            stickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            stickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            stickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            stickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            stickyPosition = RecyclerView.NO_POSITION;
        }
    };

    private StickyItemDecoration(Builder builder) {
        itemType = builder.itemType;
        background = builder.background;
        container = builder.container;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (container == null || adapter == null || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
            stickyPosition = RecyclerView.NO_POSITION;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int position = RecyclerView.NO_POSITION;
        for (int i = Math.min(first, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == itemType) {
                position = i;
                break;
            }
        }
        View firstView = parent.getLayoutManager().findViewByPosition(first);
        boolean passed = position != RecyclerView.NO_POSITION && (position < first || (firstView != null && firstView.getTop() < 0));
        if (!passed) {
            container.removeAllViews();
            stickyPosition = RecyclerView.NO_POSITION;
            return;
        }
        if (position != stickyPosition) {
            if (stickyHolder == null) {
                stickyHolder = adapter.createViewHolder(container, itemType);
                stickyHolder.itemView.setBackgroundColor(background);
            }
            adapter.bindViewHolder(stickyHolder, position);
            container.removeAllViews();
            container.addView(stickyHolder.itemView);
            stickyPosition = position;
        }
    }

    public static class Builder {
        private int itemType;
        private int background;
        private ViewGroup container;

        public Builder itemType(int itemType) {
            this.itemType = itemType;
            return this;
        }

        public Builder tintStickyItemBackground(int color) {
            this.background = color;
            return this;
        }

        public Builder showInContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public StickyItemDecoration build() {
            return new StickyItemDecoration(this);
        }
    }
}
