/*
 * Shows a user's school and class Q&A page as tabs: it decides whether Q&A is on, loads the user's
 * school and class data, and then builds one pager of tabs from it. afterCreate runs a fixed chain
 * that ends in fetchData, which uses the viability passed to build or else asks ConfigCenterHelper
 * and keeps the flags it returns. dispatchFetch reads the local cache through an Rx chain, and
 * fetchGluAcademicData then queries the key-value provider whenever the cache is off, missing,
 * expired or unparseable, falling back on the old cached item. handlerData saves the school and
 * class targets to AcademicRepo and sets up the tabs; otherwise the state view shows empty,
 * disabled or failed, and retry reruns fetchData.
 */
package com.nd.hy.android.sdp.qa.view.qa.academic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cache.EleQaAcademicCache;
import com.nd.hy.android.sdp.qa.cfgCenter.ConfigCenterHelper;
import com.nd.hy.android.sdp.qa.cfgCenter.EleQaConfigUtils;
import com.nd.hy.android.sdp.qa.db.eneity.academic.AcademicSchoolClassCacheItem;
import com.nd.hy.android.sdp.qa.provider.EleQaProviderHelper;
import com.nd.hy.android.sdp.qa.repo.AcademicRepo;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.academic.QaAcademicSchoolTabAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.model.glu.academic.ClassVo;
import com.nd.hy.android.sdp.qa.view.model.glu.academic.UserSchoolQaVo;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.utils.JsonUtil;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 功能描述：校班级-我的问答页
 * <p>
 */

public class QaAcademicSchoolFragment extends BaseFragment implements RetryListener {
//--class var----------------------------------------------------------------------------------------------------------
    private static final String LOG_TAG = "QaAcademicSchool";
    /**
     * Keys of the one map the cache-reading observable hands to its subscriber: KEY_STATE holds
     * whether cache mode is on, and KEY_PAYLOAD holds the cached item, present only when one was
     * found.
     */
    private static final String KEY_STATE = "state";
    private static final String KEY_PAYLOAD = "payload";
    /**
     * UNKNOWN means no viability argument was given, so fetchData must ask the config center; ON
     * and OFF come from the arguments or from that config.
     */
    private static final int QA_VIABLE_UNKNOWN = -1;
    private static final int QA_VIABLE_OFF = 0;
    private static final int QA_VIABLE_ON = 1;
//--instance var-------------------------------------------------------------------------------------------------------
    private final String customType = "school-qa";
    private final String bizView = "school-qa";
    private final String from = "school-qa";
    private ImageView ivCancel;
    private TextView tvCenter;
    private ImageView ivSearch;
    private ViewGroup mLayoutState;
    private ViewGroup mLayoutContent;
    private View layoutTab;
    private TabLayout tabMineQa;
    private ViewPager vpMineQa;
    private StateViewManager mStateViewMgr;
    private QaAcademicSchoolTabAdapter mAdapter;
    /**
     * School id, set only by handlerData from valid loaded data; it is null before that, so a
     * search click before loading passes null.
     */
    private String customId;
    /**
     * Logical, left-to-right index of the selected tab; initViewPager converts it to a pager index
     * when RTL support is on.
     */
    @Restore("tab_position")
    private int tabPosition;
    @Restore("isUserQaLimit")
    private boolean mIsUserQaLimit;
    @Restore("isDegradationPlanEnable")
    private boolean mIsDegradationPlanEnable;
    /**
     * Assigned in this class only in the config-center callback; its restore key matches the
     * argument key that build() uses.
     */
    @Restore("config_bundle")
    private Bundle mConfigBundle;
    private int mQaViableState = QA_VIABLE_UNKNOWN;
    /**
     * Subscription of the cache read, cancelled in onDestroyView so its result is not applied
     * after the views are gone.
     */
    private Subscription mFetchSubscription;
//--constructor--------------------------------------------------------------------------------------------------------
    public static QaAcademicSchoolFragment build() {
        return new QaAcademicSchoolFragment();
    }

