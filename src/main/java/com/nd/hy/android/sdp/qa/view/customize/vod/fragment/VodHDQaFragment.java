/*
 * Hosts a course Q&A screen made of a tabbed pager of question lists, a statistics and sort bar
 * above it, a search overlay and an ask button. afterCreate builds the views and then gets
 * configuration, either fetched through ConfigCenterHelper or taken from the last properties map.
 * onConfigObtain then shows an unavailable state or calls initFragment, which builds the tab
 * adapter, picks the starting tab, wires the statistics bar and adds the search fragment. The bar
 * and the pager stay in step by mapping tab keys to mode numbers in both directions. The
 * mPageState strings decide which of pager, search list and ask button are visible. Event bus
 * receivers refresh the tabs after a question is submitted, on resume after an activity request,
 * or when the target and custom ids change.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cfgCenter.ConfigCenterHelper;
import com.nd.hy.android.sdp.qa.constant.EleQaConstant;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.tabs.TabConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.adapter.VodHDQaTabAdapter;
import com.nd.hy.android.sdp.qa.view.customize.vod.fragment.action.ActionDispatcher;
import com.nd.hy.android.sdp.qa.view.customize.vod.list.statistics.VodHDQuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.ask.VodHdCreateAskQuestionActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.mode.OnQuestionListModeChangeListener;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.SortMenuListener;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.NoScrollViewPager;
import com.nd.hy.android.sdp.qa.view.widget.dispatcher.LayerEventDispatcher;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Implements ConfigCenterHelper.Callback so the fetch started in afterCreate can deliver its
 * result to onConfigObtain.
 */
public class VodHDQaFragment extends BaseFragment implements ConfigCenterHelper.Callback {

    private static final String LOG_TAG = "VodHDQaFragment";

    @Restore("custom_id")
    private String customId;
    @Restore("target_id")
    private String targetId;
    @Restore("target_name")
    private String targetName;
    @Restore("custom_type")
    private String customType;
    @Restore("context_id")
    private String contextId;
    @Restore("biz_view")
    private String bizView;
    @Restore("question_type")
    private int questionType = 2;

    @Restore("show_ask_entrance")
    private boolean showAskEntrance = true;

    /**
     * newInstance writes this key only for a non-empty value.
     */
    @Restore("from")
    private String from = "unknown";

    /**
     * When true, the ask button posts a "create_question" event instead of launching the ask
     * activity.
     */
    @Restore("create_question_event")
    private boolean mCreateQuestionEvent = false;

    /**
     * Optional; it limits the tabs, names the starting tab (initPositionTab) and names the
     * fallback tab (secondaryInitPositionTab) used when the my-question fetch reports no
     * questions.
     */
    @Restore("specified_tabs")
    private TabConfig mSpecifiedTabConfig;

    /**
     * Acts only together with mSpecifiedTabConfig, and initFragment clears it when there is no
     * my-question tab.
     */
    private boolean mDispatchTabAfterFetchMyQuestion = false;

    private View mLayoutHeader;
    private View mBtnHeaderCancel;
    private TextView mTvHeaderCenter;

    private NoScrollViewPager mViewPager;
    private VodHDQaTabAdapter mFragmentAdapter;

    /**
     * Handed to the statistics view in initStatisticsView, so setInputType only takes effect if
     * called before configuration arrives.
     */
    private String mInputType = "editor";

    /**
     * Index of the selected pager page; the sort listener and the id-change refresh use it to
     * reach the current tab.
     */
    private int tabPosition = 0;
    private VodHDQuestionStatisticsView mStatisticsView;
    private ViewGroup mStateViewContainer;
    private View mBtnAsk;

    /**
     * Holds one of "normal", "search" or "empty"; dispatchViewByPageStateChange reads it.
     */
    private String mPageState = "normal";
    private View mSearchListContainer;
    private VodHDSearchContentFragment mSearchContentFragment;

    /**
     * true makes afterCreate fetch configuration itself; false reuses
     * ConfigCenterHelper.getLastPropertiesMap(). Must be set before afterCreate runs.
     */
    private boolean selfObtainConfig = true;

