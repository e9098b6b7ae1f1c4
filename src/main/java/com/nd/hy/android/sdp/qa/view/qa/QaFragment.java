/*
 * Shows a paged question list with pull-to-refresh, scroll-to-load-more, and an ask-question
 * button when opened from a course. Each server page goes through handleData, which adds a month
 * header item (type 0) before the first question (type 1) of each new year-month. The shared list
 * therefore mixes both kinds, and groupCnt counts the headers. The next page index and the "no
 * more data" check subtract or add groupCnt so headers are not counted as questions. Refreshes
 * come from the first layout, a swipe, or bus events, and each restarts at page 0. A tap on a
 * question row opens the detail screen.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.base.MenuFragmentTag;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 问答列表页
 */
@Deprecated
public class QaFragment extends BaseFragment implements RecyclerView.RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    private static final String TAG = "QaFragment";

    /**
     * Used both as the request page size and as the divisor that turns the loaded question count
     * into the next page index.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Filled from the argument with the given key. The five-argument newInstance does not set
     * question_type, so that path keeps the default 1.
     */
    @Restore("question_type")
    private int questionType = 1;
    @Restore("target_id")
    private String targetId;
    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;
    @Restore("is_from_course")
    private boolean isFromCourse;
    @Restore("course_name")
    private String courseName;
    @Restore("course_info_map")
    private HashMap<String, String> courseInfoMap;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private QaIntermediary mIntermediary;
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    private TextView tvAskQuestion;
    private LinearLayout llQaNodata;

    /**
     * Zero-based page index sent with the request. A response for index 0 clears the list first.
     */
    private int mIndex = 0;
    /**
     * Blocks a second loadMore while one is running; both response callbacks reset it.
     */
    private boolean isLoadMore = false;

    private LinearLayoutManager layoutManager;
    /**
     * Mixed list of header items (type 0) and question items (type 1), in display order.
     */
    private List<QaItem> mDatas = new ArrayList<>();
    /**
     * Question total reported by the server. groupCnt + totalCount is the full length the list
     * reaches once every page is loaded.
     */
    private int totalCount;
    private int groupCnt;

    public static QaFragment newInstance() {
        return new QaFragment();
    }

    public static QaFragment newInstance(String targetId, int questionType, boolean isFromCourse) {
        QaFragment qaFragment = new QaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("question_type", questionType);
        bundle.putString("target_id", targetId);
        bundle.putBoolean("is_from_course", isFromCourse);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    public static QaFragment newInstance(String targetId, boolean isFromCourse, String customId, String customType, String courseName) {
        QaFragment qaFragment = new QaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("custom_id", customId);
        bundle.putString("custom_type", customType);
        bundle.putBoolean("is_from_course", isFromCourse);
        bundle.putString("course_name", courseName);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_qa;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: the footer must exist before initRecyclerView adds it, and bindListener
        // uses mIntermediary created in initRecyclerView.
        initConfig();
        findViews();
        showAddQuestionIfFromCourse();
        initFooterView();
        initRecyclerView();
        bindListener();
        getData();
    }

    private void initConfig() {
        // Applies a config only when both parts are present. For example, customType "course" and
        // customId "42" give the context string "course:42".
        if (!TextUtils.isEmpty(customId) && !TextUtils.isEmpty(customType)) {
            IConfig config = new IConfig();
            config.setCustomId(customId);
            config.setCustomType(customType);
            EleQaConfig.getInstance().initConfig(config);
            EleQaConfig.getInstance().cloudAtlasContext = customType + ":" + customId;
        }
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_qa);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_qa);
        tvAskQuestion = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_ask_question);
        llQaNodata = (LinearLayout) getViewWithoutButterKnife(R.id.ll_qa_no_data);
    }

    private void showAddQuestionIfFromCourse() {
        if (isFromCourse) {
            tvAskQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new QaIntermediary(mDatas, isFromCourse);

        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.ele_qa_bg_pull_to_refresh);
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Counts headers and data rows but not the footer, so reaching the last question
                // row meets the condition.
                int adapterItemCount = mAdapter.getHeaderCount() + mAdapter.getIntermediaryItemCount();
                if (dy > 0) { //向下滚动
                    // Loads more only while scrolling down, at the last row, with no load in
                    // flight, and while rows are fewer than expected. For example, 12 rows (2
                    // headers, 10 questions) with a total of 25 gives 12 < 27, so it loads.
                    if (lastVisibleItemPosition >= adapterItemCount - 1
                            && !isLoadMore && (groupCnt + totalCount) > mDatas.size()) {
                        isLoadMore = true;
                        loadMore();
                    }
                }
            }
        });
        mIntermediary.setOnItemClickListener(this);
        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UCManagerUtil.isUserLogin()) {
                    showLoginDialog();
                } else {
                    CreateQuestionActivity.start(getActivity(), targetId, courseName, true);
                }
            }
        });

    }

    private void getData() {
        // Posted so the refresh starts on the UI thread after the view's pending layout work.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
    }

    private void notifyRefresh() {
        // Skips the request if a refresh is already showing, so repeated triggers do not send
        // duplicate first-page requests.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            starRefresh();
        }
    }

    private void starRefresh() {
        // Only the counters are reset here; the old rows stay visible until the first page arrives
        // and clears them.
        mIndex = 0;
        groupCnt = 0;
        remoteData();
    }

    private void loadMore() {
        // Questions loaded so far divided by the page size. For example, 23 rows with 3 headers
        // gives 20 questions, so page 2 is requested.
        mIndex = (mAdapter.getIntermediaryItemCount() - groupCnt) / PAGE_SIZE;
        if (mIndex < 0) {
            mIndex = 0;
        }
        showFooterLoading();
        remoteData();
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
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void remoteData() {
        // Captured so the callback checks the index this request was sent with, not whatever
        // mIndex holds when it returns.
        final int requestIndex = mIndex;
        bindLifecycle(getDataLayer().getQaService().getQuestionList(targetId, questionType, requestIndex, PAGE_SIZE)).subscribe(new Action1<QuestionList>() {
            @Override
            public void call(QuestionList questionList) {
                totalCount = questionList.getTotal();
                isLoadMore = false;
                hideFooterLoading();
                onRefreshComplete();
                // Clearing happens on the first-page response, so an older list is replaced in one
                // step.
                if (requestIndex == 0) {
                    mDatas.clear();
                    mIntermediary.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
                List<QuestionList.QuestionItem> items = questionList.getQuestionItemList();
                if (items != null) {
                    handleData(items);
                }
                // Checked after the merge, so the empty view reflects the final list.
                showEmptyViewIfNoData();
                showNoMoreViewIfNeed();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the list is left as it was. The error text is shown only when the
                // list is not embedded in a course.
                isLoadMore = false;
                hideFooterLoading();
                onRefreshComplete();
                if (!isFromCourse) {
                    showMessage(throwable.getMessage());
                }
                showEmptyViewIfNoData();
            }
        });
    }

    private void handleData(List<QuestionList.QuestionItem> items) {
        boolean isSameGroup = false;
        QuestionList.QuestionItem preItem = null;
        String itemGroupDate = "";
        // Starts from the year-month of the last loaded question, so a month that spans two pages
        // does not get a second header.
        if (!mDatas.isEmpty()) {
            preItem = (QuestionList.QuestionItem) mDatas.get(mDatas.size() - 1).getData();
            itemGroupDate = DateUtil.transferDateToYm(preItem.getLastAnswerTime());
        }

        for (QuestionList.QuestionItem item : items) {
            String thisDate = DateUtil.transferDateToYm(item.getLastAnswerTime());
            if (thisDate.equals(itemGroupDate)) {
                isSameGroup = true;
            } else {
                isSameGroup = false;
            }

            // A question in the same year-month is appended directly. A new year-month first adds
            // a header with the server's count for that month, then the question.
            if (isSameGroup) {
                mDatas.add(new QaItem(1, item));
            } else {
                QaItemGroup qaItemGroup = new QaItemGroup();
                qaItemGroup.setCnt(item.getCurMonthCounts());
                qaItemGroup.setDate(thisDate);
                mDatas.add(new QaItem(0, qaItemGroup));
                // Counted so loadMore and showNoMoreViewIfNeed can tell headers apart from
                // questions.
                groupCnt++;
                mDatas.add(new QaItem(1, item));
                itemGroupDate = thisDate;
            }
        }

        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    private void showEmptyViewIfNoData() {
        if (mDatas == null || mDatas.isEmpty()) {
            llQaNodata.setVisibility(View.VISIBLE);
        } else {
            llQaNodata.setVisibility(View.GONE);
        }
    }

    private void showNoMoreViewIfNeed() {
        // Fires once the list holds every question plus its headers. For example, a total of 25
        // with 3 headers needs 28 rows, and an empty list never shows it.
        if (mDatas.size() >= (groupCnt + totalCount) && mDatas.size() != 0) {
            showNoMoreView();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onRefresh() {
        // The swipe already shows the spinner, so this skips notifyRefresh and starts directly
        // after posting the sticky refresh event.
        EventBus.postEventSticky("ele_qa_event_refresh_qa_list");
        starRefresh();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions past the data, such as the footer row.
        if (position >= mDatas.size()) {
            return;
        }
        QaItem item = mDatas.get(position);
        // Header rows (type 0) do nothing. filter_position passes the list index, which counts
        // headers.
        if (item.getType() == 1) {
            QuestionList.QuestionItem questionItem = (QuestionList.QuestionItem) item.getData();
            Bundle bundle = new Bundle();
            bundle.putSerializable("question_info", questionItem);
            bundle.putString("course_name", questionItem.getFrom());
            bundle.putInt("filter_position", position);
            bundle.putBoolean("is_from_course", isFromCourse);
            String chapterName = getChapterName();
            if (chapterName != null) {
                // The chapter name is sent only when it exists and differs from the course name.
                bundle.putSerializable("chapter_name", chapterName);
            }
            ContainerActivity.start(getActivity(), MenuFragmentTag.QaDetailFragment, bundle);
        }
    }

    /**
     * 从 courseInfoMap 中取出章节名，为空或与课程名相同时返回 null
     */
    private String getChapterName() {
        if (courseInfoMap != null) {
            String chapterName = courseInfoMap.get(targetId);
            if (!TextUtils.isEmpty(chapterName)) {
                if (!chapterName.equals(courseName)) {
                    return chapterName;
                }
            }
        }
        return null;
    }

    @ReceiveEvents(name = "submit_question_success")
    private void onSubmitQuestionSuccess(String event) {
        // Each handler clears its sticky event so it is not delivered again. notifyRefresh then
        // ignores the request if a refresh is already running.
        EventBus.clearStickyEvents("submit_question_success");
        notifyRefresh();
    }

    @ReceiveEvents(name = "notify_question_list_update")
    private void onListViewUpdate(String event) {
        EventBus.clearStickyEvents("notify_question_list_update");
        notifyRefresh();
    }

    @ReceiveEvents(name = "ele_qa_login_success_and_refresh_data")
    private void onLoginSuccess(String event) {
        EventBus.clearStickyEvents("ele_qa_login_success_and_refresh_data");
        notifyRefresh();
    }
}