    /**
     * Passing isQaViable makes getIntentData fix the state to ON or OFF, so fetchData never asks
     * the config center for this instance.
     */
    public static QaAcademicSchoolFragment build(boolean isQaViable, boolean isUserQaLimit, boolean isDegradationPlanEnable, Bundle configBundle) {
        QaAcademicSchoolFragment instance = new QaAcademicSchoolFragment();

        Bundle extras = new Bundle();
        extras.putBoolean("isQaViable", isQaViable);
        extras.putBoolean("isUserQaLimit", isUserQaLimit);
        extras.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);

        // bindListener checks only that this key is present, so the stored value is never read.
        extras.putBoolean("show_cancel", true);
        extras.putBundle("config_bundle", configBundle);
        instance.setArguments(extras);
        return instance;
    }
//--UI method----------------------------------------------------------------------------------------------------------
    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_academic_school;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        getIntentData();
        findViews();
        initHeader();
        bindListener();
        setupViews();
        fetchData();
    }

    private void getIntentData() {
        // A missing key leaves the state UNKNOWN, which is not the same as an explicit false,
        // which gives OFF.
        if (getArguments() != null && getArguments().containsKey("isQaViable")) {
            mQaViableState = getArguments().getBoolean("isQaViable", false) ? QA_VIABLE_ON : QA_VIABLE_OFF;
        }
    }

    private void findViews() {
        final Context context = getContext();
        ivCancel = (ImageView) getView().findViewById(R.id.iv_cancel);
        tvCenter = (TextView) getView().findViewById(R.id.tv_center);
        ivSearch = (ImageView) getView().findViewById(R.id.iv_search);
        mLayoutState = (ViewGroup) getView().findViewById(R.id.layout_state);
        mLayoutContent = (ViewGroup) getView().findViewById(R.id.layout_content);
        layoutTab = getView().findViewById(R.id.layout_tab);
        tabMineQa = (TabLayout) getView().findViewById(R.id.tab_mine_qa);
        vpMineQa = (ViewPager) getView().findViewById(R.id.vp_mine_qa);
        // Under RTL support the tab strip is kept left-to-right, so pager indices are mirrored in
        // onPageSelected and initViewPager.
        if (CommonUtil.isRTLSupport(context)) {
            tabMineQa.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_my_qa));
    }

    private void bindListener() {
        final Context context = getContext();
        // The cancel button appears, and finishes the host activity, only for instances built with
        // flags.
        if (getArguments() != null && getArguments().containsKey("show_cancel")) {
            ivCancel.setVisibility(View.VISIBLE);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customId and both flags are read at click time, so the search uses whatever has
                // been loaded by then.
                QuestionSearchActivity.launch(context, customId, customType, null, from,
                        mIsUserQaLimit, mIsDegradationPlanEnable);
            }
        });

        vpMineQa.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Stores the logical tab index; with 3 tabs under RTL support, pager page 0 gives
                // tabPosition 3 - 1 - 0 = 2.
                tabPosition = CommonUtil.isRTLSupport(context) ? mAdapter.getCount() - 1 - position : position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void setupViews() {
        // The default empty state says the user has no school or class; showQaDisable shows a
        // different text, and retry calls back into onRetry here.
        mStateViewMgr = StateViewManager.with(mLayoutState)
                .empty(getResources().getDrawable(R.drawable.ele_qa_icon_no_data_new),
                        getResources().getString(R.string.ele_qa_academic_notice_you_have_no_school_or_class), "")
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(this)
                .build();
    }

    private void fetchData() {
        // Loading is shown first in every branch, and each branch later replaces it with content
        // or another state.
        mStateViewMgr.showLoading();

        switch (mQaViableState) {
            case QA_VIABLE_ON: {
                dispatchFetch();
                break;
            }
            case QA_VIABLE_OFF: {
                showQaDisable();
                break;
            }
            case QA_VIABLE_UNKNOWN: {
                ConfigCenterHelper.INSTANCE().getConfig(null, new ConfigCenterHelper.Callback() {
                    @Override
                    public void onConfigObtain(Map<String, Object> integerConfigs, Map<String, Boolean> booleanConfigs) {
                        // Defaults used when booleanConfigs is null: Q&A on, both limits off and
                        // no config bundle.
                        int qaViable = QA_VIABLE_ON;
                        boolean isUserQaLimit = false;
                        boolean isDegradationPlanEnable = false;
                        Bundle configBundle = null;

                        if (booleanConfigs != null) {
                            // A missing qa_viable key counts as ON; a present key maps true to ON
                            // and false to OFF.
                            qaViable = booleanConfigs.containsKey("qa_viable") ?
                                    (booleanConfigs.get("qa_viable") ? QA_VIABLE_ON : QA_VIABLE_OFF) : QA_VIABLE_ON;
                            isUserQaLimit = booleanConfigs.containsKey("user_qa_limit") ?
                                    booleanConfigs.get("user_qa_limit") : false;
                            isDegradationPlanEnable = booleanConfigs.containsKey("degradation_plan") ?
                                    booleanConfigs.get("degradation_plan") : false;

                            // Only the four tab keys that the config actually holds are copied;
                            // absent keys are not put into the bundle.
                            configBundle = new Bundle();
                            if (booleanConfigs.containsKey("my_question")) {
                                configBundle.putBoolean("my_question", booleanConfigs.get("my_question"));
                            }
                            if (booleanConfigs.containsKey("my_answer")) {
                                configBundle.putBoolean("my_answer", booleanConfigs.get("my_answer"));
                            }
                            if (booleanConfigs.containsKey("my_follow")) {
                                configBundle.putBoolean("my_follow", booleanConfigs.get("my_follow"));
                            }
                            if (booleanConfigs.containsKey("all_question")) {
                                configBundle.putBoolean("all_question", booleanConfigs.get("all_question"));
                            }
                        }

                        // Once stored, the state is ON or OFF, so a later retry goes straight to
                        // its branch without asking the config center again.
                        mQaViableState = qaViable;
                        mIsUserQaLimit = isUserQaLimit;
                        mIsDegradationPlanEnable = isDegradationPlanEnable;
                        mConfigBundle = configBundle;

                        if (mQaViableState == QA_VIABLE_ON) {
                            dispatchFetch();
                        } else {
                            showQaDisable();
                        }
                    }
                });
                break;
            }
        }
    }

    private void showQaDisable() {
        // Reuses the empty state with no image and the Q&A-disabled text, so no tabs are built.
        mStateViewMgr.showEmpty(null, getString(R.string.ele_qa_disable), "");
    }

    private void dispatchSearchEntrance() {
        if (ivSearch != null) {
            // The degradation flag decides the search icon's visibility; this runs only once data
            // has loaded.
            ivSearch.setVisibility(EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(mIsDegradationPlanEnable));
        }
    }

    private void dispatchFetch() {
        // The application context is captured so the cache lookup does not hold on to the
        // activity.
        final Context context = getActivity().getApplicationContext();

        // Emits exactly one map and completes; the map always holds KEY_STATE, and KEY_PAYLOAD
        // only when cache mode is on and an item exists for the user.
        mFetchSubscription = Observable.create(new Observable.OnSubscribe<Map<String ,Object>>() {
            @Override
            public void call(Subscriber<? super Map<String ,Object>> subscriber) {
                Map<String ,Object> resultMap = new HashMap<>();
                String uid = UCManagerUtil.getUserId();

                // 是否启用缓存模式
                EleQaAcademicCache cache = EleQaAcademicCache.INSTANCE();
                boolean isCacheDataEnable = cache.isAcademicCacheEnable();

                Log.i("学校班级数据缓存", "是否启用了缓存模式-->"+isCacheDataEnable);
                if (isCacheDataEnable) {
                    resultMap.put(KEY_STATE, true);

                    // A null result leaves KEY_PAYLOAD out, which the subscriber treats as cache
                    // mode with no prior data.
                    AcademicSchoolClassCacheItem cacheItem = cache.getAcademicSchoolClass(context, uid);
                    if (cacheItem != null) {
                        // 缓存过数据
                        resultMap.put(KEY_PAYLOAD, cacheItem);
                    }
                } else {
                    // 未启用缓存模式
                    resultMap.put(KEY_STATE, false);
                }

                subscriber.onNext(resultMap);
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Map<String, Object>>applySchedulers()).subscribe(new Action1<Map<String, Object>>() {
            @Override
            public void call(Map<String, Object> resultMap) {
                // Decision: cache off gives a plain fetch; cache on with no item gives a fetch
                // with no fallback; a valid, unexpired item is shown directly; an expired or
                // unparseable item leads to a fetch.
                if (resultMap != null && !resultMap.isEmpty() && resultMap.containsKey(KEY_STATE)) {
                    boolean isCacheDataEnable = (boolean) resultMap.get(KEY_STATE);

                    if (isCacheDataEnable) {
                        if (resultMap.containsKey(KEY_PAYLOAD) && resultMap.get(KEY_PAYLOAD) instanceof AcademicSchoolClassCacheItem) {
                            boolean needFetch = false;
                            boolean isParseError = false;

                            AcademicSchoolClassCacheItem cacheItem = (AcademicSchoolClassCacheItem) resultMap.get(KEY_PAYLOAD);
                            Log.i("学校班级数据缓存", "找到缓存数据");

                            // getExpires is compared to the current time in ms, so the item is
                            // still valid up to and including that moment; an expiry 1000 ms ahead
                            // gives diffTime -1000, which is valid.
                            long diffTime = System.currentTimeMillis() - cacheItem.getExpires();
                            if (diffTime <= 0) {
                                // 未过期
                                Log.i("学校班级数据缓存", "缓存数据 :: 有效");
                                UserSchoolQaVo userSchoolQaVo = JsonUtil.parseObj(
                                        ((AcademicSchoolClassCacheItem) resultMap.get(KEY_PAYLOAD)).getData(), UserSchoolQaVo.class);
                                if (userSchoolQaVo != null) {
                                    // 有效的数据
                                    handlerData(userSchoolQaVo);
                                } else {
                                    // 解析JSON失败，没有有效数据
                                    isParseError = true;
                                }
                            } else {
                                // 已经过期，需要请求数据
                                needFetch = true;
                            }

                            // An expired item is passed on as a fallback for when the provider
                            // fails; after a parse error null is passed, since that cached JSON
                            // cannot be used.
                            if (needFetch) {
                                // 过期缓存数据（仍需要获取数据）
                                Log.i("学校班级数据缓存", "缓存数据 :: 过期");
                                fetchGluAcademicData(true, cacheItem);
                            } else if (isParseError) {
                                // 数据解析失败（仍需要获取数据）
                                Log.i("学校班级数据缓存", "缓存数据 :: JSON解析无效");
                                fetchGluAcademicData(true, null);
                            }
                        } else {
                            // 启用了缓存模式，但是没有之前的缓存数据
                            Log.i("学校班级数据缓存", "启用了缓存模式，但是没有之前的缓存数据");
                            fetchGluAcademicData(true, null);
                        }
                    } else {
                        // 未启用缓存模式
                        fetchGluAcademicData(false, null);
                    }
                }
            }
        });
    }

    /**
     * isCacheDataEnable decides whether fresh data is written to the cache; oldCacheItem is shown,
     * and its expiry extended, when the provider gives nothing valid.
     */
    private void fetchGluAcademicData(final boolean isCacheDataEnable, final AcademicSchoolClassCacheItem oldCacheItem) {
        final Context context = getActivity().getApplicationContext();
        final String uid = UCManagerUtil.getUserId();

        IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter()
                .getKvProvider("com.nd.sdp.component.ele-qa-glue.academic");

        if (provider != null) {
            Log.i("学校班级数据缓存", "找到 :: 胶水层Provider");
            // The result arrives through a callback, possibly after the fragment has lost its
            // activity or view, hence the early return below.
            EleQaProviderHelper.getStringValueByNotify(provider, "get_school_qa_users", new EleQaProviderHelper.Callback() {
                @Override
                public void onChange(String s) {
                    if (getActivity() == null || getView() == null) {
                        return;
                    }
                    // Stays true unless the result is "success", the data is non-empty and it
                    // parses to a non-null UserSchoolQaVo; a JSONException also leaves it true.
                    boolean isNeedHandleNotValidData = true;

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("success".equals(jsonObject.getString("result"))) {
                            if (!TextUtils.isEmpty(jsonObject.getString("data"))) {
                                String validDataJson = jsonObject.getString("data");
                                // 有效的JSON
                                UserSchoolQaVo userSchoolQaVo = JsonUtil.parseObj(validDataJson, UserSchoolQaVo.class);
                                if (userSchoolQaVo != null) {
                                    // 有效的UserSchoolQaVo
                                    isNeedHandleNotValidData = false;
                                    handlerData(userSchoolQaVo);

                                    if (isCacheDataEnable) {
                                        // Only data with a valid node is cached; invalid data is
                                        // still passed to handlerData, which shows the empty
                                        // state.
                                        if (userSchoolQaVo.isValidNode()) {
                                            // 只有有效地数据才写入缓存
                                            Log.i("学校班级数据缓存", "胶水层Provider获取数据 :: 写入新缓存");
                                            EleQaAcademicCache.INSTANCE().
                                                    asyncSaveAcademicSchoolClass(context, uid, userSchoolQaVo, validDataJson);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (isNeedHandleNotValidData) {
                        // 没有/无效的 数据
                        Log.i("学校班级数据缓存", "胶水层Provider获取数据 :: 无效");

                        // Cleared only when the old cached JSON parses; with no usable fallback
                        // the load-failure state is shown, which offers retry.
                        boolean loadFailure = true;

                        if (isCacheDataEnable && oldCacheItem != null) {
                            Log.i("学校班级数据缓存", "胶水层Provider获取数据 :: 无效 :: 但是有之前的缓存数据");
                            UserSchoolQaVo userSchoolQaVo = JsonUtil.parseObj(oldCacheItem.getData(), UserSchoolQaVo.class);
                            if (userSchoolQaVo != null) {
                                // 有效的 userSchoolQaVo
                                handlerData(userSchoolQaVo);
                                if (userSchoolQaVo.isValidNode()) {
                                    // 只有有效的数据才续期缓存
                                    Log.i("学校班级数据缓存", "胶水层Provider获取数据 :: 无效 :: 但是有之前的缓存数据 :: 格式有效 :: 缓存续期");
                                    // The provider failed, so the old entry's expiry is extended
                                    // rather than rewritten with new data.
                                    EleQaAcademicCache.INSTANCE().
                                            asyncUpdateAcademicSchoolClassExpires(context, uid, userSchoolQaVo);
                                }
                                loadFailure = false;
                            }
                        }

                        if (loadFailure) {
                            onFetchDataFailure();
                        }
                    }
                }
            });
        } else {
            // With no provider, old cached data is the only source; without it the page shows
            // empty rather than failed.
            Log.i("学校班级数据缓存", "没有 :: 胶水层Provider");
            boolean isNeedHandleNotValidData = true;

            if (isCacheDataEnable && oldCacheItem != null) {
                // 有之前的缓存数据
                UserSchoolQaVo userSchoolQaVo = JsonUtil.parseObj(oldCacheItem.getData(), UserSchoolQaVo.class);
                if (userSchoolQaVo != null) {
                    // 有效的 userSchoolQaVo
                    Log.i("学校班级数据缓存", "没有 :: 胶水层Provider :: 但是有之前的缓存数据 :: 格式有效");
                    isNeedHandleNotValidData = false;
                    handlerData(userSchoolQaVo);
                    if (userSchoolQaVo.isValidNode()) {
                        // 只有有效的数据才续期缓存
                        Log.i("学校班级数据缓存", "没有 :: 胶水层Provider :: 但是有之前的缓存数据 :: 格式有效 :: 缓存续期");
                        EleQaAcademicCache.INSTANCE().
                                asyncUpdateAcademicSchoolClassExpires(context, uid, userSchoolQaVo);
                    }
                }
            }

            if (isNeedHandleNotValidData) {
                Log.w(LOG_TAG, "IKvDataProvider not found :: name-->com.nd.sdp.component.ele-qa-glue.academic");
                onFetchDataEmpty();
            }
        }
    }

    private void handlerData(UserSchoolQaVo userSchoolQaVo) {
        // isValidNode decides between building tabs and showing the empty state that says the user
        // has no school or class.
        if (userSchoolQaVo.isValidNode()) {
            customId = userSchoolQaVo.getSchool_id();

            // The school target carries a null class id, and each class target carries the same
            // school id with its own class id.
            QuestionTarget schoolQuestionTarget = new QuestionTarget(customId, null, userSchoolQaVo.getSchool_name(), "school");
            List<QuestionTarget> clazzQuestionTargetList = new ArrayList<>();
            if (userSchoolQaVo.getClasses() != null) {
                for (ClassVo classVo : userSchoolQaVo.getClasses()) {
                    QuestionTarget clazzQuestionTarget = new QuestionTarget(customId, classVo.getClass_id(), classVo.getClass_name(), "class");
                    clazzQuestionTargetList.add(clazzQuestionTarget);
                }
            }
            // Saved before onFetchDataSuccessful builds the tabs.
            AcademicRepo.INSTANCE().saveSchoolClazz(schoolQuestionTarget, clazzQuestionTargetList);
            onFetchDataSuccessful();
        } else {
            onFetchDataEmpty();
        }
    }

    private void onFetchDataSuccessful() {
        // Hides the state layout directly rather than through mStateViewMgr, and reveals the
        // content layout.
        mLayoutState.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);

        dispatchSearchEntrance();
        initViewPager(mIsUserQaLimit, mIsDegradationPlanEnable, mConfigBundle);
    }

    private void onFetchDataEmpty() {
        mStateViewMgr.showEmpty();
    }

    /**
     * A new adapter is built on each successful load, so a reload replaces all pages.
     */
    private void initViewPager(boolean isUserQaLimit, boolean isDegradationPlanEnable, Bundle configBundle) {
        final Context context = getContext();
        mAdapter = new QaAcademicSchoolTabAdapter(getChildFragmentManager(),
                context, customId, customType, bizView, from, isUserQaLimit, isDegradationPlanEnable, configBundle);
        layoutTab.setVisibility(mAdapter.isOnlyOneTab() ? View.GONE : View.VISIBLE);
        vpMineQa.setAdapter(mAdapter);
        tabMineQa.setupWithViewPager(vpMineQa);

        // With one page or none the tab strip stays hidden; otherwise it starts scrollable and,
        // once measured, switches to fixed if it fits the window width.
        if (mAdapter.getCount() <= 1) {
            tabMineQa.setVisibility(View.GONE);
        } else {
            tabMineQa.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabMineQa.getViewTreeObserver().
                    addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (tabMineQa.getMeasuredWidth() <= DimenUtils.getWindowWidth(context)) {
                                tabMineQa.setTabMode(TabLayout.MODE_FIXED);
                            }
                            tabMineQa.setVisibility(View.VISIBLE);
                            // Removing the listener makes the check run only once, on the first
                            // layout pass.
                            tabMineQa.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }

        // Mirrors the logical index for RTL; tabPosition 2 of 3 tabs gives pager item 0.
        int pagerPosition = tabPosition;
        if (CommonUtil.isRTLSupport(context)) {
            pagerPosition = mAdapter.getCount() - 1 - tabPosition;
        }
        vpMineQa.setCurrentItem(pagerPosition);
        // Keeps every page alive; Math.max stops a zero count from giving -1.
        vpMineQa.setOffscreenPageLimit(Math.max(0, mAdapter.getCount() - 1));
    }

    private void onFetchDataFailure() {
        mStateViewMgr.showLoadFail();
    }

    @Override
    public void onRetry() {
        // Reruns the whole flow; viability is already known here unless the config callback never
        // arrived.
        fetchData();
    }

    @Override
    public void onDestroyView() {
        if (mFetchSubscription != null) {
            mFetchSubscription.unsubscribe();
            mFetchSubscription = null;
        }
        super.onDestroyView();
    }
//--custom method------------------------------------------------------------------------------------------------------
    @ReceiveEvents(name = "submit_question_success")
    private void receiveSubmitQuestionSuccess() {
        // Clears the sticky event so it is not delivered again; mAdapter is null until data has
        // loaded once, in which case nothing is refreshed.
        EventBus.clearStickyEvents("submit_question_success");
        if (mAdapter != null) {
            mAdapter.doRefreshTabsIfNeed();
        }
    }
}
