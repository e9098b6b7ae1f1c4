/*
 * Hosts a question-and-answer list page. It reads its parameters from fields tagged @Restore and,
 * when present, from a JSON "object_data" argument, builds its views, then asks ConfigCenterHelper
 * for feature flags. onConfigObtain then either shows a disabled empty state or creates the child
 * QaListFragment in fl_list, passing on the user-limit and degradation flags. Pull-to-refresh and
 * three bus events all lead to remoteData, which asks the child list to reload. Tracking calls go
 * through the presenter, which afterCreate builds before any other step.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cfgCenter.ConfigCenterHelper;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.route.ask.CreateAskQuestionRoute;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.action.ActionDispatcher;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionParam;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.event.OnStatisticsEventClickListener;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.io.IOException;
import java.util.Map;

/**
 * 问答主页
 */
public class QaMainFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        QaListFragment.OnRefreshListener, ConfigCenterHelper.Callback, QaMainFragmentPresenter.View {

    @Restore("custom_id")
    protected String customId;
    @Restore("target_id")
    protected String targetId;
    @Restore("target_name")
    protected String targetName;
    @Restore("custom_type")
    protected String customType;

    @Restore("context_id")
    protected String contextId;
    /**
     * Starts from the shared EleQaConfig value, so a bundle without "biz_view" still has one.
     */
    @Restore("biz_view")
    protected String bizView = EleQaConfig.getInstance().getBiz_view();
    /**
     * The first newInstance stores bizUrl and bizParam only when they are non-empty, so these can
     * stay null and reach CreateQuestionVo as null.
     */
    @Restore("biz_url")
    private String bizUrl;
    @Restore("biz_param")
    private String bizParam;
    /**
     * The first newInstance never writes "question_type", so with that factory this keeps 2 unless
     * the JSON argument sets it; the value goes to both the list creation and every refresh.
     */
    @Restore("question_type")
    protected int questionType = 2; // 默认值
    @Restore("show_ask_entrance")
    protected boolean showAskEntrance = true;
    @Restore("from")
    protected String from = "unknown";

    /**
     * When true, askQuestion posts "create_question" on the EventBus for a host to handle instead
     * of opening the ask screen itself.
     */
    @Restore("create_question_event")
    protected boolean createQuestionEvent = false;

    protected FrameLayout mFlList;
    protected SwipeRefreshLayout mSrlQa;
    protected View mBtnAsk;
    protected View mLayoutAskEntrance;

    protected QaListFragment listFragment;
    protected ActionDispatcher mActionDispatcher;

    /**
     * Stays true until onConfigObtain reads a false "qa_viable" flag.
     */
    protected boolean isQaViable = true;
    /**
     * Meaningful only after hasLoadUserQaLimit turns true; until then toCourseAllQuestion refuses
     * to route.
     */
    protected boolean isUserQaLimit;
    protected boolean hasLoadUserQaLimit;
    protected boolean isDegradationPlanEnable;

    protected QaMainFragmentPresenter mPresenter;

