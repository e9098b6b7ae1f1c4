/*
 * Shows a paged list of questions in a RecyclerView, with an optional statistics and sort header
 * above it, a footer that shows loading or no-more state, and a state view for the loading, empty
 * and failure states. It serves as the View of QaListFragmentPresenter: every request goes through
 * mPresenter, the getters here supply the paging and filter values, and the success or failure
 * callbacks rebuild mDatas, pageIndex and totalCount. Edits, follows, deletes and reply counts
 * made on other screens arrive through a permission-guarded broadcast or EventBus events and are
 * applied to mDatas in place. The ids of questions touched this way are collected in
 * mOperateQuestionMap and returned by getOperateQuestionIds. Setters and inject methods only take
 * effect if called before afterCreate, because the init methods read them once while building the
 * views.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.constant.sort.TargetSortItem;
import com.nd.hy.android.sdp.qa.route.ask.CreateAskQuestionRoute;
import com.nd.hy.android.sdp.qa.route.detail.QuestionDetailRoute;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.control.RefreshController;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.Operation;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.config.click.OnQuestionItemClickListener;
import com.nd.hy.android.sdp.qa.view.qa.list.config.click.QuestionClickDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListRequestDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.QuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.event.OnStatisticsEventClickListener;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.SortMenuListener;
import com.nd.hy.android.sdp.qa.view.qa.menu.QuestionActionMenu;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonDialogBuilder;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

/**
 * One object fills several roles at once: item click handler, sort menu listener, refresh
 * controller, presenter view and list configuration target, so the presenter, adapter rows and
 * statistics header all call back into this same instance.
 */
