/*
 * Shows a full-screen dialog where the user types a question title, searches the question service
 * for similar questions while they type, and hands the final title back through OnConfirmListener.
 * The text watcher debounces each edit on a Timer and posts startSearch to the UI thread.
 * startSearch resets paging and calls remoteData, whose results pass through clearData,
 * addDataToTempList, generateData and setDataToAdapter into the list adapter. These steps share
 * currentSearchKey, pageIndex and the two item lists, and a response whose search text no longer
 * equals currentSearchKey is dropped. The footer row drives load-more, and confirming can first
 * run an async censor check.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.censor.GlobalCensorDelegate;
import com.nd.hy.android.sdp.qa.cfgCenter.EleQaConfigUtils;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.route.detail.QuestionDetailRoute;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList.QuestionItem;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * 提问标题查询
 */
public class QuestionSearchDialogFragment extends BaseDialogFragment
        implements View.OnClickListener, SearchTitleResultIntermediary.OnItemClickListener {
    public final static String TAG = QuestionSearchDialogFragment.class.getSimpleName();
    private static final String KEY_CURRENT_QUESTION_TITLE = "question_title";
    /**
     * Longest title, in characters, that still enables confirm; see changeConfirmState.
     */
    private static final int TITLE_MAX_WORD = 100;
    private static final int FIRST_INDEX = 0;
    /**
     * Number of items requested per service call.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Number of items shown after the first response. Each later response reveals PAGE_SIZE more,
     * so with full pages the display trails what has been fetched by five items.
     */
    private static final int PAGE_SIZE_FIRST = 5;

    /**
     * Text of the search in progress. remoteData compares each response's text with it to discard
     * stale results, and afterTextChanged sets it directly when searching is switched off.
     */
    @Restore(KEY_CURRENT_QUESTION_TITLE)
    private String       currentSearchKey;
    /**
     * newInstance only puts this key and custom_type when their values are non-empty.
     */
    @Restore("custom_id")
    private String       customId;
    @Restore("custom_type")
    private String       customType;
    @Restore("from")
    private String       from;
    @Restore("isUserQaLimit")
    private boolean      isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    private boolean      isDegradationPlanEnable;

    private TextView            mTvBack;
    private TextView            mTvConfirm;
    private CensorTextEditor    mEtTitle;
    private SwipeRefreshLayout  mSrlSearch;
    private RecyclerView        mRvList;
    private LinearLayout        mLlList;
    private LinearLayout        mLlListInner;
    private TextView            mTvAnswerLabel;
    private View                mViewDivider;

    private RecyclerViewHeaderFooterAdapter  mAdapter;
    private OnConfirmListener                confirmListener;
    private SearchTitleResultIntermediary    mIntermediary;
    private SearchTextWatcher                mSearchTextWatcher;
    private LinearLayoutManager              layoutManager;

    /**
     * Every item fetched for the current search, across all pages, in arrival order. generateData
     * cuts the visible slices out of it.
     */
    private List<QuestionItem> mTempDatas = new ArrayList<>();
    /**
     * Items currently shown, which is the list handed to mIntermediary.
     */
    private List<QuestionItem> mDatas     = new ArrayList<>();

    /**
     * Last text the watcher handled. It is used to skip identical repeats and is the title that
     * doConfirm hands over.
     */
    private String mLastSearchContent;
    /**
     * Total hit count from the latest response. It is compared with the size of mDatas to choose
     * the footer state.
     */
    private int totalCount;
    /**
     * Together with enableLoadMore, gates footer clicks so that only one load-more runs at a time.
     */
    private boolean isLoadMoreing;
    private boolean enableLoadMore;

    // 加载时的footView
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;

    private boolean isInkDisplay;
    /**
     * Index of the next page to request. Each new search resets it to FIRST_INDEX, and each
     * successful response increments it.
     */
    private int pageIndex = FIRST_INDEX;

    public static QuestionSearchDialogFragment newInstance(String title, String customId, String customType,
                                                           String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        QuestionSearchDialogFragment dialogFragment = new QuestionSearchDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CURRENT_QUESTION_TITLE, title);
        if (!TextUtils.isEmpty(customId)) {
            bundle.putString("custom_id", customId);
        }
        if (!TextUtils.isEmpty(customType)) {
            bundle.putString("custom_type", customType);
        }
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public void setConfirmListener(OnConfirmListener l) {
        confirmListener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog frame and applies the full-screen style.
        setStyle(STYLE_NO_FRAME, R.style.Ele_qa_white_full_screen);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_dialog_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isInkDisplay = CommonUtil.isInkDisplay();
        // initView must run first, because initEvent and setText rely on the views and adapter it
        // creates.
        initView();
        initEvent();
        // Setting the text after the watcher is attached fires afterTextChanged, so a preset title
        // sets the confirm state and starts a search.
        if (!TextUtils.isEmpty(currentSearchKey)) {
            mEtTitle.setText(currentSearchKey);
        }
        openSoftInput();
    }

    private void openSoftInput() {
        // Focus and the keyboard are requested 500 ms later through the root view's queue, not
        // during creation.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtTitle.setFocusable(true);
                mEtTitle.setFocusableInTouchMode(true);
                mEtTitle.requestFocus();
                InputMethodManageUtil.openSoftInput(getContext(), mEtTitle);
            }
        }, 500);
    }

    private void initEvent() {
        mTvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mSearchTextWatcher = new SearchTextWatcher();
        mEtTitle.addTextChangedListener(mSearchTextWatcher);
        // Hides the keyboard as soon as the list is dragged. Returning false leaves the touch to
        // the RecyclerView, so scrolling still works.
        mRvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    InputMethodManageUtil.hideSoftInput(getContext(), mEtTitle);
                }
                return false;
            }
        });
    }

    /**
     * Enables confirm only for a title that is not blank after trimming and is at most
     * TITLE_MAX_WORD characters. The length check uses the untrimmed text, so 99 letters plus two
     * spaces (101) disables confirm and shows the too-long message. That message repeats on every
     * edit while the text stays over the limit.
     */
    private void changeConfirmState(String question) {
        mTvConfirm.setEnabled(!TextUtils.isEmpty(question.trim()) && question.length() <= TITLE_MAX_WORD);
        if(question.length() > TITLE_MAX_WORD){
            showMessage(getString(R.string.ele_qa_content_too_long));
        }
    }

    /**
     * Empty text stops the spinner and hides the results without sending a request; on ink
     * displays the outer container stays visible. Otherwise paging restarts at FIRST_INDEX, so the
     * response replaces the old list.
     */
    private void startSearch(String content) {
        currentSearchKey = content;
        if (TextUtils.isEmpty(content)) {
            mSrlSearch.setRefreshing(false);
            mLlList.setVisibility(isInkDisplay ? View.VISIBLE : View.GONE);
            mLlListInner.setVisibility(View.GONE);
        } else {
            pageIndex = FIRST_INDEX;
            mLlList.setVisibility(View.VISIBLE);
            mLlListInner.setVisibility(View.VISIBLE);
            mSrlSearch.setRefreshing(true);
            remoteData(content);
        }
    }

    /**
     * Passes pageIndex and PAGE_SIZE to the service for content. Both a new search and load-more
     * go through here, and the first-page checks in clearData and generateData decide whether the
     * response replaces or extends the list.
     */
    private void remoteData(final String content) {
        bindLifecycle(getDataLayer().getQaService()
                .searchQuestionList(true, customId, null, 1, customType, content, null, pageIndex, PAGE_SIZE,
                        null, isUserQaLimit, true)).subscribe(new Action1<QuestionList>() {
            @Override
            public void call(QuestionList questionList) {
                //1.如果返回的结果不是同一个搜索词汇的话，就直接return忽略请求结果
                if (!content.equals(currentSearchKey)) {
                    return;
                }
                // Order matters here. clearData and generateData read pageIndex before it is
                // advanced, and showMoreItemView runs last because onRefreshComplete has just
                // hidden the footer.
                totalCount = questionList.getTotal();
                onRefreshComplete();
                clearData();
                addDataToTempList(questionList.getQuestionItemList());
                setDataToAdapter(generateData());
                setAnswerTipVisibility(!mDatas.isEmpty());
                mAdapter.notifyDataSetChanged();
                // Advanced only on success, so a failed load-more asks for the same page again.
                pageIndex++;
                showMoreItemView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Hides the footer and clears enableLoadMore, so no further load-more can start
                // until a new search succeeds.
                onRefreshComplete();
                showMessage(throwable.getMessage());
            }
        });
    }

    /**
     * Empties both lists only for a first-page response, so load-more responses append to what is
     * already held.
     */
    private void clearData() {
        if (pageIndex == FIRST_INDEX) {
            mTempDatas.clear();
            mDatas.clear();
            mIntermediary.setDatas(mDatas);
        }
    }

    private void addDataToTempList(List<QuestionItem> questionList) {
        if(questionList != null) {
            mTempDatas.addAll(questionList);
        }
    }

    /**
     * Builds only the newly visible slice. For the first page it takes up to the first
     * PAGE_SIZE_FIRST fetched items; for page n it takes the range from 5+10*(n-1) to 5+10*n,
     * capped at the list size. Example: a first response of 10 items shows items 0-4. Load-more
     * with pageIndex 1 brings mTempDatas to 20 and adds items 5-14, and pageIndex 2 with 30
     * fetched adds items 15-24.
     */
    private List<QuestionItem> generateData() {
        List<QuestionItem> questions = new ArrayList<>();
        if(pageIndex == FIRST_INDEX){
            if(mTempDatas == null || mTempDatas.isEmpty()){
                return questions;
            }
            //1.首次获取1~5
            if (mTempDatas.size() < PAGE_SIZE_FIRST) {
                questions.addAll(mTempDatas);
            } else {
                questions.addAll(mTempDatas.subList(0, PAGE_SIZE_FIRST));
            }
        }else{
          if(mTempDatas == null){
              return questions;
          }
          //1.不是首页时，如果 >5+10*pageIndex 时，取 PAGE_SIZE_FIRST+PAGE_SIZE*(pageIndex-1) ~ PAGE_SIZE_FIRST+PAGE_SIZE*pageIndex的数据
           if (mTempDatas.size() > PAGE_SIZE_FIRST + PAGE_SIZE * pageIndex) {
                questions.addAll(mTempDatas.subList(PAGE_SIZE_FIRST + PAGE_SIZE * (pageIndex - 1), PAGE_SIZE_FIRST + PAGE_SIZE * pageIndex));
           } else {//2.不是首页时，如果小于 5+10*pageIndex 时，取 PAGE_SIZE_FIRST+PAGE_SIZE*(pageIndex-1) ~ total的数据
               questions.addAll(mTempDatas.subList(PAGE_SIZE_FIRST + PAGE_SIZE * (pageIndex - 1), mTempDatas.size()));
            }
        }
        return questions;
    }

    /**
     * Appends the slice to the shown list. The intermediary is re-pointed only when the list is
     * non-empty, because clearData has already given it the emptied list for a new search.
     */
    private void setDataToAdapter(List<QuestionItem> questions) {
        mDatas.addAll(questions);
        if(mDatas != null && !mDatas.isEmpty()){
            mIntermediary.setDatas(mDatas);
        }
    }

    private void setAnswerTipVisibility(boolean visibility){
        if(visibility){
            mTvAnswerLabel.setVisibility(View.VISIBLE);
            mViewDivider.setVisibility(View.VISIBLE);
        }else{
            mTvAnswerLabel.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
        }
    }

    /**
     * With nothing shown, the footer stays hidden. Otherwise it offers load-more while totalCount
     * exceeds the shown count. Example: with a total of 12 and 5 shown, more is offered. Load-more
     * then adds items 5-11, so 12 are shown and the footer reads no more data.
     */
    private void showMoreItemView() {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        if (totalCount > mDatas.size()) {
            showMoreView();
        } else {
            showNoMoreView();
        }
    }

    /**
     * Shared by the success and failure paths; it ends both the spinner and any load-more in
     * flight.
     */
    private void onRefreshComplete() {
        isLoadMoreing = false;
        hideFooterLoading();
        mSrlSearch.setRefreshing(false);
    }

    private void initView() {
        mTvBack = getViewWithoutButterKnife(R.id.tv_left_cancel);
        mTvConfirm = getViewWithoutButterKnife(R.id.ele_qa_tv_right_confirm);
        mEtTitle = getViewWithoutButterKnife(R.id.et_title);
        mSrlSearch = getViewWithoutButterKnife(R.id.srl_search);
        mRvList = getViewWithoutButterKnife(R.id.rv_search_list);
        mLlList = getViewWithoutButterKnife(R.id.ll_list);
        mLlListInner = getViewWithoutButterKnife(R.id.ll_list_inner);
        mTvAnswerLabel = getViewWithoutButterKnife(R.id.tv_answer_label);
        mViewDivider = getViewWithoutButterKnife(R.id.view_divider);
        View dividerBlock = getViewWithoutButterKnife(R.id.divider_block);
        View dividerLine = getViewWithoutButterKnife(R.id.divider_line);
        // Gestures are disabled on the swipe layout, so it serves only as a progress indicator
        // that startSearch and onRefreshComplete toggle.
        mSrlSearch.setEnabled(false);
        mSrlSearch.setColorSchemeResources(R.color.color14);
        initRecyclerView();

        // 设置无障碍属性
        AccessibilityUtils.changeAccessibilityType(mTvBack, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mTvConfirm, Button.class.getName());

        // Attaches the shared censor delegate and the configured highlight color to the title
        // editor.
        mEtTitle.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtTitle.setCheckStragtegy(17);
        mEtTitle.setCensorHighlightTextColor(EleQaConfig.getInstance().getSensitiveHighlightColor());

        // On ink displays the list container stays visible even with no search, and a thin line
        // replaces the block divider.
        mLlList.setVisibility(isInkDisplay ? View.VISIBLE : View.GONE);
        dividerBlock.setVisibility(isInkDisplay ? View.GONE : View.VISIBLE);
        dividerLine.setVisibility(isInkDisplay ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Logs the load-more analytics events, then marks a load in progress and requests
        // currentSearchKey again at the already advanced pageIndex.
        CloudAtlasManager.questionMoreSimilarQuestionsClick();
        // 数据融合统计
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001002002002",
                "1");
        isLoadMoreing = true;
        showFooterLoading();
        remoteData(currentSearchKey);
    }

    /**
     * 显示正在加载的FooterView
     */
    private void showFooterLoading() {
        // Clearing enableLoadMore here blocks repeat footer taps while the request runs.
        enableLoadMore = false;
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 没有更多数据的时候 显示 显示底部控件
     */
    private void showNoMoreView() {
        enableLoadMore = false;
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    /**
     * 显示加载更多
     */
    private void showMoreView() {
        // The only footer state in which a tap can start a load-more.
        enableLoadMore = true;
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_load_more);
    }

    /**
     * 隐藏底部加载view
     */
    private void hideFooterLoading() {
        enableLoadMore = false;
        rlFooter.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // The footer must be inflated before it is added to the adapter below.
        initFooterView();
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new SearchTitleResultIntermediary(getContext(), mDatas, QuestionSearchDialogFragment.this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
        // The footer root has id footer_view, which onClick matches to start a load-more.
        rlFooter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left_cancel) {
            dismiss();
        } else if (id == R.id.ele_qa_tv_right_confirm) {
            // With censoring on, confirm waits for the async check; otherwise it confirms at once.
            if (EleQaConfig.getInstance().isCensorCheckEnable()) {
                // When the censor check fails, the error is shown and the dialog stays open.
                mEtTitle.getEditDataWithCensorCheckAsync(new CensorProgressListener() {

                    @Override
                    public void onCensorStart() {
                    }

                    @Override
                    public void onCensorResult(CensorResult result) {
                        if (result.isShouldIntercept()) {
                            showMessage(getResources().getString(R.string.ele_qa_censor_request_content_error));
                        } else {
                            doConfirm();
                        }
                    }

                    @Override
                    public void onCensorFailure(Throwable ex) {
                        showMessage(ex.getMessage());
                    }
                });
            } else {
                doConfirm();
            }
        } else if (id == R.id.footer_view) {
            // Ignored unless showMoreView has set enableLoadMore and no load is already running.
            if (enableLoadMore && !isLoadMoreing) {
                loadMore();
            }
        }
    }

    /**
     * Hands over the last text seen by the watcher, falling back to currentSearchKey.
     */
    private void doConfirm() {
        // The dialog is dismissed whether or not a listener is set.
        if (confirmListener != null) {
            confirmListener.onConfirm(mLastSearchContent != null ? mLastSearchContent : currentSearchKey);
        }
        dismiss();
    }

    @Override
    public void onItemClick(QuestionItem item) {
        // Records analytics for opening a similar question, then opens its detail with the stored
        // from value and flags. This does not dismiss the dialog.
        CloudAtlasManager.viewQueDetailsClick(from, "similarQuestion");
        //数据融合统计
        Map<String, String> attrMap = new HashMap<>();
        attrMap.put("from", from);
        attrMap.put("from_where", "similarQuestion");
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002",
                "1",
                attrMap);
        QuestionDetailRoute.launch(getContext(), item, "xuexi_101", from, isUserQaLimit, isDegradationPlanEnable);
    }

    @Override
    public void onDestroyView() {
        // Stops the pending debounce task and its timer thread, so no search runs against views
        // that are being destroyed.
        if (mSearchTextWatcher != null) {
            mSearchTextWatcher.timerCancel();
        }
        super.onDestroyView();
    }

    /**
     * Debounces typing. Each changed text cancels the pending task and schedules a new one after
     * mSearchRequestInterval milliseconds, so only text left unchanged for that long is searched.
     */
    class SearchTextWatcher implements TextWatcher {

        private TimerTask mTimerTask;
        private Timer mTimer = new Timer();
        /**
         * Read once, when initEvent creates the watcher.
         */
        private int mSearchRequestInterval = EleQaConfig.getInstance().getSearchRequestInterval();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // Only a repeat of the last non-empty text returns early. Any other text is recorded
            // and the confirm state is updated.
            if (TextUtils.isEmpty(mLastSearchContent)) {
                //表示是第一次搜索
            } else if (mLastSearchContent.equals(content)) {
                //表示重复输入
                return;
            }
            mLastSearchContent = content;
            changeConfirmState(content);
            // When the config helper does not report VISIBLE for the degradation flag, only
            // currentSearchKey is updated and no request is made.
            if (EleQaConfigUtils
                    .dispatchViewVisibilityByDegradationPlanEnable(isDegradationPlanEnable) == View.VISIBLE) {
                executeDelayTask(content);
            } else {
                currentSearchKey = content;
            }
        }

        /**
         * Timer runs the task on its own thread, so startSearch is posted to the UI thread before
         * it touches any views.
         */
        private void executeDelayTask(final String content) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                public void run() {
                    ApfUiThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            startSearch(content);
                        }
                    });
                }
            };
            mTimer.schedule(mTimerTask, mSearchRequestInterval);
        }

        /**
         * Timer.cancel ends the timer thread, and both fields are nulled so that a second call
         * does nothing.
         */
        public void timerCancel() {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }

    }

    /**
     * Receives the title when the user confirms; it is called before the dialog is dismissed.
     */
    public interface OnConfirmListener {
        void onConfirm(String questionTitle);
    }

}
