/*
 * Hosts a child question list inside a swipe-to-refresh layout and forwards configuration, sorting
 * and reload calls to it. The static factories pack arguments into a Bundle whose keys match the
 * @Restore annotations on the fields. The dispatcher setters only store values in fields, and
 * initFragment copies them into the child only when it builds a new one, so they must be called
 * before afterCreate to reach a fresh list. Swipe gestures and question edit or create events all
 * refresh through remoteData. Most forwarding methods do nothing while the child is null.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.repo.AcademicRepo;
import com.nd.hy.android.sdp.qa.view.base.BaseLazyFragment;
import com.nd.hy.android.sdp.qa.view.control.RefreshController;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListIntermediary;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.config.click.OnQuestionItemClickListener;
import com.nd.hy.android.sdp.qa.view.qa.list.config.click.QuestionClickDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.intermediary.QaListIntermediaryDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.QuestionStatisticsViewDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the swipe-refresh listener, the refresh controller and the configuration dispatcher for
 * the embedded QaListFragment.
 */
public class AllQuestionFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, QaListFragment.OnRefreshListener,
                                                                                                    RefreshController, QaListIntermediaryDispatcher,
                                                                                                    QuestionListDispatcher,
                                                                                                    QuestionStatisticsViewDispatcher,
                                                                                                    QuestionClickDispatcher {
    @Restore("custom_id")
    private String customId;
    @Restore("target_id")
    private String targetId;
    @Restore("from")
    private String from;

    @Restore("question_type")
    private int questionType = 3;

    @Restore("qa_list_mode")
    private int listMode = 1;

    @Restore("custom_type")
    private String customType;

    @Restore("biz_view")
    private String bizView;

    /**
     * Nullable: createFragmentArgs leaves the isAccepted key out when it is null, and the value
     * goes to the child unchanged through setAccepted.
     */
    @Restore("isAccepted")
    private Boolean isAccepted;

    @Restore("question_list_item_type")
    private String questionListItemType;

    /**
     * Gates the reloads triggered by the edit and submit events below; only the last factory ever
     * sets it to true.
     */
    @Restore("create_by_get_fragment")
    private boolean createByGetFragment;

    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;

    private SwipeRefreshLayout mSrlQa;
    private FrameLayout mFlList;

    private QaListFragment listFragment;

    private QuestionListGeneralConfig mGeneralQuestionListConfig;
    private QaListIntermediary mQaListIntermediary;
    private AbstractQuestionStatisticsView mQuestionStatisticsView;
    private OnQuestionItemClickListener mQuestionItemClickListener;
    /**
     * Defaults to showing the statistics view; it is read only when a new child list is built.
     */
    private boolean mHasStatisticsView = true;
    private View mQuestionListHeaderView;
    private String mDisplayTheme;

    /**
     * customId, targetId, customType and from are written even when null, while isAccepted is
     * written only when non-null.
     */
    private static Bundle createFragmentArgs(String customId, String targetId, String customType, Boolean isAccepted, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("custom_type", customType);

        if (isAccepted != null) {
            bundle.putBoolean("isAccepted", isAccepted);
        }
        bundle.putString("from", from);

        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        return bundle;
    }

    public static AllQuestionFragment newInstance(String customId, String targetId, Boolean isAccepted, Integer questionType,
                                                  String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        AllQuestionFragment fragment = new AllQuestionFragment();
        // customType is always null from this overload, so custom_type is stored with a null
        // value.
        Bundle args = createFragmentArgs(customId, targetId, null, isAccepted, from, isUserQaLimit, isDegradationPlanEnable);
        if (questionType != null) {
            args.putInt("question_type", questionType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * List mode is only stored when it lies within 1..7.
     */
    public static AllQuestionFragment newInstance(String customId, String targetId, String customType, String bizView, Boolean isAccepted, String from,
                                                  int listMode, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        AllQuestionFragment fragment = newInstance(customId, targetId, customType, bizView, isAccepted, from, isUserQaLimit, isDegradationPlanEnable);
        Bundle bundle = fragment.getArguments();
        // For example, listMode 0 or 8 is skipped, leaving qa_list_mode out of the arguments.
        if (listMode >= 1 && listMode <= 7) {
            bundle.putInt("qa_list_mode", listMode);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AllQuestionFragment newInstance(String customId, String targetId, String customType, String bizView, Boolean isAccepted, String from,
                                                  boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        AllQuestionFragment fragment = new AllQuestionFragment();
        // Passes null for customType first and overwrites it only with a non-empty value, so an
        // empty customType ends up stored as null.
        Bundle args = createFragmentArgs(customId, targetId, null, isAccepted, from, isUserQaLimit, isDegradationPlanEnable);
        if (!TextUtils.isEmpty(customType)) {
            args.putString("custom_type", customType);
        }
        if (!TextUtils.isEmpty(bizView)) {
            args.putString("biz_view", bizView);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static AllQuestionFragment newInstance(String customId, String targetId, String customType, String bizView,
                                                  Boolean isAccepted, String from, String questionListItemType, boolean createByGetFragment,
                                                  boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        // Builds on the eight-argument overload, then adds the list item type and creation flag.
        AllQuestionFragment fragment = newInstance(customId, targetId, customType, bizView, isAccepted, from, isUserQaLimit, isDegradationPlanEnable);
        Bundle bundle = fragment.getArguments();
        if (!TextUtils.isEmpty(questionListItemType)) {
            bundle.putString("question_list_item_type", questionListItemType);
        }
        // Only true is written; false leaves the key absent.
        if (createByGetFragment) {
            bundle.putBoolean("create_by_get_fragment", true);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_all_question;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run before initEvent because initEvent uses mSrlQa, which initView looks
        // up. The child fragment is created before the base class finishes afterCreate.
        initView();
        initFragment();
        initEvent();
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
        // The child was marked with setNeedLazyLoad(true) when built, so its loading starts from
        // this call.
        if (listFragment != null) {
            listFragment.startLazyLoad();
        }
    }

    @Override
    public void reloadOnce() {
        if (listFragment != null) {
            listFragment.reloadOnce();
        }
    }

    @Override
    public void setBlockOnResumeRefreshOnce(boolean blockOnResumed) {
        if (listFragment != null) {
            listFragment.setBlockOnResumeRefreshOnce(blockOnResumed);
        }
    }

    @Override
    public void reloadNow() {
        if (listFragment != null) {
            listFragment.reloadNow();
        }
    }

    /**
     * Every refresh path, whether the swipe gesture or the edit and submit events, reaches the
     * child through refreshData(true).
     */
    private void remoteData() {
        if (listFragment != null) {
            listFragment.refreshData(true);
        }
    }

    private void initFragment() {
        // Reuses a child already attached to the fl_list container. A reused child does not
        // receive the configuration block below again.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);

        if (listFragment == null) {
            // Arguments are positional. The literals true and false are passed in fixed slots
            // between bizView/listMode and from.
            listFragment = QaListFragment.newInstance(customId,
                    targetId,
                    questionType,
                    customType,
                    bizView,
                    true,
                    listMode, false, from, questionListItemType, isUserQaLimit, isDegradationPlanEnable);
            listFragment.setNeedLazyLoad(true);
            listFragment.setAccepted(isAccepted);
            // Only the "school-qa" source limits the list to the academic repository's school and
            // class targets.
            if ("school-qa".equals(from)) {
                Map<QuestionTarget, List<QuestionTarget>> schoolClazzMap = AcademicRepo.INSTANCE().getSchoolClazzMap();
                if (schoolClazzMap != null && !schoolClazzMap.isEmpty()) {
                    // Flatten schools followed by their classes
                    List<QuestionTarget> targetIds = new ArrayList<>();
                    // Follows the map's key iteration order and skips null schools together with
                    // their classes. For example, {A: [a1, a2], B: null} yields [A, a1, a2, B].
                    for (QuestionTarget school : schoolClazzMap.keySet()) {
                        if (school == null) {
                            continue;
                        }
                        targetIds.add(school);
                        List<QuestionTarget> clazzs = schoolClazzMap.get(school);
                        if (clazzs != null) {
                            targetIds.addAll(clazzs);
                        }
                    }
                    listFragment.setQuestionTargets(targetIds);
                }
            }

            listFragment.setRefreshListener(this);
            listFragment.setHasQuestionStatisticsView(mHasStatisticsView);
            listFragment.setDisplayTheme(mDisplayTheme);

            // Each optional collaborator is injected only when a setter stored a non-null value
            // before this point.
            if (mQuestionStatisticsView != null) {
                listFragment.injectQuestionStatisticsView(mQuestionStatisticsView);
            }
            if (mQaListIntermediary != null) {
                listFragment.injectQaListIntermediary(mQaListIntermediary);
            }
            if (mQuestionItemClickListener != null) {
                listFragment.setQuestionItemClickListener(mQuestionItemClickListener);
            }
            if (mGeneralQuestionListConfig != null) {
                listFragment.setGeneralQuestionListConfig(mGeneralQuestionListConfig);
            }
            if (mQuestionListHeaderView != null) {
                listFragment.setQuestionListHeaderView(mQuestionListHeaderView);
            }
        }
        // Runs for both a new and a reused child, so fl_list always ends up showing listFragment.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_list, listFragment).commit();

    }

    private void initEvent() {
        mSrlQa.setOnRefreshListener(this);
    }

    private void initView() {
        mSrlQa = (SwipeRefreshLayout) getView().findViewById(R.id.srl_all_qa);
        mFlList = (FrameLayout) getView().findViewById(R.id.fl_list);
        // A themeColor of -1 means no theme color, so the default color14 is used instead. The
        // config must be set before afterCreate for its color to apply.
        if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.themeColor != -1) {
            mSrlQa.setColorSchemeResources(mGeneralQuestionListConfig.themeColor);
        } else {
            mSrlQa.setColorSchemeResources(R.color.color14);
        }
    }

    @Override
    public void onRefresh() {
        // Called by the SwipeRefreshLayout when the user pulls down.
        remoteData();
    }

    @Override
    public void setRefresh(boolean refreshing) {
        // Requires initView to have run, since mSrlQa is null until then.
        mSrlQa.setRefreshing(refreshing);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

    @Override
    public void setHasQuestionStatisticsView(boolean hasQuestionStatisticsView) {
        // Read only in initFragment, so it affects only a child created after this call.
        this.mHasStatisticsView = hasQuestionStatisticsView;
    }

    @Override
    public void setQuestionStatisticsView(AbstractQuestionStatisticsView questionStatisticsView) {
        // Stored for injection into a newly created child; it has no effect on a child that
        // already exists.
        mQuestionStatisticsView = questionStatisticsView;
    }

    @Override
    public void setDisplayTheme(String displayTheme) {
        mDisplayTheme = displayTheme;
    }

    @Override
    public void setQaListIntermediary(QaListIntermediary listIntermediary) {
        mQaListIntermediary = listIntermediary;
    }

    @Override
    public void setGeneralQuestionListConfig(QuestionListGeneralConfig mGeneralQuestionListConfig) {
        // Also read by initView for the refresh spinner color, so it must be set before
        // afterCreate.
        this.mGeneralQuestionListConfig = mGeneralQuestionListConfig;
    }

    @Override
    public void setQuestionItemClickListener(OnQuestionItemClickListener mQuestionItemClickListener) {
        this.mQuestionItemClickListener = mQuestionItemClickListener;
    }

    @Override
    public QaListIntermediary getQaListIntermediary() {
        return mQaListIntermediary;
    }

    @Override
    public void setQuestionListHeaderView(View headerView) {
        mQuestionListHeaderView = headerView;
    }

    @Override
    public void refreshDataBySortChange(SortItem sortItem) {
        if (listFragment != null) {
            listFragment.refreshDataBySortChange(sortItem);
        }
    }

    @Override
    public void setTargetId(String targetId) {
        // Updates the field and any existing child, so the value holds whether or not the list has
        // been built yet.
        this.targetId = targetId;
        if (listFragment != null) {
            listFragment.setTargetId(targetId);
        }
    }

    @Override
    public void setCustomId(String customId) {
        // Same pattern as setTargetId: the field keeps the value for a child built later.
        this.customId = customId;
        if (listFragment != null) {
            listFragment.setCustomId(customId);
        }
    }

    @Override
    public Fragment self() {
        return this;
    }

    @ReceiveEvents(name = "edit_question_success")
    private void onEditQuestionSuccess(String questionId, CreateQuestionVo result) {
        // The sticky event is cleared every time, but the list reloads only when
        // createByGetFragment is set.
        EventBus.clearStickyEvents("edit_question_success");
        if (createByGetFragment) {
            remoteData();
        }
    }

    @ReceiveEvents(name = "submit_question_success")
    private void onCreateQuestionSuccess(String result) {
        // Unlike the edit handler, the sticky event is cleared only when createByGetFragment is
        // set. Otherwise it stays pending for other receivers.
        if (createByGetFragment) {
            EventBus.clearStickyEvents("submit_question_success");
            remoteData();
        }
    }
}