    /**
     * 是否启用
     */
    private boolean isQaViable = true;
    /**
     * Set in onConfigObtain before initFragment, then passed to the tab adapter, the search
     * fragment and the ask activity.
     */
    private boolean isUserQaLimit;
    private boolean isDegradationPlanEnable;

    private boolean hasLoadUserQaLimit;

    /**
     * 本视图控制器是否显示标题栏
     */
    private boolean mShowHeader = false;

    private ActionDispatcher mActionDispatcher;

    /**
     * Set by the activity refresh event and consumed once in onResume.
     */
    private boolean mReloadOnResume = false;

    private boolean mBlockReceiveQuestionListRefreshFromActivity = false;

    /**
     * Kept so onDestroyView can unregister the receiver if the my-question response never arrived.
     */
    private EventReceiver<Object> mFetchMyQuestionReceiver;

    public static VodHDQaFragment newInstance(String custom_id,
                                        String target_id,
                                        String target_name,
                                        String type,
                                        String contextId,
                                        String bizView,
                                        String from,
                                        boolean showAskEntrance,
                                        TabConfig tabConfig,
                                        boolean createQuestionEvent) {

        VodHDQaFragment fragment = new VodHDQaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id", custom_id);
        bundle.putString("target_id", target_id);
        bundle.putString("target_name", target_name);
        bundle.putString("custom_type", type);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_view", bizView);
        if (!TextUtils.isEmpty(from)) {
            bundle.putString("from", from);
        }

        bundle.putBoolean("show_ask_entrance", showAskEntrance);

        if (tabConfig != null) {
            bundle.putParcelable("specified_tabs", tabConfig);
        }

        bundle.putBoolean("create_question_event", createQuestionEvent);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_vod_hd_fragment_main_qa;
    }