    public static QaMainFragment newInstance(String customId, String targetId, String targetName, String customType,
                                             String contextId, String bizView, String bizUrl, String bizParam, String from, boolean showAskEntrance, boolean createQuestionEvent){
        QaMainFragment fragment = new QaMainFragment();

        Bundle data = new Bundle();
        data.putString("custom_id", customId);
        data.putString("target_id", targetId);
        data.putString("target_name", targetName);
        data.putString("custom_type", customType);
        data.putString("context_id", contextId);
        data.putString("biz_view", bizView);
        if (!TextUtils.isEmpty(bizUrl)) {
            data.putString("biz_url", bizUrl);
        }
        if (!TextUtils.isEmpty(bizParam)) {
            data.putString("biz_param", bizParam);
        }
        data.putString("from", from);
        data.putBoolean("show_ask_entrance", showAskEntrance);
        data.putBoolean("create_question_event", createQuestionEvent);

        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Reuses a caller's bundle and adds the "isQaListNew" flag to it; a null bundle gives the
     * fragment null arguments, so every field keeps its default.
     */
    public static QaMainFragment newInstance(Bundle data, boolean isQaListNew){
        QaMainFragment fragment = new QaMainFragment();
        if (data != null) {
            data.putBoolean("isQaListNew", isQaListNew);
        }
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * No arguments are set, so every field keeps its declared default.
     */
    public static QaMainFragment newInstance(){
        QaMainFragment fragment = new QaMainFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_main_qa;
    }

    /**
     * The order matters: the presenter must exist before any tracking call, the JSON fields must
     * be parsed before initView reads showAskEntrance, and the config request comes last because
     * its callback uses the views and the parsed fields.
     */
    @Override
    protected void afterCreate(Bundle bundle) {
        mPresenter = new QaMainFragmentPresenterImpl(this);
        mPresenter.onStart();
        initDataFromBundleObject();
        initView();
        ConfigCenterHelper.INSTANCE().getConfig(null, this);
    }

    @Override
    public void onDestroyView() {
        // The page-exit tracking call runs before the presenter is torn down and before the views
        // are released.
        if (mPresenter != null) {
            mPresenter.buryPointOnDestroy();
            mPresenter.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Lets a JSON string override the restored fields. Unknown JSON properties are ignored, and a
     * parse failure only prints the stack trace, leaving every field as it was.
     */
    protected void initDataFromBundleObject() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String data = arguments.getString("object_data");
            if (!TextUtils.isEmpty(data)) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    QuestionParam param = mapper.readValue(data, QuestionParam.class);
                    customId = param.getActivitySetInstanceId();
                    targetName = param.getTargetName();
                    contextId = param.getContextId();
                    showAskEntrance = param.isShowAskEntrance();
                    questionType = param.getQuestionType();
                    // An empty bizView in the JSON falls back to "el_activity_frame", not to the
                    // EleQaConfig default.
                    bizView = TextUtils.isEmpty(param.getBizView()) ? "el_activity_frame" : param.getBizView();
                    from = param.getFrom();
                    targetId = param.getTargetId();
                    customType = param.getCustomType();
                }catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This hint can arrive before afterCreate has built the presenter; in that case no
            // visibility event is recorded.
            if (mPresenter != null) {
                mPresenter.buryPointVisibleToUser();
            }
        }
    }

    /**
     * Does nothing until initFragment has created the child list; otherwise it reloads the list
     * for questionType with no other filters.
     */
    protected void remoteData() {
        if (listFragment != null) {
            listFragment.refreshData(questionType, null, null);
        }
    }

    /**
     * Reuses a child list already attached to fl_list, for example after recreation, and only
     * builds and injects a new one when none exists. The listeners are set again in both cases,
     * because the reused instance holds no reference to this fragment.
     */
    protected void initFragment() {
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null) {
            if (mPresenter != null) {
                mPresenter.buryPointFragmentInit();
            }
            listFragment = createQaListFragment();
            QaListIntermediary listIntermediary = getListIntermediary();
            if (listIntermediary != null) {
                listFragment.injectQaListIntermediary(listIntermediary);
            }
        }
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();
        listFragment.setRefreshListener(this);
        listFragment.setOnStatisticsEventClickListener(new OnStatisticsEventClickListener() {
            @Override
            public void onClickEvent(String action) {
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                // Only "ENTER_COURSE_ALL_QUESTION" leads anywhere, to toCourseAllQuestion; an
                // empty or unknown action is ignored.
                switch (action) {
                    case "ENTER_COURSE_ALL_QUESTION":
                        toCourseAllQuestion();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reads isUserQaLimit and isDegradationPlanEnable at creation time, so the list keeps the
     * values that held when it was built.
     */
    protected QaListFragment createQaListFragment() {
        return QaListFragment.newInstance(customId, null, questionType, null, bizView, true, 2, true, from, null, isUserQaLimit, isDegradationPlanEnable);
    }

    /**
     * Needs getView() to be non-null, which holds when afterCreate calls it.
     */
    protected void initView(){
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        mBtnAsk = getView().findViewById(R.id.tv_ask_question);
        mBtnAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askQuestion();
            }
        });
        mLayoutAskEntrance = getView().findViewById(R.id.layout_ask_entrance);
        mLayoutAskEntrance.setVisibility(showAskEntrance ? View.VISIBLE : View.GONE);
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_main_qa);
        mSrlQa.setOnRefreshListener(this);
        mSrlQa.setColorSchemeResources(getThemeColorRes());
        // If the feature is already known to be off, pull-to-refresh is disabled and the ask
        // entrance is hidden regardless of showAskEntrance.
        if (!isQaViable) {
            mSrlQa.setEnabled(false);
            mLayoutAskEntrance.setVisibility(View.GONE);
        }
    }

    protected int getThemeColorRes() {
        return R.color.color14;
    }

    /**
     * @return 如果要切换主题, 实现这个方法
     */
    protected String getDisplayTheme() {
        return null;
    }

    /**
     * 返回 QaListIntermediary 实例, 或者由宿主注入
     * @return QaListIntermediary 实例
     */
    protected QaListIntermediary getListIntermediary() {
        return null;
    }

    /**
     * The tap is tracked before the login check, so taps by logged-out users are counted too.
     */
    protected void askQuestion() {
        if (mPresenter != null) {
            mPresenter.buryPointRouteToAskQuestion();
        }
        if (!UCManagerUtil.isUserLogin()) {
            showLoginDialog();
        } else {
            if (createQuestionEvent) {
                EventBus.postEvent("create_question");
            } else {
                routeCreateAskQuestion();
            }
        }
    }

    protected CreateQuestionVo createQuestionVo() {
        CreateQuestionVo vo = new CreateQuestionVo(targetId, targetName, customId, customType, contextId,
                bizUrl, bizParam, bizView);
        return vo;
    }

    protected void routeCreateAskQuestion() {
        CreateQuestionVo vo = createQuestionVo();
        CreateAskQuestionRoute.launch(getContext(), vo, from, isUserQaLimit, isDegradationPlanEnable, getDisplayTheme());
    }

    @Override
    public void onRefresh() {
        // 刷新列表
        remoteData();
    }

    /**
     * All three tags get the same treatment: the sticky copy is cleared so it is not delivered
     * again, the list reloads, and any attached dispatcher is told to refresh its own question
     * list.
     */
    @ReceiveEvents(name = {"submit_question_success", "edit_question_success", "ele_qa_refresh_qa_main_fragment"})
    protected void onCreateQuestionSuccess(String tag, Object object) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        switch (tag) {
            case "submit_question_success":
                EventBus.clearStickyEvents("submit_question_success");
                remoteData();
                if (mActionDispatcher != null) {
                    mActionDispatcher.needRefreshQuestionList();
                }
                break;
            case "edit_question_success":
                EventBus.clearStickyEvents("edit_question_success");
                remoteData();
                if (mActionDispatcher != null) {
                    mActionDispatcher.needRefreshQuestionList();
                }
                break;
            case "ele_qa_refresh_qa_main_fragment":
                EventBus.clearStickyEvents("ele_qa_refresh_qa_main_fragment");
                remoteData();
                if (mActionDispatcher != null) {
                    mActionDispatcher.needRefreshQuestionList();
                }
                break;
            default:
                break;
        }
    }

