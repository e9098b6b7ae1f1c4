/*
 * Adds load-more paging to a RecyclerView. Its layout manager must be a LinearLayoutManager, and
 * the adapter must be a RecyclerViewHeaderFooterAdapter; otherwise the constructor casts throw
 * ClassCastException. initMoreView inflates a footer, adds it to the adapter and registers a
 * scroll listener. When scrolling stops at the end while fewer items are loaded than the total, it
 * sets isLoadingMore, shows the loading footer and calls the listener. The caller then reports the
 * result through setListData, which clears the flag, or through showErrFooterLoading on failure.
 */
package com.nd.hy.ele.channel.view.wighet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.ele.channel.R;

import java.util.List;

/**
 * LinearLayout.VERTICAL  垂直加载更多
 * LinearLayout.HORIZONTAL 水平加载更多
 * @param <T> Data
 */
public class RecyclerViewMore<T> {

    LinearLayoutManager mLayoutManager;
    LoadDataMoreeLinster mLoadMoreLinster;
    protected RecyclerViewHeaderFooterAdapter mListAdapter;
    RecyclerView mRecyclerView;
    Context mContext;
    List<T> mListData;
    /**
     * Total item count reported by the caller; compared with mListData.size() to decide whether
     * another page exists.
     */
    protected int mTotalCount = 0;
    /**
     * Set while a page request is in flight so repeated idle scroll events do not request the same
     * page twice.
     */
    protected boolean isLoadingMore = false;

    protected View mFooterView;
    protected RelativeLayout mRlFooter;
    protected TextView mTvFooter;
    protected CircularProgressBar mPbFooter;

    public RecyclerViewMore(RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        mRecyclerView = recyclerView;
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mContext = recyclerView.getContext();
        mListAdapter = adapter;
        initMoreView();
    }

    public RecyclerViewMore(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mContext = recyclerView.getContext();
        mListAdapter = (RecyclerViewHeaderFooterAdapter)recyclerView.getAdapter();
        initMoreView();
    }

    public static Builder with(RecyclerView recyclerView)
    {
        return new Builder(recyclerView);
    }

    public static class Builder{

        protected View mFooterView;
        RecyclerView mRecyclerView;
        Context mContext;

        public Builder(Context context)
        {
            this.mContext = context;

        }
        public Builder(RecyclerView recyclerView)
        {
            this.mRecyclerView = recyclerView;

        }
    }

    /**
     * Call after each page arrives; resetting isLoadingMore lets the next idle scroll at the end
     * request another page.
     */
    public void setListData(List<T> listData, int totalCount) {
        mListData = listData;
        mTotalCount = totalCount;
        isLoadingMore = false;
    }
    public void setLoadMoreLinster (LoadDataMoreeLinster linster)
    {
        mLoadMoreLinster = linster;
    }
    public void isLoadingMore (boolean linster)
    {
        isLoadingMore = linster;
    }
    public void initMoreView() {
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.el_channel_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (CircularProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout)mFooterView.findViewById(R.id.footer_view);
        mListAdapter.addFooter(mFooterView);
        // The footer starts INVISIBLE, keeping its space without showing anything, until a loading
        // or end-of-data state is set.
        mFooterView.setVisibility(View.INVISIBLE);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                // count is the position of the footer after the headers and data items. With 2
                // headers and 10 items, count is 12, so a request fires once position 11 (the last
                // data item) or later is the last visible one.
                int count = mListAdapter.getIntermediaryItemCount() + mListAdapter.getHeaderCount();
                if(newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition >= count-1 && !isLoadingMore && (mListData != null && mTotalCount > mListData.size()))
                {
                    isLoadingMore = true;
                    showFooterLoading();
                    loadMore();
                }
                else if(mListData != null && mTotalCount == mListData.size())
                {
                    showNoMoreView();
                }
            }
        });
    }

    public void loadMore()
    {
        if(mLoadMoreLinster != null) {
            mLoadMoreLinster.loadMore();
        }
    }

    public void showFooterLoading() {
        if(mTvFooter != null)
        {
            // The footer row is shown only when the items do not all fit on screen, so a short
            // list shows no trailing loading text.
            if(isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            }else
            {
                mRlFooter.setVisibility(View.INVISIBLE);
            }

            mTvFooter.setText(R.string.el_channel_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }

    }

    public void showNoMoreView() {
        isLoadingMore = false;
        if (mRlFooter != null) {
            if(isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            }else
            {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.el_channel_no_more_data);
        }
    }

    /**
     * Clears the loading flag so the next idle scroll at the end retries, and swaps the spinner
     * for the retry text without changing the footer's visibility.
     */
    public void showErrFooterLoading()
    {
        isLoadingMore = false;
        if (mRlFooter != null)
        {
            mTvFooter.setText(R.string.el_channel_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }
    // 如果内容超出屏幕，则显示FooterView
    private boolean isContentOverScreen()
    {
        if (mLayoutManager != null) {
            // Counts positions from the first fully visible to the last visible one. If that
            // equals headers + total + footers, everything fits and the method returns false.
            // Example: 1 header, 5 items and 1 footer all visible gives 7 == 7.
            int count = mLayoutManager.findLastVisibleItemPosition() - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;//第一个完全可见的position到最后一个可见的position
            return count !=  mTotalCount + mListAdapter.getHeaderCount() + mListAdapter.getFooterCount();  //total =数据+头+尾
        }
        return false;
    }

    /**
     * Implemented by the caller to fetch the next page; it is called from the scroll callback
     * right after the footer switches to loading.
     */
    public interface LoadDataMoreeLinster
    {
        void loadMore();
    }

}