    /**
     * initView must run first because dispatchPageLoading and initFragment use the views it finds.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();

        // In self-fetch mode the loading view stays up until the asynchronous callback builds the
        // tabs.
        if (selfObtainConfig) {
            dispatchPageLoading();
            ConfigCenterHelper.INSTANCE().getConfig(null, this);
        } else {
            // Otherwise loading is shown only when the tab choice waits for the my-question
            // response, since only that path leaves it visible after initFragment returns.
            if (mDispatchTabAfterFetchMyQuestion && mSpecifiedTabConfig != null) {
                dispatchPageLoading();
            }
            onConfigObtain(null, ConfigCenterHelper.getLastPropertiesMap());
        }
    }

    @Override public void onResume() {
        super.onResume();

        // The flag is cleared before refreshing, so several refresh events received in the
        // background cause a single refresh.
        if (mReloadOnResume) {
            mReloadOnResume = false;

            if (mFragmentAdapter != null) {
                mFragmentAdapter.doRefreshTabsNow();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Records a page-view point each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001", "1");
        }
    }

    /**
     * Builds the tab adapter from the config flags and the optional tab list, chooses the starting
     * page, and then either shows it at once or waits for the my-question response before
     * finishing setup.
     */
    private void initFragment(Bundle bundle) {
        mFragmentAdapter = new VodHDQaTabAdapter(getActivity(),
                customId,
                targetId,
                from,
                isUserQaLimit,
                isDegradationPlanEnable,
                bundle,
                mSpecifiedTabConfig != null ? mSpecifiedTabConfig.tabs : null);

        // findTabPosition yields -1 for a tab the adapter does not have, as the check further down
        // relies on.
        if (mSpecifiedTabConfig != null && !TextUtils.isEmpty(mSpecifiedTabConfig.initPositionTab)) {
            tabPosition = mFragmentAdapter.findTabPosition(mSpecifiedTabConfig.initPositionTab);
        }

        initStatisticsView();

        mViewPager.setAdapter(mFragmentAdapter);
        // Keeps every page alive: with 4 tabs the limit is 3, and max guards an empty adapter from
        // giving -1.
        mViewPager.setOffscreenPageLimit(Math.max(0, mFragmentAdapter.getCount() - 1));

        // Registration of the page listener is deferred until the starting tab and statistics mode
        // are applied; on the waiting path that happens only when the response arrives.
        final Runnable addOnPageChangeListener = new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // A tab with no mode leaves the bar's current mode unchanged, but
                            // tabPosition is still updated.
                            String tab = mFragmentAdapter.getTab(position);

                            Integer mode = wrapTab2Mode(tab);
                            if (mode != null) {
                                mStatisticsView.setMode(mode);
                            }

                            tabPosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            }
        };

        //没有我的提问Tab时修正初始位置
        if (mFragmentAdapter.findTabPosition("tab_my_question") == -1 || mFragmentAdapter.isOnlyTabQaDisable()) {
            mDispatchTabAfterFetchMyQuestion = false;
            // Shifts the start down by one and never below zero: a start of 2 becomes 1, while 0
            // stays 0.
            tabPosition = Math.max(0, tabPosition - 1);
        }

        // Waiting path: the starting tab is shown now, but the statistics bar is made visible and
        // the loading view hidden only when the response event comes.
        if (shouldDispatchTabAfterFetchMyQuestion()) {
            mViewPager.directSetCurrentItem(tabPosition);

            EventBus.registerReceiver(mFetchMyQuestionReceiver = new EventReceiver<Object>() {
                @Override public void onEvent(String s, Object data) {
                    if ("ele_qa_fetch_my_question_response".equals(s)) {
                        boolean hasQuestions = false;

                        // has_questions counts only when it is a Boolean; a missing or differently
                        // typed value is treated as no questions.
                        if (data instanceof Map) {
                            Map<String, Object> map = (Map<String, Object>) data;
                            if (map.containsKey("has_questions") && map.get("has_questions") instanceof Boolean) {
                                hasQuestions = (boolean) map.get("has_questions");
                            }
                        }

                        boolean dispatched = false;
                        // With no questions and a secondary tab configured, the pager jumps to
                        // that tab; otherwise the current tabPosition is applied again.
                        if (!hasQuestions) {
                            if (!TextUtils.isEmpty(mSpecifiedTabConfig.secondaryInitPositionTab)) {
                                tabPosition = mFragmentAdapter.findTabPosition(mSpecifiedTabConfig.secondaryInitPositionTab);
                                mViewPager.directSetCurrentItem(tabPosition);
                                dispatched = true;
                            }
                        }

                        if (!dispatched) {
                            mViewPager.directSetCurrentItem(tabPosition);
                        }

                        mStatisticsView.setMode(wrapTab2Mode(mFragmentAdapter.getTab(tabPosition)));
                        mStatisticsView.setVisibility(View.VISIBLE);
                        addOnPageChangeListener.run();

                        hideFragmentLoading();

                        // One-shot receiver: it unregisters itself and clears the field so
                        // onDestroyView does not unregister it a second time.
                        EventBus.unregisterReceiver(this);
                        mFetchMyQuestionReceiver = null;
                    }
                }
            }, "ele_qa_fetch_my_question_response");
        } else {
            mViewPager.directSetCurrentItem(tabPosition);

            // When only the QA tab is disabled, the bar is hidden and no page listener is added,
            // so page changes do not touch the bar.
            if (mFragmentAdapter.isOnlyTabQaDisable()) {
                mStatisticsView.setVisibility(View.GONE);
            } else {

                mStatisticsView.setMode(wrapTab2Mode(mFragmentAdapter.getTab(tabPosition)));
                mStatisticsView.setVisibility(View.VISIBLE);
                addOnPageChangeListener.run();
            }

            hideFragmentLoading();
        }

        // Runs on both paths; the search fragment is created right away, even while the tab choice
        // is still pending.
        initSearchContentFragment();
    }

    /**
     * Bar modes come from the adapter's tab list in tab order. Sort clicks go to the current tab's
     * fragment when it implements QuestionListDispatcher. A mode change maps back to a tab key and
     * switches the pager without animation, and a tab that is not found is ignored.
     */
    private void initStatisticsView() {
        Set<Integer> initModes = buildStatisticsViewModesByTabs(mFragmentAdapter.getTabList());

        // 初始化问题统计栏
        mStatisticsView.setDegradationPlanEnable(isDegradationPlanEnable);
        mStatisticsView.setInputType(mInputType);
        mStatisticsView.loadQuestionModes(initModes);
        mStatisticsView.setSortMenuListener(new SortMenuListener() {

            @Override
            public void onSortMenuItemClick(int position, SortItem item) {
                Fragment currentFragment = mFragmentAdapter.getItem(tabPosition);
                if (currentFragment instanceof QuestionListDispatcher) {
                    ((QuestionListDispatcher) currentFragment).refreshDataBySortChange(item);
                }
            }
        });
        mStatisticsView.setOnQuestionModeChangeListener(new OnQuestionListModeChangeListener() {
            @Override
            public void onQuestionModeChange(int mode) {
                String tab = wrapMode2Tab(mode);
                int index = mFragmentAdapter.findTabPosition(tab);

                if (index >= 0) {
                    mViewPager.setCurrentItem(index, false);
                }
            }
        });
        // Layer events from the bar drive mPageState. "cancel" returns to normal; "content_input"
        // starts a search when a String "content" is present and always shows the search list.
        // "search" locks the pager in the empty state without notifying the search fragment, while
        // "empty" does the same and does notify it.
        mStatisticsView.setLayerEventDispatcher(new LayerEventDispatcher() {
            @Override
            public void onEvent(String event, Map<String, Object> params) {
                Log.i(LOG_TAG, "QuestionStatisticsView :: onEvent :: event-->" + event);

                if (TextUtils.isEmpty(event)) return;

                switch (event) {
                    case "cancel":
                        mPageState = "normal";
                        mSearchContentFragment.setPageState(mPageState);
                        dispatchViewByPageStateChange();
                        break;
                    case "content_input":
                        if (mSearchContentFragment != null
                                && params != null
                                && params.containsKey("content")
                                && params.get("content") instanceof String) {
                            String searchFor = (String) params.get("content");

                            mSearchContentFragment.setPageState("search");
                            mSearchContentFragment.searchContent(searchFor);
                        }
                        mPageState = "search";
                        dispatchViewByPageStateChange();
                        break;
                    case "search":
                        mPageState = "empty";
                        dispatchViewByPageStateChange();
                        break;
                    case "empty":
                        mPageState = "empty";
                        mSearchContentFragment.setPageState(mPageState);
                        dispatchViewByPageStateChange();
                        break;
                }
            }
        });
    }

    /**
     * Needs getView() to be non-null. The header shows only if setShowHeader(true) was called
     * earlier. Click throttling (200 ms for cancel, 400 ms for ask) keeps a double tap from
     * finishing the activity or launching the ask flow twice.
     */
    private void initView() {
        View view = getView();

        mLayoutHeader = view.findViewById(R.id.rl_header);
        mLayoutHeader.setVisibility(mShowHeader ? View.VISIBLE : View.GONE);

        mBtnHeaderCancel = view.findViewById(R.id.ele_qa_iv_cancel);
        RxView.clicks(mBtnHeaderCancel)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        getActivity().finish();
                    }
                });

        mTvHeaderCenter = (TextView) view.findViewById(R.id.ele_qa_tv_center);
        mTvHeaderCenter.setText(getResources().getString(R.string.ele_qa_qa));

        mStatisticsView = view.findViewById(R.id.statistics_view);

        mViewPager = view.findViewById(R.id.qa_view_pager);

        mSearchListContainer = view.findViewById(R.id.search_list_container);
        // The search list starts hidden and appears only in the "search" page state.
        mSearchListContainer.setVisibility(View.GONE);

        mBtnAsk = view.findViewById(R.id.btn_add);
        RxView.clicks(mBtnAsk)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        routeAskQuestion();
                    }
                });

        mStateViewContainer = view.findViewById(R.id.state_view_container);
    }

    /**
     * Replaces anything already in the state container with a loading layout that fills it.
     */
    private void dispatchPageLoading() {
        if (mStateViewContainer == null) return;

        View vLoading = View.inflate(getContext(), R.layout.ele_qa_vod_hd_state_view_loading, null);
        mStateViewContainer.removeAllViews();
        mStateViewContainer.addView(vLoading, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Hides the whole container rather than removing the loading child, so whatever the container
     * holds is hidden with it.
     */
    private void hideFragmentLoading() {
        if (null != mStateViewContainer) {
            mStateViewContainer.setVisibility(View.GONE);
        }
    }

    private void dispatchAskButtonVisibility() {
        // A missing adapter counts as disabled, so the button stays hidden until initFragment has
        // built the tabs.
        boolean onlyTabQaDisabled = mFragmentAdapter != null ? mFragmentAdapter.isOnlyTabQaDisable() : true;

        int askVisibility = isQaViable && showAskEntrance && !onlyTabQaDisabled ? View.VISIBLE : View.GONE;
        mBtnAsk.setVisibility(askVisibility);
    }

    private void initSearchContentFragment() {
        // Guarded so only one search fragment is added per instance; it fills
        // search_list_container, which starts out GONE.
        if (mSearchContentFragment == null) {
            mSearchContentFragment = VodHDSearchContentFragment.newInstance(customId,
                    targetId,
                    customType,
                    bizView,
                    from, isUserQaLimit, isDegradationPlanEnable);

            getChildFragmentManager().beginTransaction().replace(R.id.search_list_container, mSearchContentFragment).commit();
        }
    }

    /**
     * Show Unavilable-State-View
     */
    private void dispatchViewByUnavailable() {
        // Reuses the same state container as the loading view and fills it with the unavailable
        // layout; the ask button is hidden as well.
        StateViewManager.with(getView().findViewById(R.id.state_view_container))
                .showModel(StateViewManager.SHOW_MODE_NORMAL)
                .empty(R.layout.ele_qa_vod_hd_view_viable)
                .build()
                .showEmpty();

        if (mBtnAsk != null) {
            mBtnAsk.setVisibility(View.GONE);
        }
    }

    private void dispatchViewByPageStateChange() {
        // Unrecognised states are ignored, leaving the views as they are.
        if (!EleQaConstant.PageState.isValid(mPageState)) return;

        switch (mPageState) {
            case "normal":
                if (mSearchListContainer != null) {
                    mSearchListContainer.setVisibility(View.GONE);
                }
                if (mViewPager != null) {
                    mViewPager.setVisibility(View.VISIBLE);
                    // In normal state swiping is allowed again, and the ask button's visibility is
                    // recomputed from the config rather than simply shown.
                    mViewPager.setNoScroll(false);
                }

                if (mBtnAsk != null) {
                    dispatchAskButtonVisibility();
                }

                break;
            case "search":
                if (mSearchListContainer != null) {
                    mSearchListContainer.setVisibility(View.VISIBLE);
                }
                if (mViewPager != null) {
                    mViewPager.setVisibility(View.GONE);
                }

                if (mBtnAsk != null) {
                    mBtnAsk.setVisibility(View.GONE);
                }

                break;
            case "empty":
                if (mSearchListContainer != null) {
                    mSearchListContainer.setVisibility(View.GONE);
                }

                if (mViewPager != null) {
                    mViewPager.setVisibility(View.VISIBLE);
                    // The empty state keeps the pager visible but locks swiping, and it hides the
                    // ask button.
                    mViewPager.setNoScroll(true);
                }

                if (mBtnAsk != null) {
                    mBtnAsk.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Each property falls back to its default when its key is absent, and null properties mean
     * enabled, no limit and no degradation. If qa_viable is false, the unavailable view is shown
     * and setup stops there, so no adapter is built and isUserQaLimit keeps its earlier value.
     */
    @Override
    public void onConfigObtain(Map<String, Object> source, Map<String, Boolean> properties) {
        boolean isEnable = true;
        boolean userQaLimit = false;
        boolean isDegradation = false;

        if (properties != null) {
            isEnable = properties.containsKey("qa_viable") ? properties.get("qa_viable") : isEnable;
            userQaLimit = properties.containsKey("user_qa_limit") ? properties.get("user_qa_limit") : userQaLimit;
            isDegradation = properties.containsKey("degradation_plan") ? properties.get("degradation_plan") : isDegradation;
        }

        isQaViable = isEnable;
        isDegradationPlanEnable = isDegradation;

        if (!isEnable) {
            dispatchViewByUnavailable();
            return;
        }

        hasLoadUserQaLimit = true;
        isUserQaLimit = userQaLimit;

        initFragment(buildConfigBundle(properties));

        dispatchAskButtonVisibility();
    }

    @Override
    public void onDestroyView() {
        // Leaves the page in the cloud-atlas tracking and drops a pending my-question receiver
        // before the view is torn down.
        CloudAtlasManager.outPageAnyway();

        if (mFetchMyQuestionReceiver != null) {
            EventBus.unregisterReceiver(mFetchMyQuestionReceiver);
            mFetchMyQuestionReceiver = null;
        }

        super.onDestroyView();
    }

    /**
     * Both analytics points are recorded before the login check, so they also fire for users who
     * are not logged in. A logged-in user either triggers the create_question event or opens the
     * ask activity with the current ids, which onChangeTargetIdAndCustomId may have replaced.
     */
    private void routeAskQuestion() {
        /************* Data-Fusion start *************/
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("op_time", DateUtil.getCurrentDateTimeStr());
        extraMap.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001002", "1", extraMap);
        /************* Data-Fusion end ***************/

        /************* CloudAtlas start **************/
        CloudAtlasUtil.eventAskQuestion(getContext());
        /************* CloudAtlas end ****************/

        if (!UCManagerUtil.isUserLogin()) {
            showLoginDialog();     // 登录【承接】
            return;
        }

        if (mCreateQuestionEvent) {
            EventBus.postEvent("create_question");
        } else {
            CreateQuestionVo createQuestionVo = new CreateQuestionVo(targetId, targetName,
                    customId, customType, contextId, null, null, bizView);
            VodHdCreateAskQuestionActivity.launch(getContext(),
                    createQuestionVo, from, isUserQaLimit, isDegradationPlanEnable);
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the modes in tab order, skipping
     * tabs without a mode and collapsing duplicates: [tab_my_question, tab_course_all_question,
     * other] gives {4, 7}.
     */
    private Set<Integer> buildStatisticsViewModesByTabs(List<String> tabs) {
        if (tabs == null || tabs.isEmpty()) return null;

        Set<Integer> modes = new LinkedHashSet<>();
        Integer wrapMode;

        for (String tab : tabs) {
            wrapMode = wrapTab2Mode(tab);
            if (wrapMode != null) {
                modes.add(wrapMode);
            }
        }

        return modes;
    }

    /**
     * Maps in two steps, first key to index 0–3 and then index to 4–7. For example,
     * "tab_my_follow" gives 2 and then 6, while an empty or unknown key gives null.
     */
    private Integer wrapTab2Mode(String tab) {
        if (TextUtils.isEmpty(tab)) return null;

        int mode;

        switch (tab) {
            case "tab_my_question":
                mode = 0;
                break;
            case "tab_my_answer":
                mode = 1;
                break;
            case "tab_my_follow":
                mode = 2;
                break;
            case "tab_course_all_question":
                mode = 3;
                break;
            default:
                mode = -1;
                break;
        }

        switch (mode) {
            case 0:
                return 4;
            case 1:
                return 5;
            case 2:
                return 6;
            case 3:
                return 7;
            default:
                return null;
        }
    }

    /**
     * Inverse of wrapTab2Mode for modes 4–7; any other value or null yields a null key.
     */
    private String wrapMode2Tab(Integer mode) {
        String tab = null;

        if (mode != null) {
            switch (mode) {
                case 4:
                    tab = "tab_my_question";
                    break;
                case 5:
                    tab = "tab_my_answer";
                    break;
                case 6:
                    tab = "tab_my_follow";
                    break;
                case 7:
                    tab = "tab_course_all_question";
                    break;
            }
        }

        return tab;
    }

    @ReceiveEvents(name = "submit_question_success")
    private void onCreateQuestionSuccess(String event) {
        Log.i(LOG_TAG, "onCreateQuestionSuccess :: event-->" + event);

        // Clears the sticky event so it is not delivered again, then notifies the dispatcher and
        // refreshes the tabs at once.
        EventBus.clearStickyEvents("submit_question_success");

        if (mActionDispatcher != null) {
            mActionDispatcher.needRefreshQuestionList();
        }

        if (mFragmentAdapter != null) {
            mFragmentAdapter.doRefreshTabsNow();
        }
    }

    @ReceiveEvents(name = "event_from_activity_refresh_question_list")
    private void receiveQuestionListRefreshFromActivity(String event) {
        Log.i(LOG_TAG, "receiveQuestionListRefreshFromActivity :: event-->" + event);

        // When blocked, it returns before clearing the sticky event, so the event stays pending.
        if (mBlockReceiveQuestionListRefreshFromActivity) return;

        EventBus.clearStickyEvents("event_from_activity_refresh_question_list");

        // The refresh is deferred to onResume rather than done immediately.
        mReloadOnResume = true;
    }

    @ReceiveEvents(name = "ele_qa_event_change_question_list_params")
    private void onChangeTargetIdAndCustomId(String event, Object data) {
        Log.i(LOG_TAG, "onChangeTargetIdAndCustomId :: event-->" + event + " , data-->" + data);

        try {
            if ("ele_qa_event_change_question_list_params".equals(event) && data instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) data;

                // Only a String target_id or custom_id triggers a list refresh; target_name is
                // updated without one.
                boolean refresh = false;

                if (map.containsKey("target_id") && map.get("target_id") instanceof String) {
                    refresh = true;
                    targetId = (String) map.get("target_id");
                }

                if (map.containsKey("custom_id") && map.get("custom_id") instanceof String) {
                    refresh = true;
                    customId = (String) map.get("custom_id");
                }

                if (map.containsKey("target_name") && map.get("target_name") instanceof String) {
                    targetName = (String) map.get("target_name");
                }

                // The adapter always receives the current ids, even when neither id changed; any
                // exception on the way is logged and swallowed.
                mFragmentAdapter.updateTargetIdAndCustomId(targetId, customId);
                if (refresh) {
                    mFragmentAdapter.refreshByTargetIdAndCustomIdChange(targetId, customId, tabPosition);
                }
            }
        } catch (Exception e) {
            Log.w(LOG_TAG, "onChangeTargetIdAndCustomId :: Exception-->", e);
        }
    }

    /**
     * Must be called before afterCreate, because initView reads it only once.
     */
    public void setShowHeader(boolean showHeader) {
        mShowHeader = showHeader;
    }

    /**
     * 设置是否是自己获取配置项
     * @param selfObtainConfig {@code true} 将通过 {@link ConfigCenterHelper} 获取配置项; {@code false} 需要外界设置并通过 {@link #onConfigObtain(Map, Map)} 回传.
     */
    public void setSelfObtainConfig(boolean selfObtainConfig) {
        this.selfObtainConfig = selfObtainConfig;
    }

    /**
     * Has an effect only with a specified tab config, and only if set before afterCreate.
     */
    public void setDispatchTabAfterFetchMyQuestion(boolean dispatchAfterLoad) {
        mDispatchTabAfterFetchMyQuestion = dispatchAfterLoad;
    }

    protected boolean shouldDispatchTabAfterFetchMyQuestion() {
        return mDispatchTabAfterFetchMyQuestion && mSpecifiedTabConfig != null;
    }

    public void setInputType(String inputType) {
        mInputType = inputType;
    }

    public void setActionDispatcher(ActionDispatcher dispatcher) {
        mActionDispatcher = dispatcher;
    }

    /**
     * When true, activity refresh events are ignored and left sticky.
     */
    public void setBlockReceiveQuestionListRefreshFromActivity(boolean block) {
        mBlockReceiveQuestionListRefreshFromActivity = block;
    }
}
