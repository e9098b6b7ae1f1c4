/*
 * Shows a course's question list inside a pull-to-refresh layout, with a toolbar title, a close
 * button and an optional ask-question entrance. The list itself is a child QaListFragment. Setters
 * called before the view is built only store their values, and initFragment hands them to the
 * child when it has to create one. Refresh flows both ways: a swipe calls onRefresh, which asks
 * the child to reload, and the child reports its state back through setRefresh and isRefreshing.
 * When opened for a result, the close button returns the ids of questions the child reports as
 * operated on.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.route.ask.CreateAskQuestionRoute;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.intermediary.QaListIntermediaryDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.QuestionStatisticsViewDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 问题在课程内
 */
public class QuestionInCourseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        QaListFragment.OnRefreshListener, QuestionListDispatcher, QaListIntermediaryDispatcher,
        QuestionStatisticsViewDispatcher, QuestionListOperator {

    private static final String LOG_TAG = "QaInCourseFragment";

    /**
     * Optional list config. Like the statistics view, header view and intermediary below, it is
     * passed on only if it is set before initFragment builds a new child.
     */
    private QuestionListGeneralConfig mQuestionListGeneralConfig;

    /**
     * Theme name passed to the child list and to the ask-question route; when it is empty the
     * child is not given one.
     */
    protected String mDisplayTheme;

    private QaListFragment mFragment;
    private SwipeRefreshLayout mSrlQa;
    private View tvAskQuestion;
    private View mViewAskEntrance;
    /**
     * Each restored field uses the same key that newInstance writes into the arguments.
     */
    @Restore("custom_id")
    private String customId;
    @Restore("target_id")
    private String targetId;
    @Restore("target_name")
    private String targetName;
    @Restore("context_id")
    private String contextId;
    @Restore("custom_type")
    private String customType;
    @Restore("biz_view")
    private String bizView;
    @Restore("from")
    private String from;
    @Restore("show_ask_entrance")
    private boolean showAskEntrance;

    /**
     * newInstance writes this key only for a non-null questionType, and the activity passes null
     * for every non-VOD theme, which leaves this initial 3 in place.
     */
    @Restore("question_type")
    private int questionType = 3;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;

    /**
     * Only the twelve-argument newInstance writes this key. It decides whether the close button
     * sets an activity result before finishing.
     */
    @Restore("is_for_result")
    private boolean isForResult;

    /**
     * Layout inflated into the ask-entrance container. Change it with setLayoutAskEntranceRes
     * before the view is built, because initView reads it once.
     */
    private int mLayoutAskEntranceRes = R.layout.ele_qa_include_fragment_course_question_ask_entrance;
    private ViewGroup mLayoutAskEntranceContainer;

    /**
     * Colour of the refresh spinner, read once in initView.
     */
    private int mThemeColorRes = R.color.color14;

    /**
     * Statistics are shown by default; the value is copied to the child only when initFragment
     * creates it.
     */
    private boolean mHasQuestionStatistics = true;

    private AbstractQuestionStatisticsView mQuestionStatisticsView;
    private View mQuestionListHeaderView;
    private QaListIntermediary mListIntermediary;

    public QuestionInCourseFragment() {
    }

    public static QuestionInCourseFragment newInstance(String customId,
            String targetId,
            String targetName,
            String contextId,
            String customType,
            String bizView,
            String from,
            Integer questionType,
            boolean showAskEntrance,
            boolean isUserQaLimit,
            boolean isDegradationPlanEnable) {
        QuestionInCourseFragment fragment = new QuestionInCourseFragment();
        Bundle args = new Bundle();
        args.putString("custom_id", customId);
        args.putString("target_id", targetId);
        args.putString("target_name", targetName);
        args.putString("context_id", contextId);
        args.putString("custom_type", customType);
        args.putString("biz_view", bizView);
        args.putString("from", from);
        // questionType is a boxed Integer so callers can pass null and leave the key absent; see
        // the field's initial value.
        if (questionType != null) {
            args.putInt("question_type", questionType);
        }
        args.putBoolean("show_ask_entrance", showAskEntrance);
        args.putBoolean("isUserQaLimit", isUserQaLimit);
        args.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        fragment.setArguments(args);
        return fragment;
    }

    public static QuestionInCourseFragment newInstance(String customId,
            String targetId,
            String targetName,
            String contextId,
            String customType,
            String bizView,
            String from,
            Integer questionType,
            boolean showAskEntrance,
            boolean isUserQaLimit,
            boolean isDegradationPlanEnable,
            boolean isForResult) {
        // Builds the same arguments as the eleven-argument overload, then adds the result flag to
        // that bundle.
        QuestionInCourseFragment fragment = newInstance(customId, targetId, targetName, contextId, customType, bizView, from, questionType, showAskEntrance, isUserQaLimit, isDegradationPlanEnable);
        Bundle arguments = fragment.getArguments();
        arguments.putBoolean("is_for_result", isForResult);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Creates a fragment without arguments, so every restored field keeps its initial value.
     */
    public static QuestionInCourseFragment newInstance() {
        return new QuestionInCourseFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_course_question;
    }

    /**
     * The order matters. initView assigns mSrlQa, which initEvent and the child's refresh
     * callbacks use, and it inflates the ask entrance from the resource chosen before creation.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        //课程板块-埋点
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001001002", "1");
        initView();
        initFragment();
        initEvent();
    }

    private void initFragment() {
        // A child already registered under fl_list is reused as it is. The stored theme,
        // statistics view, intermediary, config and header view are injected only into a freshly
        // created child.
        mFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (mFragment == null) {
            // The child list is scoped by customId, targetId and questionType; the remaining
            // literal arguments are passed unchanged.
            mFragment = QaListFragment.newInstance(
                    customId,
                    targetId,
                    questionType,
                    null
                    , bizView,
                    true, 7,
                    false,
                    from, null, false, isDegradationPlanEnable);
            if (!TextUtils.isEmpty(mDisplayTheme)) {
                mFragment.setDisplayTheme(mDisplayTheme);
            }
            mFragment.setHasQuestionStatisticsView(mHasQuestionStatistics);
            if (mQuestionStatisticsView != null) {
                mFragment.injectQuestionStatisticsView(mQuestionStatisticsView);
            }
            if (mListIntermediary != null) {
                mFragment.injectQaListIntermediary(mListIntermediary);
            }
            if (null != mQuestionListGeneralConfig) {
                mFragment.setGeneralQuestionListConfig(mQuestionListGeneralConfig);
            }
            if (null != mQuestionListHeaderView) {
                mFragment.setQuestionListHeaderView(mQuestionListHeaderView);
            }
        }
        // This runs for both a new and a reused child, and the listener is set on either one
        // afterwards so the child can report its refresh state back here.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, mFragment).commit();
        mFragment.setRefreshListener(this);
    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
    }

    private void initView() {

        final Context context = getContext();

        mLayoutAskEntranceContainer = (ViewGroup) getView().findViewById(R.id.layout_ask_entrance_container);
        // Clears the container so only the chosen ask-entrance layout is shown, at full width and
        // wrap-content height.
        mLayoutAskEntranceContainer.removeAllViews();
        View layoutAskEntrance = View.inflate(context, mLayoutAskEntranceRes, null);
        mLayoutAskEntranceContainer.addView(layoutAskEntrance,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mSrlQa.setColorSchemeResources(mThemeColorRes);

        //设置Toolbar
        initToolBar();

        // Looked up after inflation so that views from the inserted entrance layout can be found.
        // When showAskEntrance is false the entrance is set to GONE and takes no space.
        mViewAskEntrance = getView().findViewById(R.id.layout_ask_entrance);
        mViewAskEntrance.setVisibility(showAskEntrance ? View.VISIBLE : View.GONE);
        tvAskQuestion = (TextView) getView().findViewById(R.id.tv_ask_question);
        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //云图-事件
                CloudAtlasUtil.eventAskQuestion(context);
                // Builds the question draft from the current field values, so changes made through
                // setTargetId and setCustomId are picked up on the next click.
                CreateQuestionVo vo = new CreateQuestionVo();
                vo.setCustomId(customId);
                vo.setTargetId(targetId);
                vo.setTargetName(targetName);
                vo.setContextId(contextId);
                vo.setCustomType(customType);
                vo.setBizView(bizView);
                CreateAskQuestionRoute.launch(context, vo, from, false, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme);
            }
        });
    }

    private TextView tvTitleCenterName;
    private View btnCancel;

    /**
     * The title shows targetName. The close button is wired through RxView rather than a plain
     * listener so its clicks can be throttled.
     */
    private void initToolBar() {

        tvTitleCenterName = (TextView) getView().findViewById(R.id.ele_qa_tv_center);
        tvTitleCenterName.setText(targetName);

        btnCancel = getView().findViewById(R.id.ele_qa_iv_cancel);

        //关闭按钮
        RxView.clicks(btnCancel)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String ids = getOperateQuestionIds();
                        // The result carries question_id even when ids is null, unlike the
                        // activity's back handler, which adds the extra only for non-empty ids.
                        if (isForResult) {
                            Intent intent = new Intent();
                            intent.putExtra("question_id", ids);
                            getActivity().setResult(BundleKey.RESULT_CODE_COURSE, intent);
                        }
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh is forwarded to the child with true; if there is no child yet, the
        // gesture does nothing here.
        if (mFragment != null) {
            mFragment.refreshData(true);
        }
    }

    @Override
    public void setRefresh(boolean refresh) {
        mSrlQa.setRefreshing(refresh);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

    @ReceiveEvents(name = "submit_question_success")
    private void onCreateQuestionSuccess(String question_id) {
        // The sticky event is cleared first so it is not delivered again. The list then reloads,
        // and a sticky refresh event is posted for the main fragment.
        EventBus.clearStickyEvents("submit_question_success");
        if (mFragment != null) {
            mFragment.reloadOnce();
        }
        EventBus.postEventSticky("ele_qa_refresh_qa_main_fragment");
    }

    @Override
    public String getOperateQuestionIds() {
        String ids = null;
        if (mFragment != null) {
            ids = mFragment.getOperateQuestionIds();
        }
        Log.i(LOG_TAG, "getOperateQuestionIds-->" + ids);
        return ids;
    }

    public void setThemeColorRes(int themeColorRes) {
        mThemeColorRes = themeColorRes;
    }

    public void setLayoutAskEntranceRes(int layoutAskEntranceRes) {
        mLayoutAskEntranceRes = layoutAskEntranceRes;
    }

    @Override
    public void setHasQuestionStatisticsView(boolean hasQuestionStatisticsView) {
        mHasQuestionStatistics = hasQuestionStatisticsView;
    }

    @Override
    public void setDisplayTheme(String displayTheme) {
        mDisplayTheme = displayTheme;
    }

    @Override
    public void setGeneralQuestionListConfig(QuestionListGeneralConfig generalQuestionListConfig) {
        mQuestionListGeneralConfig = generalQuestionListConfig;
    }

    @Override
    public void refreshDataBySortChange(SortItem sortItem) {
        if (mFragment != null) {
            mFragment.refreshDataBySortChange(sortItem);
        }
    }

    @Override
    public void setQuestionStatisticsView(AbstractQuestionStatisticsView statisticsView) {
        mQuestionStatisticsView = statisticsView;
    }

    @Override
    public void setQuestionListHeaderView(View view) {
        mQuestionListHeaderView = view;
    }

    @Override
    public void setQaListIntermediary(QaListIntermediary listIntermediary) {
        mListIntermediary = listIntermediary;
    }

    @Override
    public Fragment self() {
        return this;
    }

    @Override
    public QaListIntermediary getQaListIntermediary() {
        return mListIntermediary;
    }

    /**
     * 更新 targetId
     * @param targetId
     */
    @Override
    public void setTargetId(String targetId) {
        this.targetId = targetId;
        if (mFragment != null) {
            mFragment.setTargetId(targetId);
        }
    }

    @Override
    public void setCustomId(String customId) {
        this.customId = customId;
        if (mFragment != null) {
            mFragment.setCustomId(customId);
        }
    }
}