    public void setActionDispatcher(ActionDispatcher actionDispatcher) {
        this.mActionDispatcher = actionDispatcher;
    }

    @Override
    public void setRefresh(boolean refresh) {
        // Relies on initView having assigned mSrlQa.
        mSrlQa.setRefreshing(refresh);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

    /**
     * Replaces the list area with an empty state that shows the disabled message, and stops both
     * pull-to-refresh and the ask entrance.
     */
    protected void showUnViableView() {
        StateViewManager.with(getView().findViewById(R.id.fl_list))
                .empty(getResources().getDrawable(R.drawable.ele_qa_icon_no_data),
                        getString(R.string.ele_qa_disable),
                        "")
                .showModel(StateViewManager.SHOW_MODE_NORMAL)
                .build().showEmpty();
        if (mSrlQa != null) {
            mSrlQa.setEnabled(false);
        }
        if (mLayoutAskEntrance != null) {
            mLayoutAskEntrance.setVisibility(View.GONE);
        }
    }

    /**
     * A missing flag falls back to its default: qa_viable true, user_qa_limit false,
     * degradation_plan false. For example, {"qa_viable": false} shows the disabled view, creates
     * no list and leaves hasLoadUserQaLimit false. A map with {"user_qa_limit": true} creates a
     * list built with the limit on.
     */
    @Override
    public void onConfigObtain(Map<String, Object> map, Map<String, Boolean> featureMap) {
        boolean qa_viable = true;
        boolean user_qa_limit = false;
        boolean degradation_plan = false;
        if (featureMap != null) {
            if (featureMap.containsKey("qa_viable")) {
                qa_viable = featureMap.get("qa_viable");
            }
            if (featureMap.containsKey("user_qa_limit")) {
                user_qa_limit = featureMap.get("user_qa_limit");
            }
            if (featureMap.containsKey("degradation_plan")) {
                degradation_plan = featureMap.get("degradation_plan");
            }
        }
        isQaViable = qa_viable;
        isDegradationPlanEnable = degradation_plan;
        if (!isQaViable) {
            showUnViableView();
        } else {
            hasLoadUserQaLimit = true;
            isUserQaLimit = user_qa_limit;
            // The list is created only once; a later callback updates the flags, but an existing
            // list keeps the values it was built with.
            if (listFragment == null) {
                initFragment();
            }
        }
    }

    protected void toCourseAllQuestion() {
        // Going to the course-wide list needs the user-limit flag, so until a config reporting the
        // feature as enabled has arrived, the user gets a toast instead.
        if (hasLoadUserQaLimit) {
            routeCourseAllQuestion();
        } else {
            toastMessage(getString(R.string.ele_qa_fetch_limit));
        }
    }

    protected void routeCourseAllQuestion() {
        QuestionListInCourseActivity.launch(getContext(), customId, null, targetName, contextId, customType, bizView, getDisplayTheme(), from, false, isUserQaLimit, isDegradationPlanEnable);
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtil.showShortToast(getContext(), msg);
    }
}
