/*
 * Wraps another adapter and appends one footer row after its items, which shows the load-more
 * state and triggers the next page load. When the footer is bound in state 0 or 3 with a listener
 * set, it switches to loading and calls onLoadMore. The caller then reports the outcome through
 * setLoadState, which redraws the footer once it has been bound. Non-footer rows are forwarded to
 * the wrapped adapter with unchanged positions, but always under view type 1001.
 */
package com.nd.module_emotionmall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_emotionmall.R;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The RecyclerView observes this adapter, so changes to the wrapped data must be notified on
     * this adapter for them to show.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private LoadMoreListener loadMoreListener;
    /**
     * The last footer holder that was bound. It is null until the footer first appears, so
     * setLoadState before then only stores the state.
     */
    private LoadMoreViewHolder footerHolder;

    /**
     * Starts at 0, the idle state, so the first bind of the footer starts a load.
     */
    private int loadState;

    public LoadMoreAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    public int getLoadState() {
        return loadState;
    }

    // states: 0 idle-ready, 1 loading, 2 no more data, 3 failed, 4 hidden
    private void updateFooter() {
        // States 0 and 1 look the same: a spinner with the load-more text.
        switch (getLoadState()) {
            case 0:
            case 1:
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadText.setText(R.string.emotionmall_lv_load_more);
                break;
            case 2:
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadText.setText(R.string.emotionmall_lv_no_more_data);
                break;
            case 3:
                footerHolder.itemView.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadText.setText(R.string.emotionmall_lv_retry);
                break;
            case 4:
                footerHolder.itemView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private boolean isFooterPosition(int position) {
        // Any position at or past the wrapped count is the footer, e.g. with 10 wrapped items only
        // position 10.
        return wrappedAdapter != null && position >= wrappedAdapter.getItemCount();
    }

    public LoadMoreAdapter setLoadMoreListener(LoadMoreListener listener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared here.
        if (listener != null) {
            this.loadMoreListener = listener;
        }
        return this;
    }

    public void setWrappedAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        if (footerHolder != null) {
            updateFooter();
        }
    }

    @Override
    public int getItemCount() {
        // An empty or missing wrapped adapter gives 0, so an empty list shows no footer; 10 items
        // give 11.
        return wrappedAdapter != null && wrappedAdapter.getItemCount() > 0 ? wrappedAdapter.getItemCount() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 1000: footer, 1001: wrapped content
        return isFooterPosition(position) ? 1000 : 1001;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1000) {
            footerHolder = (LoadMoreViewHolder) holder;
            updateFooter();
            int state = loadState;
            // Moving to state 1 before the callback means a new bind of the footer during that
            // load does not start a second request.
            if (state == 0 || state == 3) {
                if (loadMoreListener != null) {
                    loadState = 1;
                    loadMoreListener.onLoadMore();
                }
            }
            // Tapping the footer retries only in failed state 3; setLoadState switches the footer
            // to the loading look before the callback.
            footerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreListener != null && loadState == 3) {
                        setLoadState(1);
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        } else {
            // Content rows map one-to-one to the wrapped adapter's positions.
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1000) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotionmall_recyclerview_footer, parent, false);
            return new LoadMoreViewHolder(view);
        } else if (wrappedAdapter == null) {
            return null;
        }
        // The wrapped adapter receives view type 1001 here, not its own view types.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cached in the constructor so updateFooter does not search the view tree on each state
         * change.
         */
        private TextView loadText;
        private ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            loadText = (TextView) itemView.findViewById(R.id.load_tv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.load_progress_bar);
        }

    }

}
