/*
 * Searches groups by keyword through SearchGroupPresenterImpl and lists them in a RecyclerView
 * with a HotGroupAdapter. onSearchChange trims the key and asks for a first page. When scrolling
 * comes to rest on the last row, checkLoadMore asks for the next page. The presenter answers
 * through onSearchResult, which replaces or appends rows and updates mStart and hasMore. It then
 * calls onSearchComplete, which clears loadingType so another load-more can go out. groupTag is
 * sent with every request.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.CompatItemDecoration;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.group.adapter.HotGroupAdapter;
import com.nd.module_im.group.presenter.ISearchGroupPresenter;
import com.nd.module_im.group.presenter.impl.SearchGroupPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Keyword group search with paging. A search asks for the first 20, and reaching the last row asks
 * for the next page from mStart while a key is set and the previous page was full.
 */
public class SearchGroupView extends LinearLayout implements ISearchGroupPresenter.ISearchGroupView {
    /**
     * These are the values of loadingType; -1 means no search is pending.
     */
    private static final int TYPE_SEARCH_GROUPS = 0;
    private static final int TYPE_GET_RECOMMEND_GROUPS = 1;

    private Context mContext;
    private RecyclerView mListView;
    private HotGroupAdapter mAdapter;

    /**
     * A result with 20 rows keeps hasMore true; a shorter result ends paging.
     */
    private int SEARCH_PAGE_SIZE = 20;
    private int RECOMMEND_PAGE_SIZE = 10;
    /**
     * Offset for the next load-more. It equals the number of search rows shown.
     */
    private int mStart;

    private ISearchGroupPresenter mPresenter;

    private TextView mTvNoResult;
    private int groupTag;

    private boolean hasMore = true;
    /**
     * Stays empty until a non-blank key is searched. onSearchCancel empties it again, and an empty
     * key blocks load-more.
     */
    private String currentKey = "";
    private int loadingType = -1;


    public SearchGroupView(Context context) {
        super(context);
        init(context);
    }

    public SearchGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initComponent();
        // initComponent must run before initData, because initData sets the adapter on mListView,
        // which initComponent finds.
        initData();
        initEvent();
    }

    private void initData() {
        mPresenter = new SearchGroupPresenterImpl(this);

        mAdapter = new HotGroupAdapter(null, null);
        mListView.setAdapter(mAdapter);
    }

    private void initComponent() {
        LayoutInflater inflater = StyleUtils.getThemeInflater(mContext, R.style.im_chat_IMModuleTheme);
        inflater.inflate(R.layout.im_chat_page_search_group, this);
        setOrientation(LinearLayout.VERTICAL);
        mListView = (RecyclerView) findViewById(R.id.rlv_list);
        mTvNoResult = (TextView) findViewById(R.id.tv_group_search_no_result);

        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        //设置 间距
        mListView.addItemDecoration(new CompatItemDecoration(getResources(),
                0, 70));
    }

    private void initEvent() {
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more is checked only when scrolling stops, not on every scroll frame. A
                // drag hides the soft keyboard.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 滚动停止
                        checkLoadMore(recyclerView);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 手指滑动，滚动中
                        ActivityUtil.hideSoftInput(recyclerView.getContext());
                        break;
                    default:
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 看是否需要加载更多
     *
     * @param recycleView recycleView
     */
    private void checkLoadMore(RecyclerView recycleView) {
        // Nothing is loaded when the list is empty, when the last page was short, or when no key
        // is active.
        if (mAdapter == null || mAdapter.getItemCount() == 0 || !hasMore) {
            return;
        }

        if (TextUtils.isEmpty(currentKey)) {
            return;
        }


        LinearLayoutManager layoutManager = ((LinearLayoutManager) recycleView.getLayoutManager());

        // With 20 rows, position 19 visible gives 19+1 == 20, so the next page is requested.
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if ((lastVisibleItem + 1) == mAdapter.getItemCount()) {
            //显示加载更多，
            loadSearchGroups(currentKey, true);
        }
    }

    @Override
    public void onSearchResult(List<Group> groups, boolean loadMore) {
        if (mAdapter != null) {
            mTvNoResult.setVisibility(View.GONE);
            if (groups != null && groups.size() > 0) {
                // A page of 20 keeps hasMore true; a page of 7 sets it false, so later scrolling
                // asks for nothing.
                if (groups.size() < SEARCH_PAGE_SIZE) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                // Load-more appends and moves mStart on, from 20 to 40, for example. A fresh
                // search replaces the rows and sets mStart to the page size.
                if (loadMore) {
                    mAdapter.addGroups(currentKey, groups);
                    mStart += groups.size();
                } else {
                    mAdapter.setGroups(currentKey, groups);
                    mStart = groups.size();
                }
            } else {
                // An empty load-more only ends paging and keeps the rows. An empty fresh search
                // clears the list and shows the no-result text.
                if (loadMore) {
                    hasMore = false;
                } else {
                    mStart = 0;
                    hasMore = false;
                    mAdapter.setGroups(null, null);
                    mTvNoResult.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onSearchComplete() {
        // Until this runs, loadSearchGroups drops load-more requests, so two page requests never
        // overlap.
        loadingType = -1;
    }

    @Override
    public void onSearchError(Throwable e) {
        // Only shows a toast; rows, mStart and hasMore stay as they were.
        ToastUtils.display(mContext, R.string.im_chat_search_failed);
    }

    private void loadSearchGroups(String key, boolean loadMore) {
        // Only load-more waits for a pending search. A fresh search is always sent, even while
        // another is running.
        if (loadMore && loadingType == TYPE_SEARCH_GROUPS) {
            return;
        }

        // When offline, only a toast is shown. loadingType is left unchanged, so no request is
        // treated as pending.
        if (!NetWorkUtils.isNetworkAvaiable(mContext)) {
            ToastUtils.display(mContext, R.string.im_chat_network_unavailable);
            return;
        }
        loadingType = TYPE_SEARCH_GROUPS;
        // A fresh search asks for the first page; only a load-more goes on from mStart.
        mPresenter.searchGroupByKey(key, groupTag, loadMore ? mStart : 0, SEARCH_PAGE_SIZE, loadMore);
    }

    public void onSearchCancel() {
        currentKey = "";
    }

    public void onSearchChange(String key) {
        // The offset restarts at 0 when the key differs from the current one, ignoring case; a
        // repeated key searches from 0 too (see loadSearchGroups). key must not be null because
        // it is trimmed below.
        if (currentKey == null || !currentKey.equalsIgnoreCase(key)) {
            mStart = 0;
        }

        // The check above compares the trimmed previous key with the untrimmed new one. So "abc "
        // after "abc" also resets mStart.
        currentKey = key.trim();
        // A blank key leaves currentKey empty, sends no request and stops load-more. The rows
        // already shown stay.
        if (!TextUtils.isEmpty(currentKey)) {
            loadSearchGroups(currentKey, false);
        }
    }

    public void release() {
        if (null != mPresenter) {
            // Releases the presenter. Call this when the view is discarded.
            mPresenter.release();
        }
    }

    public void setGroupTag(int groupTag) {
        // Sent with every later search request, so set it before the first search.
        this.groupTag = groupTag;
    }
}
