package com.nd.hy.ele.channel.view.zrefactor.page;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.hy.ele.channel.view.wighet.RecyclerViewMore;
import com.nd.hy.ele.stickly.recyclerview.StickyRecyclerViewHeaderFooterAdapter;

import java.util.List;

/**
 * The load-more footer of the channel page's sticky list: the next page of the last row's list is asked for when the
 * list (or the scroll view around it) reaches its end while that list has more; with no more it says so.
 */
public class CptTickyRecyclerViewMore extends RecyclerViewMore<Object> {
    private final String mNoMoreValue;
    private boolean mHasMore;

    public CptTickyRecyclerViewMore(RecyclerView recyclerView, StickyRecyclerViewHeaderFooterAdapter adapter,
                                    NestedScrollView nestedScrollView, String noMoreValue, int backgroundColor) {
        super(recyclerView, adapter);
        mNoMoreValue = noMoreValue;
        if (backgroundColor != 0) {
            mRlFooter.setBackgroundResource(backgroundColor);
        }
        if (nestedScrollView != null) {
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
                if (!v.canScrollVertically(1) && !isLoadingMore && mHasMore) {
                    isLoadingMore = true;
                    showFooterLoading();
                    loadMore();
                }
            });
        }
    }

    /**
     * The status of the last row's list after a page: with more, the next page is asked for at the end; without,
     * the footer says there is no more where the list has rows and showMore, and stays hidden where it has none.
     */
    @SuppressWarnings("unchecked")
    public void setMoreLoadStatus(List<ChanelPageData> data, boolean hasMore, boolean hasData, boolean showMore) {
        List<Object> rows = null;
        if (data != null && !data.isEmpty() && data.get(data.size() - 1) != null) {
            rows = data.get(data.size() - 1).getListData();
        }
        int size = rows == null ? 0 : rows.size();
        mHasMore = hasMore;
        setListData(rows, hasMore ? size + 1 : size);
        if (hasMore) {
            showMoreView();
        } else if (hasData && showMore) {
            showNoMoreView();
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            invisibleFooter();
        }
    }

    @Override
    public void showNoMoreView() {
        super.showNoMoreView();
        if (StringUtil.isNotBlank(mNoMoreValue)) {
            mTvFooter.setText(mNoMoreValue);
        }
    }

    public void showMoreView() {
        mFooterView.setVisibility(View.VISIBLE);
    }

    public void invisibleFooter() {
        mFooterView.setVisibility(View.INVISIBLE);
    }

    public void hideFooter() {
        mFooterView.setVisibility(View.GONE);
    }
}
