/*
 * Shows the current user's answers as a paged, pull-to-refresh list with an optional statistics
 * and sort header, a loading footer, and empty or failure state views. The fragment is the view
 * for MyAnswerFragmentPresenterImpl: it asks the presenter to fetch a page or toggle a like, and
 * results come back through the onFetch and onAnswerLike callbacks. The presenter is handed this
 * fragment, so it can read paging, sort and identity values through the getters. Loaded items are
 * kept in mDatas, passed to the MyAnswerIntermediary and redrawn through a header/footer adapter.
 * pageIndex advances after each successful page. Configuration setters must run before the view is
 * created, because initView reads them only once there.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cfgCenter.ConfigData;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.route.detail.QuestionDetailRoute;
import com.nd.hy.android.sdp.qa.view.base.BaseLazyFragment;
import com.nd.hy.android.sdp.qa.view.control.RefreshController;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.QuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.QuestionStatisticsViewDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.SortMenuListener;
import com.nd.hy.android.sdp.qa.view.qa.mine.intermediary.MyAnswerIntermediaryDispatcher;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 我的回答
 *
 */
public class MyAnswerFragment extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        RefreshController,
        MyAnswerFragmentPresenter.View,
        MyAnswerIntermediaryDispatcher,
        OnMyAnswerClickListener,
        QuestionListDispatcher,
        QuestionStatisticsViewDispatcher {

    private static final String LOG_TAG = "MyAnswerFragment";

    /**
     * Created in onViewCreated, so it stays null until the view exists. remoteData and answerLike
     * check for null and do nothing before that point.
     */
    private MyAnswerFragmentPresenter mPresenter;
    private LinearLayoutManager layoutManager;
    private MyAnswerIntermediary mIntermediary;
    /**
     * Sort filter that the presenter reads through isAccepted(). It stays null until a sort item
     * is picked in refreshDataBySortChange.
     */
    private Boolean isAccepted;

    /**
     * The single list of loaded answers. It is cleared when the first page arrives, extended by
     * later pages, and shared with the intermediary through setDatas.
     */
    private List<MyAnswerItem> mDatas = new ArrayList<>();

    @Restore("custom_id")
    private String custom_id;

    @Restore("target_id")
    private String target_id;

    @Restore("custom_type")
    private String customType;

    @Restore("from")
    private String from;

    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;

    /**
     * Optional external click handler. When it is null, initRecyclerView makes the fragment itself
     * handle item and like clicks.
     */
    private OnMyAnswerClickListener mMyAnswerItemClickListener;

    //--------------------------------------------------------------------------------------------------
    private View mQuestionListHeaderView;
    private View mQuestionListFooterView;
    private View mInjectedEmptyView;

    private QuestionListGeneralConfig mGeneralQuestionListConfig;

    private StateViewManager stateViewManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private SwipeRefreshLayout mSrlAnswer;
    private RecyclerView mRvList;
    private ViewGroup mStateViewLayer;
    private View mStateViewParent;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    private String mDisplayTheme;
    private boolean mIsOnPause;
    /**
     * Set by reloadNow so that the next onResume skips both its resume-refresh and its pending
     * reloadOnce work. It is cleared the first time onResume sees it.
     */
    private boolean mBlockOnResumeRefreshOnce = false;
    /**
     * Read only in initView, so changing it after the view is created has no effect on the current
     * view.
     */
    private boolean mHasStatisticsView = true;
    private AbstractQuestionStatisticsView questionStatisticsView;
    private ViewGroup statisticsContainer;

    public static MyAnswerFragment newInstance(String custom_id,
            String target_id,
            String customType,
            String from,
            boolean isUserQaLimit,
            boolean isDegradationPlanEnable) {
        MyAnswerFragment fragment = new MyAnswerFragment();
        Bundle args = new Bundle();
        args.putString("custom_id", custom_id);
        args.putString("target_id", target_id);
        args.putString("custom_type", customType);
        args.putString("from", from);
        args.putBoolean("isUserQaLimit", isUserQaLimit);
        args.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_my_answer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
        // The presenter is created only after initView and initEvent. Every view it may touch,
        // such as the adapter and the state manager, is therefore built before onStart runs.
        mPresenter = new MyAnswerFragmentPresenterImpl(this);
        mPresenter.onStart();
    }

    @Override
    protected void onLazyLoad() {
        // Lazy loading always restarts from the first page, not from the current pageIndex.
        firstRemoteData();
    }

    @Override
    public void setBlockOnResumeRefreshOnce(boolean blockOnResumeRefreshOnce) {
        mBlockOnResumeRefreshOnce = blockOnResumeRefreshOnce;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reloadNow has just fetched data, so this resume consumes the flag and skips both
        // branches below.
        if (mBlockOnResumeRefreshOnce) {
            mBlockOnResumeRefreshOnce = false;
            return;
        }

        // A pull-to-refresh was still showing when the fragment paused, so the request is issued
        // again without force. mIsOnPause is cleared only on this path.
        if (mIsOnPause && mSrlAnswer != null && mSrlAnswer.isRefreshing()) {
            mIsOnPause = false;
            mSrlAnswer.setRefreshing(true);
            refreshData(false);

            return;
        }
        // A reload requested through reloadOnce while the fragment was away runs once here and
        // then clears itself.
        if (mDoLoadOnceOnResume) {
            mDoLoadOnceOnResume = false;
            firstRemoteData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.onDestroy();
        }
    }


    private boolean mDoLoadOnceOnResume = false;

    @Override
    public void reloadOnce() {
        mDoLoadOnceOnResume = true;
    }

    @Override
    public void reloadNow() {
        firstRemoteData();
        // The flag is set after the fetch has started, so that the next onResume does not start a
        // second load on top of this one.
        mBlockOnResumeRefreshOnce = true;
    }

    /**
     * Resets paging so the next success is treated as the first page and replaces mDatas instead
     * of appending to it.
     */
    public void firstRemoteData() {
        pageIndex = FIRST_INDEX;
        remoteData(false);
    }

    public void refreshData(boolean force) {
        if (!force && ConfigData.getInstance().isDegradationPlanEnable()) {
            force = false;
        }
        // Every refresh restarts paging at page 0 and shows the swipe spinner, whether it came
        // from a gesture or a sort change.
        pageIndex = FIRST_INDEX;
        mSrlAnswer.setRefreshing(true);
        remoteData(force);
    }

    private void remoteData(boolean force) {
        if (mPresenter != null) {
            mPresenter.fetchData(force);
        }
    }

    @Override
    public void onFetchMyAnswerSuccessful(boolean fromLocal, MyAnswerList answerList) {
        // totalCount drives both the load-more condition in the scroll listener and the "no more
        // data" footer.
        totalCount = answerList.getTotal();
        onRefreshComplete();
        if (questionStatisticsView != null) {
            questionStatisticsView.updateViewData(totalCount);
        }

        // Captured before pageIndex is incremented below, because the scroll-to-top check needs to
        // know which page this was.
        boolean isFirstPage = pageIndex == FIRST_INDEX;
        if (pageIndex == FIRST_INDEX) {
            mDatas.clear();
            mIntermediary.setDatas(mDatas);
        }

        if (answerList.getQuestionItemList() != null) {
            mDatas.addAll(answerList.getQuestionItemList());
            mIntermediary.setDatas(mDatas);
        }
        mAdapter.notifyDataSetChanged();
        // The index now names the next page to request. Example: with a total of 25 and 10 per
        // page, three successes load 10, 20 and then 25 items, and pageIndex ends at 3.
        pageIndex++;

        // Runs after onRefreshComplete has hidden the footer, so the footer reappears only when
        // every item up to totalCount is loaded.
        showNoMoreViewIfNeed();
        showEmptyViewIfNoData();

        isFirstLoad = false;
        // The scroll is posted 100 ms later, after the adapter change has been laid out. mRvList
        // is checked again inside the runnable in case the view is gone by then.
        if (isFirstPage && scrollToTopAfterRequest) {
            scrollToTopAfterRequest = false;

            if (mRvList != null) {
                mRvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRvList != null) {
                            mRvList.scrollToPosition(0);
                        }
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onFetchMyAnswerFailure(Throwable e) {
        onRefreshComplete();
        // Only a failed first page replaces the list with the load-fail state. A failed load-more
        // shows a toast and keeps pageIndex, so the next scroll to the end asks for the same page
        // again.
        if (pageIndex == FIRST_INDEX) {
            stateViewManager.showLoadFail();
        }
        toastMessage(e.getMessage());
        isFirstLoad = false;
    }

    private void answerLike(final int position, final MyAnswerItem item) {
        if (mPresenter != null) {
            mPresenter.answerLike(position, item);
        }
    }

    @Override
    public void onAnswerLikeSuccessful(final int position, final boolean isLiked, MyAnswerItem item, QuestionReplyList.ReplyItem replyItem) {
        // isLiked is the state before the toggle, and the item is flipped locally. Example: liked
        // with 5 likes becomes not liked with 4, and not liked with 5 becomes liked with 6.
        if (isLiked) {
            item.setIs_current_user_like(false);
            item.setLike_count(item.getLike_count() - 1);
        } else {
            item.setIs_current_user_like(true);
            item.setLike_count(item.getLike_count() + 1);
        }

        // Announces "cancel praise" when the previous state was liked, and "praise success"
        // otherwise.
        likeActionAccessibility(isLiked);
        mDatas.set(position, item);
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnswerLikeFailure(Throwable e) {

    }

    private void initEvent() {
        mSrlAnswer.setOnRefreshListener(this);
    }

    private void initView() {
        final View rootView = this.getView();
        mSrlAnswer = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_my_answer);
        // themeColor is used as a colour resource only when it is 0 or above. Otherwise the
        // default colour14 resource applies.
        if (this.mGeneralQuestionListConfig != null && this.mGeneralQuestionListConfig.themeColor >= 0) {
            mSrlAnswer.setColorSchemeResources(this.mGeneralQuestionListConfig.themeColor);
        } else {
            mSrlAnswer.setColorSchemeResources(R.color.color14);
        }
        mRvList = (RecyclerView) rootView.findViewById(R.id.rv_my_answer);

        initStateView();
        initRecyclerView();

        statisticsContainer = (ViewGroup) rootView.findViewById(R.id.layer_statistics);
        if (mHasStatisticsView) {
            // An instance injected through setQuestionStatisticsView is kept. The default
            // QuestionStatisticsView is built only when none was given.
            if (questionStatisticsView == null) {
                questionStatisticsView = new QuestionStatisticsView(getContext());
            }

            questionStatisticsView.setMode(5);
            // Any sort menu choice goes through refreshDataBySortChange, which stores the accepted
            // filter and reloads from the first page.
            questionStatisticsView.setSortMenuListener(new SortMenuListener() {
                @Override
                public void onSortMenuItemClick(int viewId, SortItem sort) {
                    refreshDataBySortChange(sort);
                }
            });
            // The container is emptied first so the statistics view is its only child.
            statisticsContainer.removeAllViews();
            statisticsContainer.addView(questionStatisticsView.self(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    //------------------------
    @Override
    public String getCustomId() {
        return this.custom_id;
    }

    @Override
    public String getTargetId() {
        return this.target_id;
    }

    @Override
    public String getCustomType() {
        return this.customType;
    }

    @Override
    public String getFrom() {
        return this.from;
    }

    @Override
    public Boolean isAccepted() {
        return this.isAccepted;
    }

    @Override
    public boolean isUserQaLimit() {
        return isUserQaLimit;
    }

    /**
     * Paging is zero-based, and each request asks for 10 items.
     */
    private static final int FIRST_INDEX = 0;
    private static final int PAGE_SIZE = 10;
    private int pageIndex = FIRST_INDEX;

    @Override
    public int getRequestPageIndex() {
        return pageIndex;
    }

    @Override
    public int getRequestPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public Fragment self() {
        return MyAnswerFragment.this;
    }

    @Override
    public MyAnswerIntermediary getMyAnswerIntermediary() {
        return mIntermediary;
    }

    @Override
    public void toastMessage(String message) {
        ToastUtil.showShortToast(AppContextUtil.getContext(), message);
    }

    @Override
    public <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // A null observable returns null rather than being passed to the base class.
        if (null == observable) {
            return null;
        }
        return super.bindLifecycle(observable);
    }

    @Override
    public void setMyAnswerIntermediary(MyAnswerIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    @Override
    public void setGeneralQuestionListConfig(QuestionListGeneralConfig generalQuestionListConfig) {
        this.mGeneralQuestionListConfig = generalQuestionListConfig;
    }

    private boolean scrollToTopAfterRequest = false;

    @Override
    public void refreshDataBySortChange(SortItem sortItem) {
        // A null sort item is ignored, so the filter and the list stay unchanged.
        if (sortItem == null) {
            return;
        }
        this.isAccepted = sortItem.getAccepted();
        // The scroll to top is only flagged here. onFetchMyAnswerSuccessful performs it when the
        // first page of the new sort arrives.
        if (this.mGeneralQuestionListConfig != null && this.mGeneralQuestionListConfig.sortChangeAnScrollToTop) {
            scrollToTopAfterRequest = true;
        }

        refreshData(false);
    }

    //------------------------
    private void initStateView() {
        View rootView = this.getView();

        mStateViewParent = rootView.findViewById(R.id.state_view_parent);
        mStateViewLayer = (ViewGroup) rootView.findViewById(R.id.state_view_layer);

        int resId = R.drawable.ele_qa_icon_no_data;
        // The "school-qa" entry point uses a different empty-state icon. Every other value of from
        // uses the default icon.
        if (TextUtils.equals(from, "school-qa")) {
            resId = R.drawable.ele_qa_icon_no_data_new;
        }
        StateViewManager.Builder stateViewBuilder = StateViewManager.with(mStateViewLayer)
                .empty(this.getResources().getDrawable(resId), getString(R.string.ele_qa_no_answer_yet), "")
                .retry(new RetryListener() {
                    // Retry shows the loading state and restarts from the first page, whatever
                    // page failed.
                    @Override
                    public void onRetry() {
                        stateViewManager.showLoading();
                        firstRemoteData();
                    }
                });

        // The ink-display loading layout takes priority over any configured loading layout. A
        // configured value of -1 means the library default is used.
        if (CommonUtil.isInkDisplay()) {
            stateViewBuilder.loading(R.layout.ele_qa_dialog_loading_ink);
        } else if (this.mGeneralQuestionListConfig != null && this.mGeneralQuestionListConfig.stateViewLayoutLoading != -1) {
            stateViewBuilder.loading(this.mGeneralQuestionListConfig.stateViewLayoutLoading);
        }
        stateViewManager = stateViewBuilder.build();
        // Loading is shown at once, so the list area shows a spinner until the first fetch
        // succeeds or fails.
        stateViewManager.showLoading();
    }

    /**
     * Guards against repeated load-more requests, because the scroll listener fires on every
     * scroll step. It is cleared only in onRefreshComplete, after success or failure.
     */
    private boolean isLoadMore;

    /**
     * pageIndex is not changed here. The request relies on the increment made by the previous
     * successful page.
     */
    private void loadMore() {
        isLoadMore = true;
        showFooterLoading();
        remoteData(false);
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    private boolean isFirstLoad = true;

    private void initRecyclerView() {
        initFooterView();
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());

        // An intermediary injected through setMyAnswerIntermediary is reused. Only a missing one
        // is created here.
        if (mIntermediary == null) {
            mIntermediary = new MyAnswerIntermediary(getContext());
        }
        mIntermediary.init(mDatas,
                this.mMyAnswerItemClickListener == null ? this : this.mMyAnswerItemClickListener,
                isDegradationPlanEnable);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // A header view is added only if one was set before the view was created. The footer is
        // always added.
        if (mQuestionListHeaderView != null) {
            mAdapter.addHeader(mQuestionListHeaderView);
        }
        mAdapter.addFooter(mQuestionListFooterView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);

        // Like themeColor, listBackgroundColor is treated as a colour resource only when it is 0
        // or above.
        if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.listBackgroundColor >= 0) {
            mRvList.setBackgroundColor(getResources().getColor(mGeneralQuestionListConfig.listBackgroundColor));
        }

        bindListener();
    }

    private void initFooterView() {
        // A footer view from the config takes priority over the inflated default. Either way it
        // must contain the tv_foot_message, pb_foot_loader and footer_view ids found below.
        if (this.mGeneralQuestionListConfig != null && this.mGeneralQuestionListConfig.footerView != null) {
            this.mQuestionListFooterView = this.mGeneralQuestionListConfig.footerView;
        }
        if (this.mQuestionListFooterView == null) {
            this.mQuestionListFooterView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.ele_qa_include_footer_view, null);
        }
        tvFooter = (TextView) mQuestionListFooterView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) mQuestionListFooterView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) mQuestionListFooterView.findViewById(R.id.footer_view);
    }

    private int totalCount;

    private void bindListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // This is the adapter position of the last data item. Example: with 10 answers and
                // one header the value is 10, so reaching that row or the footer after it counts
                // as the end.
                int intermediaryItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount() - 1;
                // Loading more needs a downward scroll, no load already running, and fewer items
                // loaded than the server total. Scrolling up never triggers a load.
                if (dy > 0 && lastVisibleItem >= intermediaryItemCount && !isLoadMore && totalCount > mDatas.size()) {
                    loadMore();
                }
            }
        });
    }

    private void showNoMoreViewIfNeed() {
        // An empty list is excluded, so the "no more data" footer never appears together with the
        // empty state.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void showEmptyViewIfNoData() {
        if (mDatas == null || mDatas.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private void showEmpty() {
        mStateViewParent.setVisibility(View.VISIBLE);
        // An empty view from the config is used only when none was injected directly, and it is
        // remembered after first use.
        if (mInjectedEmptyView == null && this.mGeneralQuestionListConfig != null && this.mGeneralQuestionListConfig.emptyView != null) {
            mInjectedEmptyView = this.mGeneralQuestionListConfig.emptyView;
        }
        // With an injected empty view, the state manager is put in content mode and the layer is
        // refilled with that view. Otherwise the manager's own empty state is shown.
        if (mInjectedEmptyView != null) {
            stateViewManager.showContent();
            mStateViewLayer.removeAllViews();
            mStateViewLayer.addView(mInjectedEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            stateViewManager.showEmpty();
        }
        mRvList.setVisibility(View.GONE);
    }

    private void showContent() {
        mStateViewParent.setVisibility(View.GONE);
        // Without an injected view, the layer is simply cleared. With one, the state manager is
        // switched back to content mode instead.
        if (mInjectedEmptyView == null) {
            mStateViewLayer.removeAllViews();
        } else {
            stateViewManager.showContent();
        }
        mRvList.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the success and failure paths. It re-enables load-more, hides the footer and stops
     * the swipe spinner.
     */
    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        mSrlAnswer.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture is the only caller here that asks for a forced fetch.
        refreshData(true);
    }

    @Override
    public void onItemClick(MyAnswerItem item) {
        // Two analytics calls record the click from the "myAnswer" source before the detail screen
        // opens with the stored theme and flags.
        CloudAtlasManager.viewQueDetailsClick(from, "myAnswer");
        Map<String, String> buryPoints = new HashMap<>();
        buryPoints.put("from", from);
        buryPoints.put("from_where", "myAnswer");
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002", "1", buryPoints);
        QuestionDetailRoute.launch(getContext(), item.getQuestionDetail(), mDisplayTheme, from, false, isDegradationPlanEnable);
    }

    @Override
    public void onLikeClick(int position, MyAnswerItem item) {
        answerLike(position, item);
    }

    private void likeActionAccessibility(final boolean isLiked) {
        mRvList.announceForAccessibility(getString(isLiked ? R.string.ele_qa_cancel_praise : R.string.ele_qa_praise_success));
    }

    @ReceiveEvents(name = {"submit_answer_reply_success_sticky", "delete_reply_success_sticky"})
    private void replyRefresh(String event) {
        // The sticky copy of whichever event arrived is cleared, so it is not handled again.
        if (event.equalsIgnoreCase("submit_answer_reply_success_sticky")) {
            EventBus.clearStickyEvents("submit_answer_reply_success_sticky");
        } else if (event.equalsIgnoreCase("delete_reply_success_sticky")) {
            EventBus.clearStickyEvents("delete_reply_success_sticky");
        }

        // Before the first load has finished, a reload is skipped because the initial request is
        // still pending.
        if (!isFirstLoad) {
            firstRemoteData();
        }
    }

    @ReceiveEvents(name = "update_current_user_reply_praise")
    private void receiveMyAnswerPraise(String event, final Object data) {
        if ("update_current_user_reply_praise".equals(event) && data instanceof Map) {
            EventBus.clearStickyEvents("update_current_user_reply_praise");
            // A full reload is already queued for the next onResume, so patching individual items
            // here would be wasted work.
            if (mDoLoadOnceOnResume) {
                return;
            }
            // The map is keyed by answer id. Only items whose getMyAnswerId is present as a key
            // take the new like state and count.
            @SuppressWarnings("unchecked") final Map<String, QuestionReplyList.ReplyItem> modifiedMap = (Map) data;
            if (modifiedMap.isEmpty()) {
                return;
            }

            boolean modified = false;
            if (mDatas != null && !mDatas.isEmpty()) {
                for (MyAnswerItem myAnswerItem : mDatas) {
                    if (myAnswerItem == null || TextUtils.isEmpty(myAnswerItem.getMyAnswerId())) {
                        continue;
                    }

                    if (!modifiedMap.containsKey(myAnswerItem.getMyAnswerId())) {
                        continue;
                    }

                    modified = true;
                    QuestionReplyList.ReplyItem replyItem = modifiedMap.get(myAnswerItem.getMyAnswerId());
                    myAnswerItem.setIs_current_user_like(replyItem.is_current_user_like());
                    myAnswerItem.setLike_count(replyItem.getLike_count());

                    Log.i(LOG_TAG, "receiveAnswerPraise :: found-->" + myAnswerItem.getMyAnswerId());
                }
            }

            // The adapter is refreshed only when at least one loaded item matched a key in the
            // map.
            if (modified) {
                mIntermediary.setDatas(mDatas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     *
     * API
     * -----------------------------------------------------------------------------------------------------------------------------------------
     */

    /**
     * @param emptyView 暂无回答的空视图
     */
    public MyAnswerFragment injectedEmptyView(final View emptyView) {
        // Returns this so calls can be chained. showEmpty and showContent read the field each time
        // they run, so it can be set at any point.
        this.mInjectedEmptyView = emptyView;
        return this;
    }

    @Override
    public void setHasQuestionStatisticsView(final boolean hasStatisticsView) {
        // Must be called before the view is created, because initView checks the flag only there.
        this.mHasStatisticsView = hasStatisticsView;
    }

    @Override
    public void setQuestionStatisticsView(AbstractQuestionStatisticsView statisticsView) {
        // Replaces the default statistics view. It must be set before the view is created to be
        // placed in the container.
        this.questionStatisticsView = statisticsView;
    }

    @Override
    public void setCustomId(String customId) {
        this.custom_id = customId;
    }

    @Override
    public void setTargetId(String targetId) {
        this.target_id = targetId;
    }

    @Override
    public void setDisplayTheme(final String displayTheme) {
        // Passed unchanged to QuestionDetailRoute when an item is clicked.
        this.mDisplayTheme = displayTheme;
    }

    public void setMyAnswerClickListener(OnMyAnswerClickListener myAnswerClickListener) {
        // Must be set before initRecyclerView runs, because the intermediary receives its click
        // listener only there.
        this.mMyAnswerItemClickListener = myAnswerClickListener;
    }

    @Override
    public void setQuestionListHeaderView(View headerView) {
        // Read only in initRecyclerView, so it must be set before the view is created.
        this.mQuestionListHeaderView = headerView;
    }
}