public class QaListFragment extends BaseFragment implements OnQuestionItemClickListener, SortMenuListener, RefreshController,
        QaListFragmentPresenter.View, QuestionListDispatcher, QuestionClickDispatcher {

    private static final String LOG_TAG = "QaListFragment";
    private static final int FIRST_INDEX = 0;
    /**
     * Returned to the presenter as the request size, and also used in the removal paths as the
     * threshold below which no replacement item is fetched.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The receiver registers for this action, and onEditQuestionSuccess sends the same action
     * string as a literal.
     */
    private static final String BROADCAST_ACTION = "com.broadcast.question.update";

    @Restore("custom_id")
    private String customId;
    @Restore("target_id")
    private String targetId;
    @Restore("custom_type")
    private String customType;
    @Restore("biz_view")
    private String bizView;
    @Restore("question_type")
    private int questionType;
    @Restore("is_auto_refresh")
    private boolean isAutoRefresh;
    /**
     * Selects how the statistics header, empty text, count and avatar updates, and sort handling
     * behave; in initStatisticsView a value of 0 hides the header.
     */
    @Restore("qa_list_mode")
    private int mode = 0;
    @Restore("is_mine")
    private boolean isMine = false;
    @Restore("from")
    private String from;
    /**
     * Not part of the arguments; it must be set through setQuestionTargets before afterCreate to
     * reach the statistics view.
     */
    private List<QuestionTarget> questionTargets;
    private String mDisplayTheme;
    @Restore("question_list_item_type")
    private String questionListItemType;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;

    /**
     * When false, initStatisticsView returns at once, so no default header is created or added to
     * the layer.
     */
    private boolean mHasStatisticsView = true;

    private AbstractQuestionStatisticsView questionStatisticsView;
    /**
     * Last count pushed to the statistics view, -1 until one is shown; local follow and delete
     * changes adjust this value by one instead of recomputing from totalCount.
     */
    private int questionNum = -1;
    private QuestionListGeneralConfig mGeneralQuestionListConfig;
    private OnQuestionItemClickListener mQuestionItemClickListener;
    private View mQuestionListHeaderView;
    private View mQuestionListFooterView;
    private QuestionListRequestDispatcher mRequestDispatcher;

    //view
    private RecyclerView mRvList;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    //data
    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();
    /**
     * Server-reported total; compared with mDatas.size() to decide whether to load more or show
     * the no-more footer, and adjusted locally when rows are removed.
     */
    private int totalCount;
    /**
     * Page the next request asks for: 0 means a fresh first page. A first-page success sets it to
     * 1 and each appended page adds one, so a load after two pages asks for page 2.
     */
    private int pageIndex = 0;
    /**
     * Guards against starting a second load-more while one is running; onRefreshComplete clears it
     * on both success and failure.
     */
    private boolean isLoadMore;
    private QaListFragmentPresenter mPresenter;
    private MaterialDialog mProgressDialog;
    private LinearLayoutManager layoutManager;
    private QaListIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Kept as a Boolean so null stays distinct from false; the mode 1 sort tracking treats null as
     * the all-questions tab.
     */
    private Boolean isAccepted;
    private String content;
    /**
     * When true, afterCreate skips the automatic first fetch, leaving it to startLazyLoad.
     */
    private boolean needLazyLoad;
    /**
     * Set by a sort change when the config asks for it, and consumed by the next first-page
     * success.
     */
    private boolean scrollToTopAfterRequest = false;
    private OnRefreshListener refreshListener;
    /**
     * In search mode the state view does not start in loading, since nothing is fetched until a
     * search is made.
     */
    private boolean isSearchMode = false;
    private View mContentScrollView;
    private ViewGroup mStatisticsViewLayer;
    private StateViewManager stateViewManager;
    private View mInjectedEmptyView;
    /**
     * Set in onPause and only cleared by the onResume branch that restarts an interrupted pull
     * refresh.
     */
    private boolean mIsOnPause;
    /**
     * One latest operation per question id, with types "type_focus", "type_delete" or
     * "type_reply"; a later put for the same id replaces the earlier one.
     */
    private Map<String, Operation> mOperateQuestionMap = new HashMap<>();
    /**
     * When true, the next onResume returns without checking any of its other branches.
     */
    private boolean mBlockOnResumeRefreshOnce = false;
    private UpdateQuestionReceiver mUpdateQuestionReceiver;
    /**
     * Starts empty rather than null so the equals checks in the delete and edit paths can run
     * before any click.
     */
    private String mClickedQuestionId = "";
    private OnStatisticsEventClickListener mOnStatisticsEventClickListener;
    /**
     * Consumed by the next onResume, which then calls startLazyLoad.
     */
    private boolean mDoLoadOnceOnResume = false;

    /**
     * Defers the load to the next onResume instead of starting it now.
     */
    @Override
    public void reloadOnce() {
        mDoLoadOnceOnResume = true;
    }

    /**
     * Refreshes straight away and sets the block flag so the following onResume does nothing.
     */
    @Override
    public void reloadNow() {
        refreshData(true);
        mBlockOnResumeRefreshOnce = true;
    }


    @Override
    public void setBlockOnResumeRefreshOnce(boolean block) {
        mBlockOnResumeRefreshOnce = block;
    }

    /**
     * questionListItemType is only written when non-empty, so otherwise the
     * "question_list_item_type" key is absent from the bundle.
     */
    private static Bundle buildFragmentArgs(@NonNull String customId,
                                            @NonNull String targetId,
                                            int qType,
                                            @NonNull String customType,
                                            @NonNull String bizView,
                                            boolean isAutoRefresh,
                                            int mode,
                                            boolean isMine,
                                            String from, String questionListItemType,
                                            boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putInt("question_type", qType);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_view", bizView);
        bundle.putBoolean("is_auto_refresh", isAutoRefresh);
        bundle.putInt("qa_list_mode", mode);
        bundle.putBoolean("is_mine", isMine);
        bundle.putString("from", from);
        if (!TextUtils.isEmpty(questionListItemType))
            bundle.putString("question_list_item_type", questionListItemType);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        return bundle;
    }

    public static QaListFragment newInstance(@NonNull String customId,
                                             @NonNull String targetId,
                                             int qType,
                                             @NonNull String customType,
                                             @NonNull String bizView,
                                             boolean isAutoRefresh,
                                             int mode, boolean isMine, String from, String questionListItemType,
                                             boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        QaListFragment fragment = new QaListFragment();
        Bundle args = buildFragmentArgs(customId, targetId, qType, customType,
                bizView, isAutoRefresh, mode, isMine, from, questionListItemType, isUserQaLimit, isDegradationPlanEnable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_base_qa_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are built before the presenter exists, because presenter callbacks update the adapter,
     * footer and state view. The first fetch runs without a progress indicator and only when auto
     * refresh is on and lazy loading is off.
     */
    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        initView();
        bindViewListener();
        mPresenter = new QaListFragmentPresenterImpl(this);
        mPresenter.onStart();
        if (isAutoRefresh && !needLazyLoad) {
            refreshData(this.questionType, this.isAccepted, this.content, false);
        }

        // The receiver is registered last, once mDatas, mAdapter and mIntermediary exist for its
        // handlers to update.
        registerReceiver();
    }

    /**
     * Branches are checked in order: a pending block swallows this resume; otherwise an
     * interrupted pull refresh is restarted; otherwise a deferred reloadOnce load runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBlockOnResumeRefreshOnce) {
            mBlockOnResumeRefreshOnce = false;
            return;
        }
        // Only restarts a refresh when the host's pull-to-refresh still reports it as running
        // after a pause, so a refresh cut off by pausing is issued again.
        if (mIsOnPause && null != refreshListener && refreshListener.isRefreshing()) {
            mIsOnPause = false;
            refreshListener.setRefresh(true);
            refreshData();
            return;
        }
        if (mDoLoadOnceOnResume) {
            mDoLoadOnceOnResume = false;
            startLazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }


    /**
     * The receiver is unregistered before the presenter and super are torn down, so no broadcast
     * reaches a destroyed list.
     */
    @Override
    public void onDestroy() {
        unRegisterReceiver();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The permission name is built from this app's package name, so only senders holding it reach
     * the receiver; onEditQuestionSuccess requires the same permission when it sends.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter(BROADCAST_ACTION);
        mUpdateQuestionReceiver = new UpdateQuestionReceiver();
        String pm_registerReceiver = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
        getActivity().registerReceiver(mUpdateQuestionReceiver, filter, pm_registerReceiver, null);
    }

    private void unRegisterReceiver() {
        if (mUpdateQuestionReceiver != null) {
            getActivity().unregisterReceiver(mUpdateQuestionReceiver);
        }
    }

    /**
     * Order matters: the statistics header goes in first, the RecyclerView setup builds the footer
     * before the adapter adds it, and the state view is built last so its initial loading state
     * shows over the content.
     */
    private void initView() {
        mRvList = (RecyclerView) getView().findViewById(R.id.rv_qa_base_list);
        mStatisticsViewLayer = (ViewGroup) getView().findViewById(R.id.layer_statistics);
        initStatisticsView();
        initRecyclerView();
        initStateView();
    }

    /**
     * An injected statistics view is reused; the default one is only created when none was
     * supplied.
     */
    private void initStatisticsView() {
        if (!mHasStatisticsView) return;
        if (questionStatisticsView == null) {
            questionStatisticsView = new QuestionStatisticsView(getContext());
        }
        questionStatisticsView.setUserQaLimit(isUserQaLimit);
        if (questionTargets != null) {
            questionStatisticsView.setQuestionTargets(questionTargets);
        }
        // mode 0: no statistics view
        if (this.mode == 0) {
            questionStatisticsView.setVisibility(View.GONE);
        } else {
            questionStatisticsView.setMode(mode);
            questionStatisticsView.setSortMenuListener(this);
        }
        if (mOnStatisticsEventClickListener != null) {
            questionStatisticsView.setOnStatisticsEventClickListener(mOnStatisticsEventClickListener);
        }
        // Clearing the layer first keeps a second call from stacking two headers.
        if (mStatisticsViewLayer != null) {
            mStatisticsViewLayer.removeAllViews();
            mStatisticsViewLayer.addView(questionStatisticsView.self(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * initFooterView must run before the adapter is built, since the footer view is added to it
     * right after.
     */
    private void initRecyclerView() {
        initFooterView();
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        initIntermediary();
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        if (mQuestionListHeaderView != null) {
            mAdapter.addHeader(mQuestionListHeaderView);
        }
        mAdapter.addFooter(mQuestionListFooterView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
        // A negative listBackgroundColor means none is set; any other value is used as a color
        // resource id.
        if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.listBackgroundColor >= 0) {
            mRvList.setBackgroundColor(getResources().getColor(mGeneralQuestionListConfig.listBackgroundColor));
        }
    }

    /**
     * A footer from the config wins over the inflated default. Whichever is used must contain the
     * three ids below, because the show methods use those views without null checks.
     */
    private void initFooterView() {
        if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.footerView != null) {
            mQuestionListFooterView = mGeneralQuestionListConfig.footerView;
        }
        if (mQuestionListFooterView == null) {
            mQuestionListFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view,
                    null);
        }
        tvFooter = (TextView) mQuestionListFooterView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) mQuestionListFooterView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) mQuestionListFooterView.findViewById(R.id.footer_view);
    }

    /**
     * Rows report clicks to a configured listener if one was set, else to this fragment; an
     * injected intermediary is still initialised with this fragment's list and flags.
     */
    private void initIntermediary() {
        if (mIntermediary == null) {
            mIntermediary = new QaListIntermediary(getActivity());
        }
        mIntermediary.init(mDatas, mQuestionItemClickListener != null ? mQuestionItemClickListener : this, isMine, questionListItemType, isDegradationPlanEnable);
        mIntermediary.setDisplayTheme(mDisplayTheme);
        mIntermediary.setSearchMode(isSearchMode);
        mIntermediary.setUserQaLimit(isUserQaLimit);
    }

    /**
     * Mode 2 shows the empty state in normal rather than centred placement with the "mine" text,
     * mode 6 uses the follow text, and a "school-qa" source swaps the empty icon. Ink displays
     * always get the ink loading layout; otherwise a config loading layout is used unless it is
     * -1.
     */
    private void initStateView() {
        mContentScrollView = getView().findViewById(R.id.sv_state_content);
        String noQuestionContent;
        int stateViewMode = StateViewManager.SHOW_MODE_CENTER;
        if (mode == 2) {
            stateViewMode = StateViewManager.SHOW_MODE_NORMAL;
            noQuestionContent = getString(R.string.ele_qa_no_qa_question_mine);
        } else if (mode == 6) {
            noQuestionContent = getString(R.string.ele_qa_no_qa_question_follow);
        } else {
            noQuestionContent = getString(R.string.ele_qa_no_qa_question);
        }
        int emptyViewResId = R.drawable.ele_qa_icon_no_data;
        if ("school-qa".equals(from)) {
            emptyViewResId = R.drawable.ele_qa_icon_no_data_new;
        }
        final StateViewManager.Builder builder = StateViewManager.with(getView().findViewById(R.id.layout_content));
        if (CommonUtil.isInkDisplay()) {
            builder.loading(R.layout.ele_qa_dialog_loading_ink);
        } else if (null != mGeneralQuestionListConfig && mGeneralQuestionListConfig.stateViewLayoutLoading != -1) {
            builder.loading(mGeneralQuestionListConfig.stateViewLayoutLoading);
        }
        // Retry starts again from page 0 as a first-page load, so a successful retry replaces the
        // list instead of appending to it.
        RetryListener retryListener = new RetryListener() {
            @Override
            public void onRetry() {
                mContentScrollView.setVisibility(View.VISIBLE);
                stateViewManager.showLoading();
                pageIndex = 0;
                fetchData(false);
            }
        };
        stateViewManager =
                builder.empty(this.getResources().getDrawable(emptyViewResId), noQuestionContent, "").
                        showModel(stateViewMode).
                        retry(retryListener).
                        build();
        mContentScrollView.setVisibility(View.VISIBLE);
        // Outside search mode the state view starts in loading until the first result or failure
        // replaces it.
        if (!isSearchMode()) {
            stateViewManager.showLoading();
        }
    }

    /**
     * Triggers paging when the last data row scrolls into view. With 1 header and 10 rows,
     * totalItemCount is 1 + 10 - 1 = 10, the position of the last row; the footer sits at 11.
     */
    private void bindViewListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.i(LOG_TAG, "RecyclerView :: onScrolled !!");
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getHeaderCount() + mAdapter.getIntermediaryItemCount() - 1;
                // Only downward scrolls, no load already running, and a server total larger than
                // what is loaded; for example totalCount 25 with 20 rows loaded calls loadMore.
                if (dy > 0) {
                    // scrolling toward the end of the list
                    if (lastVisibleItem >= totalItemCount && !isLoadMore
                            && totalCount > mDatas.size()) {
                        loadMore();
                    }
                }
            }
        });
    }

    /**
     * Shorthand that shows the refresh indicator.
     */
    public void refreshData(int qType, Boolean isAccepted, String content) {
        this.refreshData(qType, isAccepted, content, true);
    }

    /**
     * Stores the new filters before fetching, since the request reads them back through the
     * getters, and resets pageIndex so the result replaces the list.
     */
    public void refreshData(int qType, Boolean isAccepted, String content, boolean showProgress) {
        pageIndex = 0;
        this.questionType = qType;
        this.isAccepted = isAccepted;
        this.content = content;
        if (refreshListener != null) {
            refreshListener.setRefresh(showProgress);
        }
        fetchData(false, true);
    }

    /**
     * Keeps the current filters and restarts from the first page.
     */
    public void refreshData() {
        refreshData(false);
    }

    /**
     * The flag is passed through as the second fetchData argument, the same slot the filtered
     * overload fills with showProgress.
     */
    public void refreshData(boolean isFristLoadData) {
        pageIndex = 0;
        if (refreshListener != null) {
            refreshListener.setRefresh(true);
        }
        fetchData(false, isFristLoadData);
    }


    /**
     * Runs the normal success path with total 0 and an empty list, which clears the rows, zeroes
     * the counts and shows the empty state without any request.
     */
    public void resetDataEmpty() {
        QuestionList resetData = new QuestionList();
        resetData.setTotal(0);
        resetData.setQuestionItemList(new ArrayList<QuestionList.QuestionItem>());
        onFetchQuestionsSuccessful(false, resetData);
    }

    private void fetchData(boolean isLoadMode) {
        fetchData(isLoadMode, false);
    }

    /**
     * Does nothing before afterCreate has created the presenter.
     */
    private void fetchData(boolean isLoadMode, boolean showProgress) {
        if (this.mPresenter != null) {
            this.mPresenter.fetchData(isLoadMode, showProgress);
        }
    }

    /**
     * isFooter true means the result is an appended page; false means a first page that replaces
     * mDatas. The intermediary is handed the list both after clearing and after adding so it never
     * holds stale rows.
     */
    @Override
    public void onFetchQuestionsSuccessful(boolean isFooter, QuestionList questionList) {
        totalCount = questionList.getTotal();
        onRefreshComplete();
        if (!isFooter) {
            mDatas.clear();
            mIntermediary.setDatas(mDatas);
        }
        if (questionList.getQuestionItemList() != null) {
            mDatas.addAll(questionList.getQuestionItemList());
            mIntermediary.setDatas(mDatas);
        }
        mIntermediary.setSearchKey(content);
        mAdapter.notifyDataSetChanged();
        totalCount = questionList.getTotal();

        updateStatisticsView(questionList.getTotal(), false);

        // A first page sets pageIndex to 1 and each appended page adds one, so getRequestPageIndex
        // always names the next page to ask for.
        if (isFooter) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        // The footer and empty states are worked out after the counts are updated, because both
        // compare mDatas with totalCount.
        showNoMoreViewIfNeed();
        showEmptyViewIfNoData();

        // The outside dispatcher is told only after local state is up to date.
        if (mRequestDispatcher != null) {
            mRequestDispatcher.onFetchQuestionsSuccessful(isFooter, questionList);
        }
        // Only first-page results scroll back to the top; the flag is cleared so later refreshes
        // keep their position. The scroll is posted with a 100 ms delay rather than run at once.
        if (!isFooter && scrollToTopAfterRequest) {
            scrollToTopAfterRequest = false;
            if (mRvList != null) {
                mRvList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRvList != null) {
                            mRvList.scrollToPosition(FIRST_INDEX);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * isLoadMore is read before onRefreshComplete resets it. A failed first page shows the fail
     * state with retry; a failed load-more keeps the current rows. The toast is shown in both
     * cases.
     */
    @Override
    public void onFetchQuestionsFailure(Throwable throwable) {
        boolean wasLoadMore = isLoadMore;
        onRefreshComplete();
        if (!wasLoadMore) {
            mContentScrollView.setVisibility(View.VISIBLE);
            stateViewManager.showLoadFail();
        }
        toastMessage(throwable.getMessage());
        if (mRequestDispatcher != null) {
            mRequestDispatcher.onFetchQuestionsFailure();
        }
    }

    /**
     * Used after a local removal to fetch one replacement row for the loaded range.
     */
    private void requestLastQuestion() {
        if (this.mPresenter != null) {
            this.mPresenter.requestLastQuestion();
        }
    }


    /**
     * Only the last item of the result is appended, keeping pageIndex unchanged so the next
     * load-more still asks for the same page number. A pageIndex of 0 means nothing was loaded
     * yet, so the list is cleared first.
     */
    @Override
    public void onRequestLastQuestionsSuccessful(QuestionList questionList) {
        totalCount = questionList.getTotal();
        onRefreshComplete();
        if (pageIndex == 0) {
            mDatas.clear();
            mIntermediary.setDatas(mDatas);
        }
        if (questionList.getQuestionItemList() != null && !questionList.getQuestionItemList().isEmpty()) {
            QuestionList.QuestionItem questionItem = questionList.getQuestionItemList().get(questionList.getQuestionItemList().size() - 1);
            mDatas.add(questionItem);
            mIntermediary.setDatas(mDatas);
        }
        mIntermediary.setSearchKey(content);
        mAdapter.notifyDataSetChanged();
        totalCount = questionList.getTotal();
        updateStatisticsView(questionList.getTotal(), false);
        showNoMoreViewIfNeed();
        showEmptyViewIfNoData();
    }

    /**
     * Unlike onFetchQuestionsFailure, a toast appears only for a failure during load-more;
     * otherwise the fail state is shown.
     */
    @Override
    public void onRequestLastQuestionsFailure(Throwable throwable) {
        boolean wasLoadMore = isLoadMore;
        onRefreshComplete();
        if (!wasLoadMore) {
            mContentScrollView.setVisibility(View.VISIBLE);
            stateViewManager.showLoadFail();
        } else {
            toastMessage(throwable.getMessage());
        }
    }

    /**
     * These overrides expose the current request state; customId and targetId can change after
     * creation through their setters and through TargetSortItem sort changes.
     */
    @Override
    public String getCustomId() {
        return this.customId;
    }

    @Override
    public String getTargetId() {
        return this.targetId;
    }

    @Override
    public String getCustomType() {
        return this.customType;
    }

    @Override
    public Boolean isAccepted() {
        return this.isAccepted;
    }

    @Override
    public boolean isUserQaLimit() {
        return isUserQaLimit;
    }

    @Override
    public int getQuestionType() {
        return this.questionType;
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public String getFrom() {
        return this.from;
    }

    @Override
    public boolean isSearchMode() {
        return isSearchMode;
    }

    /**
     * 0 for a fresh load, otherwise the next page to append.
     */
    @Override
    public int getRequestPageIndex() {
        return this.pageIndex;
    }

    /**
     * Joins the ids with commas, for example keys "a" and "b" give "a,b", and returns null when
     * nothing was recorded. Order follows HashMap iteration, not the order the operations
     * happened.
     */
    @Override
    public String getOperateQuestionIds() {
        if (mOperateQuestionMap == null || mOperateQuestionMap.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, Operation>> sets = mOperateQuestionMap.entrySet();
        int index = 0;
        for (Map.Entry<String, Operation> entry : sets) {
            // An empty key is skipped but still counted in index, so the last-position test stays
            // based on the full entry count.
            if (!TextUtils.isEmpty(entry.getKey())) {
                if (index == sets.size() - 1) {
                    builder.append(entry.getKey());
                } else {
                    builder.append(entry.getKey());
                    builder.append(",");
                }
            }
            index++;
        }
        return builder.toString();
    }

    @Override
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public void setCustomId(String customId) {
        this.customId = customId;
    }

    @Override
    public int getRequestPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public Fragment self() {
        return this;
    }

    /**
     * Must be called before afterCreate, since initStatisticsView only creates a default view when
     * this field is still null.
     */
    public QaListFragment injectQuestionStatisticsView(AbstractQuestionStatisticsView questionStatisticsView) {
        this.questionStatisticsView = questionStatisticsView;
        return this;
    }

    /**
     * The injected intermediary is still initialised by initIntermediary with this fragment's list
     * and flags.
     */
    public QaListFragment injectQaListIntermediary(QaListIntermediary mIntermediary) {
        this.mIntermediary = mIntermediary;
        return this;
    }

    /**
     * Replaces the state view's empty layout: showEmptyView puts this view into the content
     * container instead.
     */
    public QaListFragment injectEmptyView(View emptyView) {
        this.mInjectedEmptyView = emptyView;
        return this;
    }

    public void setAccepted(Boolean isAccepted) {
        this.isAccepted = isAccepted;
    }

    public void setQuestionTargets(List<QuestionTarget> questionTargets) {
        this.questionTargets = questionTargets;
    }

    public void setNeedLazyLoad(boolean needLazyLoad) {
        this.needLazyLoad = needLazyLoad;
    }

    /**
     * A questionType of 0 or less only clears the lazy flag without loading; otherwise the first
     * page is fetched without a progress indicator.
     */
    public void startLazyLoad() {
        if (questionType <= 0) {
            this.needLazyLoad = false;
        } else {
            refreshData(questionType, isAccepted, content, false);
        }
    }

    /**
     * One-way switch; there is no setter that turns search mode off.
     */
    public void setSearchMode() {
        this.isSearchMode = true;
    }

    public void setOnStatisticsEventClickListener(OnStatisticsEventClickListener listener) {
        mOnStatisticsEventClickListener = listener;
    }

    @Override
    public void setHasQuestionStatisticsView(boolean hasQuestionStatisticsView) {
        mHasStatisticsView = hasQuestionStatisticsView;
    }

    @Override
    public void setDisplayTheme(String theme) {
        this.mDisplayTheme = theme;
    }

    @Override
    public void setGeneralQuestionListConfig(QuestionListGeneralConfig config) {
        this.mGeneralQuestionListConfig = config;
    }

    @Override
    public void setQuestionItemClickListener(OnQuestionItemClickListener listener) {
        this.mQuestionItemClickListener = listener;
    }

    @Override
    public void setQuestionListHeaderView(View headerView) {
        this.mQuestionListHeaderView = headerView;
    }

    public void setRequestDispatcher(QuestionListRequestDispatcher dispatcher) {
        this.mRequestDispatcher = dispatcher;
    }

    /**
     * isLoadMore is set before the request so further scroll events cannot start a second load.
     */
    private void loadMore() {
        isLoadMore = true;
        showFooterLoading();
        fetchData(true);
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

    /**
     * Null-safe because onRefreshComplete can run before initFooterView has found the footer
     * views.
     */
    private void hideFooterLoading() {
        if (rlFooter == null) {
            return;
        }
        rlFooter.setVisibility(View.GONE);
    }

    /**
     * Nothing changes unless the header is visible. The count is updated when forced or in modes
     * 1, 2, 4, 6 and 7, so in mode 3 only local changes, which pass true, move it. Avatars are
     * refreshed in modes 1, 3 and 7.
     */
    private void updateStatisticsView(int questionTotalCount, boolean isForceUpdate) {
        if (questionStatisticsView == null) return;
        if (questionStatisticsView.getVisibility() == View.VISIBLE) {
            //update question count
            if (isForceUpdate || mode == 1 || mode == 2
                    || mode == 4 || mode == 6
                    || mode == 7) {
                questionNum = questionTotalCount;
                questionStatisticsView.updateViewData(questionTotalCount);
            }
            //update user avatars
            if (this.mode == 1 || this.mode == 3
                    || this.mode == 7) {
                // With the user limit on, only the current user's avatar is shown instead of
                // avatars taken from the list.
                if (!isUserQaLimit) {
                    setStatisticsViewAvatars();
                } else {
                    questionStatisticsView.setCurrentUserAvatar();
                }

            }
        }
    }

    /**
     * Collects the first three distinct uids in list order, using assistMap as a seen-set; uids 5,
     * 5, 8, 9, 12 give 5, 8, 9.
     */
    private void setStatisticsViewAvatars() {
        if (questionStatisticsView == null) {
            return;
        }
        Map<Long, Integer> assistMap = new HashMap<>();
        List<String> avatarUserIds = new ArrayList<>();
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (avatarUserIds.size() == 3) {
                    break;
                }
                Long userIdLong = mDatas.get(i).getUid();
                if (null == assistMap.get(userIdLong)) {
                    avatarUserIds.add(String.valueOf(userIdLong));
                    assistMap.put(userIdLong, 1);
                }
            }
            questionStatisticsView.setUsersAvatarReverse(avatarUserIds);
        }
    }

    /**
     * An empty list never shows the no-more footer; for example 20 of 20 loaded does, 15 of 20
     * does not.
     */
    private void showNoMoreViewIfNeed() {
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    /**
     * Toggles between the rows and the empty state; the footer is hidden when empty so a loading
     * footer from a load-more does not linger.
     */
    private void showEmptyViewIfNoData() {
        if (mDatas != null && !mDatas.isEmpty()) {
            mContentScrollView.setVisibility(View.GONE);
            showContent();
        } else {
            mContentScrollView.setVisibility(View.VISIBLE);
            showEmptyView();
            hideFooterLoading();
        }
    }

    /**
     * A config empty view is looked up only when none was injected, and is then cached in
     * mInjectedEmptyView. That custom view replaces everything in the content container, and the
     * state manager is set to content so its own empty layout stays hidden.
     */
    private void showEmptyView() {
        if (mInjectedEmptyView == null) {
            if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.emptyView != null) {
                mInjectedEmptyView = mGeneralQuestionListConfig.emptyView;
            }
        }
        if (mInjectedEmptyView != null) {
            stateViewManager.showContent();
            ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.layout_content);
            if (viewGroup != null) {
                viewGroup.removeAllViews();
                viewGroup.addView(mInjectedEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.setVisibility(View.VISIBLE);
            }
        } else {
            stateViewManager.showEmpty();
        }
        mRvList.setVisibility(View.GONE);
    }

    /**
     * Mirrors showEmptyView: with a custom empty view the container is emptied and hidden;
     * otherwise the state manager's content state is used.
     */
    private void showContent() {
        if (mInjectedEmptyView != null) {
            ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.layout_content);
            if (viewGroup != null) {
                if (viewGroup instanceof ViewGroup) {
                    viewGroup.removeAllViews();
                }
                viewGroup.setVisibility(View.GONE);
            }
        } else {
            stateViewManager.showContent();
        }
        mRvList.setVisibility(View.VISIBLE);
    }

    /**
     * Must be set before the first refresh for the refresh indicator and the onResume restart
     * check to work.
     */
    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Shared end step for every response, so a failure also clears the load-more guard and stops
     * the refresh indicator.
     */
    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        if (null != this.refreshListener) {
            this.refreshListener.setRefresh(false);
        }
    }


    /**
     * The clicked id is remembered so a later delete or edit of that same question is recorded in
     * mOperateQuestionMap.
     */
    @Override
    public void onItemClick(QuestionList.QuestionItem questionItem) {
        if (null != mPresenter) {
            mPresenter.buryPointQuestionItemClick();
        }
        if (null != questionItem) {
            this.mClickedQuestionId = questionItem.getQuestionId();
        }
        QuestionDetailRoute.launch(getContext(), questionItem, this.mDisplayTheme, this.from, isUserQaLimit, isDegradationPlanEnable);
    }

    /**
     * A null item is ignored because launchQuestionEdit reads its fields.
     */
    @Override
    public void editQuestionClick(int position, QuestionList.QuestionItem questionItem) {
        if (questionItem != null) {
            launchQuestionEdit(questionItem, position);
        }
    }

    @Override
    public void deleteQuestionClick(int position, QuestionList.QuestionItem questionItem) {
        showDeleteQuestionDialog(questionItem);
    }

    /**
     * The action menu is only offered for the current user's own questions and only while the
     * degradation plan is off; the uid is compared as a string with the logged-in user id.
     */
    @Override
    public void onItemLongClick(final QuestionList.QuestionItem questionItem) {
        if (mPresenter != null) {
            mPresenter.buryPointQuestionItemLongClick();
        }
        //if it is my question, show action menu
        if (String.valueOf(questionItem.getUid()).contentEquals(UCManagerUtil.getUserId()) && !isDegradationPlanEnable) {
            if (null != questionItem) {
                this.mClickedQuestionId = questionItem.getQuestionId();
            }
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<QuestionActionMenu>() {
                @Override
                public QuestionActionMenu build() {
                    return QuestionActionMenu.newInstance(questionItem, from, isUserQaLimit, isDegradationPlanEnable);
                }
            }, QuestionActionMenu.TAG);//show action menu
        }
    }


    /**
     * The row position travels in CreateQuestionVo so the edit result can find the row again in
     * updateEditQuestionInfo.
     */
    private void launchQuestionEdit(QuestionList.QuestionItem item, int index) {
        CreateAskQuestionRoute.launch(getContext(), new CreateQuestionVo(item.getTitle(), item.getContent(),
                item.getQuestionId(), index, item.getCustomType(), item.getTargetName()), from, true, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme);
    }

    /**
     * The builder defers dialog creation to ViewUtil.safeShowDialogFragment.
     */
    private void showDeleteQuestionDialog(final QuestionList.QuestionItem questionItem) {
        ViewUtil.IDialogBuilder dialogBuilder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                CommonConfirmDlg dialog = getDeleteConfirmDlg(questionItem);
                return dialog;
            }
        };
        ViewUtil.safeShowDialogFragment(getFragmentManager(), dialogBuilder, "CommonConfirmDlg");
    }

    /**
     * The config can supply its own dialog and replace the body text through the "content" key;
     * otherwise a default dialog and string are used. Only the right button sends the delete
     * request.
     */
    private CommonConfirmDlg getDeleteConfirmDlg(final QuestionList.QuestionItem item) {
        CommonConfirmDlg dialog = null;
        if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.getDeleteConfirmDialog != null) {
            dialog = mGeneralQuestionListConfig.getDeleteConfirmDialog.getDialog();
        }
        if (dialog == null) {
            dialog = new CommonConfirmDlg();
        }
        dialog.setTitle(R.string.ele_qa_dialog_question_delect_title);
        String content = getResources().getString(R.string.ele_qa_dialog_question_delect_content);
        if (mGeneralQuestionListConfig != null) {
            if (mGeneralQuestionListConfig.getDeleteConfirmDialogContent != null) {
                Map<String, String> data = mGeneralQuestionListConfig.getDeleteConfirmDialogContent.getConfig(item);
                if (data != null && data.containsKey("content")) {
                    content = data.get("content");
                }
            }
        }
        dialog.setContent(content);
        final CommonConfirmDlg finalDialog = dialog;
        dialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                finalDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                finalDialog.dismiss();
                if (mPresenter != null) {
                    mPresenter.requestQuestionDelete(item);
                }
            }

            @Override
            public void OnSingleClickListener() {
            }
        });
        return dialog;
    }

    /**
     * Only a toast here; the row itself is removed by deleteQuestionItem when the delete event or
     * a type 2 broadcast arrives.
     */
    @Override
    public void onDeleteQuestionSuccessful(QuestionList.QuestionItem questionItem) {
        toastMessage(getResources().getString(R.string.ele_qa_delete_reply_success));
    }

    /**
     * Failures without a message are silent.
     */
    @Override
    public void onDeleteQuestionsFailure(Throwable throwable) {
        if (null != throwable && !TextUtils.isEmpty(throwable.getMessage())) {
            toastMessage(throwable.getMessage());
        }
    }

    /**
     * isFollow is the state before the click. Unfollowing in questionType 6 asks for confirmation
     * first and returns early, so the accessibility announcement is only made on the direct paths.
     */
    @Override
    public void followQuestionClick(final int position, final QuestionList.QuestionItem questionItem) {
        boolean isFollow = questionItem.isCurrentUserFollow();
        if (isFollow) {
            // question type 6: followed questions
            if (this.questionType == 6) {
                showFollowDialog(position, questionItem);
                return;
            } else {
                followAction(position, questionItem, false);
            }
        } else {
            followAction(position, questionItem, true);
        }

        followActionAccessibility(isFollow);
    }

    private void showFollowDialog(final int position, final QuestionList.QuestionItem questionItem) {
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                CommonConfirmDlg dialog = getFollowConfirmDlg(position, questionItem);
                return dialog;
            }
        }, "CommonConfirmDlg");
    }

    /**
     * Confirming sends the unfollow request before dismissing the dialog.
     */
    private CommonConfirmDlg getFollowConfirmDlg(final int position, final QuestionList.QuestionItem questionItem) {
        final CommonConfirmDlg dialog = new CommonConfirmDlg();
        dialog.setTitle(R.string.ele_qa_dialog_follow_title);
        dialog.setContent(R.string.ele_qa_dialog_follow_content);
        dialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                dialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                followAction(position, questionItem, false);
                dialog.dismiss();
            }

            @Override
            public void OnSingleClickListener() {
            }
        });
        return dialog;
    }

    /**
     * Announces the result of the toggle: a question that was followed announces the cancel
     * message.
     */
    private void followActionAccessibility(boolean isFollow) {
        mRvList.announceForAccessibility(getString(isFollow ? R.string.ele_qa_cancel_follow : R.string.ele_qa_follow_success));
    }

    /**
     * Works as a toggle: a second follow action on the same id removes its "type_focus" entry, so
     * an even number of toggles leaves no record. An entry of another type for that id is left as
     * it is.
     */
    private void followOperation(String questionId) {
        if (!TextUtils.isEmpty(questionId)) {
            if (mOperateQuestionMap.containsKey(questionId)) {
                if ("type_focus".equals(mOperateQuestionMap.get(questionId).getOperationType())) {
                    mOperateQuestionMap.remove(questionId);
                }
            } else {
                Operation operation = new Operation(questionId, "type_focus");
                mOperateQuestionMap.put(questionId, operation);
            }
        }
    }

    /**
     * The follow action is only recorded when the request is actually sent through the presenter.
     */
    private void followAction(final int position, final QuestionList.QuestionItem questionItem, boolean isFollow) {
        if (null != mPresenter) {
            mPresenter.requestQuestionFollowAction(position, questionItem, isFollow);
            followOperation(questionItem.getQuestionId());
        }
    }

    @Override
    public void onSortMenuItemClick(int position, SortItem item) {
        refreshDataBySortChange(item);
    }

    /**
     * A TargetSortItem switches the list's custom and target ids, with nothing happening when its
     * customId is empty. Any other item changes the question type and accepted filter. Those paths
     * pass null content, which clears any search text.
     */
    @Override
    public void refreshDataBySortChange(SortItem item) {
        if (item == null) return;
        if (item instanceof TargetSortItem) {
            TargetSortItem targetSortItem = (TargetSortItem) item;
            String customId = targetSortItem.getCustomId();
            String targetId = targetSortItem.getTargetId();
            if (!TextUtils.isEmpty(customId) && !TextUtils.isEmpty(targetId)) {
                this.customId = customId;
                this.targetId = targetId;
                if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.sortChangeAnScrollToTop) {
                    scrollToTopAfterRequest = true;
                }
                refreshData();
            } else if (!TextUtils.isEmpty(customId)) {
                this.customId = customId;
                this.targetId = null;
                if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.sortChangeAnScrollToTop) {
                    scrollToTopAfterRequest = true;
                }
                refreshData();
            }
        } else {
            //cloud-atlas
            if (this.mode == 1) {//sort of user main page
                Map<String, String> properties = new HashMap<>();
                if (isAccepted == null) {
                    properties.put("tab_type", "all_question");
                } else if (!isAccepted) {
                    properties.put("tab_type", "unSolve_question");
                }
                properties.put("filter_type", item.getItemName());
                CloudAtlasManager.changeSortClick(properties);
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_my_study_person_center_app001001003001", "1", properties);

                //sort of user main page
                int questionType = item.getType();
                Boolean isAccepted = this.isAccepted;
                // A type of -1 keeps the current question type and takes the accepted filter from
                // the item; any other type replaces the question type and keeps the current
                // accepted filter.
                if (item.getType() == -1) {
                    questionType = this.questionType;
                    isAccepted = item.getAccepted();
                }
                if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.sortChangeAnScrollToTop) {
                    scrollToTopAfterRequest = true;
                }
                refreshData(questionType, isAccepted, null);
            } else if (this.mode == 7) { //sort of school study
                Map<String, String> properties = new HashMap<>();
                properties.put("tab_type", "all_question");
                properties.put("filter_type", item.getItemName());
                CloudAtlasManager.changeSortClick(properties);

                Map<String, String> mapCustomAttr = new HashMap<>();
                mapCustomAttr.put("sort", item.getItemName());
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001001002001", "1", mapCustomAttr);
                if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.sortChangeAnScrollToTop) {
                    scrollToTopAfterRequest = true;
                }
                // Mode 7 only changes the question type and keeps the accepted filter.
                refreshData(item.getType(), this.isAccepted, null);
            } else {//sort of my question&answer
                Map<String, String> properties = new HashMap<>();
                if (mode == 4) {
                    properties.put("tab_type", "myQuestion");
                } else if (mode == 5) {
                    properties.put("tab_type", "myAnswer");
                } else if (mode == 6) {
                    properties.put("tab_type", "myAttention");
                } else {
                    properties.put("tab_type", "all_unAccepted");
                }
                properties.put("filter_type", item.getItemName());
                CloudAtlasManager.changeStateClick(properties);
                BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_my_study_person_center_app001001003001", "1", properties);
                if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.sortChangeAnScrollToTop) {
                    scrollToTopAfterRequest = true;
                }
                // The remaining modes take both the type and the accepted filter from the item.
                refreshData(item.getType(), item.getAccepted(), null);
            }
        }
    }

    /**
     * The sticky event is cleared so it is not delivered again. The edit is then sent out as a
     * type 0 broadcast under the shared permission, so every registered list, this one included,
     * applies it in updateEditQuestionInfo.
     */
    @ReceiveEvents(name = "edit_question_success")
    private void onEditQuestionSuccess(String ev, Object param) {
        EventBus.clearStickyEvents("edit_question_success");
        if (param instanceof CreateQuestionVo) {
            CreateQuestionVo vo = (CreateQuestionVo) param;
            //send broadcast
            Intent intent = new Intent("com.broadcast.question.update");
            intent.putExtra("type", 0);
            intent.putExtra("question", vo);
            String pm_sendBroadcast = String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(getContext()));
            getActivity().sendBroadcast(intent, pm_sendBroadcast);
        }
    }

    /**
     * The item's own index is passed as a position hint, which deleteQuestionItem checks against
     * the id.
     */
    @ReceiveEvents(name = "delete_question_success")
    private void onDeleteQuestionSuccess(String ev, Object param) {
        if (param instanceof QuestionList.QuestionItem) {
            QuestionList.QuestionItem questionItem = (QuestionList.QuestionItem) param;
            String questionId = questionItem.getQuestionId();
            int questionIndex = questionItem.getIndex();
            //update local cached list
            deleteQuestionItem(questionIndex, questionId);
        }
    }

    /**
     * The index is only a hint: when it is out of range or points at another id, the list is
     * searched by id, so index 3 for a row that moved to 2 still removes the right one. If no row
     * has that id, nothing changes.
     */
    private void deleteQuestionItem(int index, String id) {
        Log.i(LOG_TAG, "deleteQuestionItem :: questionIndex-->" + index + " , questionId-->" + id + "");

        if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getQuestionId().equals(id)) {
            for (int i = 0; i < mDatas.size(); i++) {
                // In this search path id must not be null, since contentEquals is called on it.
                if (id.contentEquals(mDatas.get(i).getQuestionId())) {
                    deleteItemByIndex(i, id);
                    return;
                }
            }
        } else {
            deleteItemByIndex(index, id);
        }
    }

    /**
     * The statistics count is forced to questionNum - 1 instead of being re-read from the server.
     */
    private void deleteItemByIndex(int index, String id) {
        mDatas.remove(index);
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        showEmptyViewIfNoData();
        totalCount--;
        updateStatisticsView(questionNum - 1, true);

        // A replacement row is fetched only while the server holds more than is loaded and the
        // total is at least one page. For example a total dropping from 25 to 24 with 19 loaded
        // fetches one; a total of 8 only updates the empty state.
        if (totalCount > mDatas.size() && totalCount >= PAGE_SIZE) {
            requestLastQuestion();
        } else {
            showEmptyViewIfNoData();
        }
        // Only a delete of the question last opened from this list is recorded here; type 2
        // broadcasts record every delete on their own.
        if (this.mClickedQuestionId.equals(id)) {
            Operation operation = new Operation(id, "type_delete");
            mOperateQuestionMap.put(id, operation);
        }
    }


    /**
     * Same lookup rule as deleteQuestionItem: the stored index is trusted only when it still holds
     * the same question id.
     */
    private void updateEditQuestionInfo(CreateQuestionVo questionVo) {
        int index = questionVo.getIndex();
        if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getQuestionId().contentEquals(questionVo.getQuestionId())) {
            for (int i = 0; i < mDatas.size(); i++) {
                QuestionList.QuestionItem questionItem = mDatas.get(i);
                String netId = questionItem.getQuestionId();
                if (netId.contentEquals(questionVo.getQuestionId())) {
                    updateEditQuestionByIndex(i, questionVo);
                    return;
                }
            }
        } else {
            updateEditQuestionByIndex(index, questionVo);
        }
    }

    /**
     * Copies title, content, create time and images onto the existing item and redraws just that
     * row. When this is the question last opened, a "type_delete" operation is recorded for its
     * id.
     */
    private void updateEditQuestionByIndex(int index, CreateQuestionVo questionVo) {
        QuestionList.QuestionItem questionItem = mDatas.get(index);
        questionItem.setTitle(questionVo.getTitle());
        questionItem.setContent(questionVo.getContent());
        questionItem.setCreateTime(questionVo.getCreateTime());
        questionItem.setAttachImageUrls(questionVo.getAttachImageUrls());
        mDatas.set(index, questionItem);
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyItemChanged(index);
        if (null != questionVo) {
            String questionId = questionVo.getQuestionId();
            if (this.mClickedQuestionId.equals(questionId)) {
                Operation operation = new Operation(questionId, "type_delete");
                mOperateQuestionMap.put(questionId, operation);
            }
        }
    }

    /**
     * In questionType 6 a new follow cannot be placed locally, so the counts are bumped and the
     * first page is reloaded. Otherwise the row is found by index hint or, failing that, by id.
     */
    public void updateFollowCount(boolean isFollow, int index, String questionId, int followCount) {
        if (questionType == 6 && isFollow) {
            totalCount++;
            updateStatisticsView(questionNum + 1, true);
            refreshData();
        } else if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getQuestionId().equals(questionId)) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getQuestionId().equals(questionId)) {
                    updateFollowState(i, isFollow, followCount);
                    return;
                }
            }
        } else {
            updateFollowState(index, isFollow, followCount);
        }
    }

    /**
     * In questionType 6 an unfollow removes the row and may fetch a replacement, just like a
     * delete. Otherwise only the flag and count change, a negative count such as the broadcast
     * default of -1 is stored as 0, and payload 2 lets the adapter apply a partial update.
     */
    private void updateFollowState(int index, boolean isFollow, int followCount) {
        if (questionType == 6 && !isFollow) {
            mDatas.remove(index);
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
            totalCount--;
            updateStatisticsView(questionNum - 1, true);
            if (totalCount > mDatas.size() && totalCount >= PAGE_SIZE) {
                requestLastQuestion();
            } else
                showEmptyViewIfNoData();
        } else {
            mDatas.get(index).setCurrentUserFollow(isFollow);
            if (followCount >= 0) {
                mDatas.get(index).setFollowCount(followCount);
            } else
                mDatas.get(index).setFollowCount(0);
            mAdapter.notifyItemChanged(index, 2);
        }
    }

    /**
     * Same index-or-id lookup; a missing "replayCount" extra arrives as -1 and is stored as given.
     */
    private void updateQuestionReplayCount(int index, String questionId, int replayCount) {
        if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getQuestionId().contentEquals(questionId)) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getQuestionId().contentEquals(questionId)) {
                    updateQuestionAnswerCountByIndex(i, replayCount);
                    return;
                }
            }
        } else {
            updateQuestionAnswerCountByIndex(index, replayCount);
        }
    }

    private void updateQuestionAnswerCountByIndex(int index, int replayCount) {
        QuestionList.QuestionItem questionItem = mDatas.get(index);
        questionItem.setAnswerCount(replayCount);
        mDatas.set(index, questionItem);
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyItemChanged(index);
    }

    /**
     * A null observable is returned as null instead of being passed to super.
     */
    @Override
    public <T> Observable<T> bindLifecycle(Observable<T> observable) {
        if (observable == null) return null;
        return super.bindLifecycle(observable);
    }

    @Override
    public void toastMessage(String message) {
        ToastUtil.showShortToast(getContext(), message);
    }

    /**
     * A single progress dialog is created on first use and reused, with only its message updated
     * on later calls.
     */
    @Override
    public void pending(String message) {
        Context context = getContext();
        if (mProgressDialog == null) {
            mProgressDialog = CommonDialogBuilder.createProgressDialog(context, message);
        } else {
            mProgressDialog.setContent(message);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void clearPending() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Implemented by the host's pull-to-refresh control: setRefresh starts or stops the indicator,
     * and isRefreshing lets onResume spot an interrupted refresh.
     */
    public interface OnRefreshListener {
        void setRefresh(boolean refresh);

        boolean isRefreshing();
    }

    /**
     * Routes updates by the "type" extra: 0 edit, 1 follow, 2 delete, 3 reply count. A missing
     * type defaults to 0, and a missing index defaults to -1, which forces the search by id.
     */
    private class UpdateQuestionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int type = intent.getIntExtra("type", 0);
                int questionIndex = intent.getIntExtra("question_index", -1);
                String questionId = intent.getStringExtra("question_id");
                Log.i(LOG_TAG, "UpdateQuestionReceiver :: onReceive :: type-->" + type +
                        " questionIndex-->" + questionIndex + " questionId-->" + questionId);
                switch (type) {
                    case 0: {
                        // The edited question arrives as a serialized CreateQuestionVo under
                        // "question".
                        CreateQuestionVo vo = (CreateQuestionVo) intent.getSerializableExtra("question");
                        updateEditQuestionInfo(vo);
                        break;
                    }
                    case 1: {
                        boolean isFollow = intent.getBooleanExtra("isCurrentUserFollow", false);
                        // A missing count arrives as -1, which updateFollowState stores as 0.
                        int followCount = intent.getIntExtra("followCount", -1);
                        updateFollowCount(isFollow, questionIndex, questionId, followCount);
                        break;
                    }
                    case 2: {
                        // Unlike deleteItemByIndex, this records a delete for any id, whether or
                        // not it was the question last opened.
                        deleteQuestionItem(questionIndex, questionId);
                        Operation operation = new Operation(questionId, "type_delete");
                        mOperateQuestionMap.put(questionId, operation);
                        break;
                    }
                    case 3: {
                        int replayCount = intent.getIntExtra("replayCount", -1);
                        updateQuestionReplayCount(questionIndex, questionId, replayCount);
                        // The reply operation replaces any earlier entry recorded for the same id.
                        Operation operation = new Operation(questionId, "type_reply");
                        mOperateQuestionMap.put(questionId, operation);
                        break;
                    }
                }
            }

        }
    }

}
