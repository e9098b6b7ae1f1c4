/*
 * Shows a "my questions" screen: a tab bar over a ViewPager whose pages come from
 * SimplifyMyQuestionTabAdapter, plus search and ask-question buttons. start writes the launch
 * parameters as Intent extras under the same keys named on the @Restore fields, which the screen
 * then reads. afterCreate runs its steps in a fixed order: views are looked up before listeners
 * and the pager use them, and dispatchAskQuestionButton depends on mAdapter, which initViewPager
 * creates. Page changes report the tab type to two statistics calls and remember the selected
 * position. A "submit_question_success" event asks the adapter to refresh its tabs.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.android.skin.ISkinDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cfgCenter.ConfigData;
import com.nd.hy.android.sdp.qa.cfgCenter.EleQaConfigUtils;
import com.nd.hy.android.sdp.qa.route.ask.CreateAskQuestionRoute;
import com.nd.hy.android.sdp.qa.view.adapter.fragment.SimplifyMyQuestionTabAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的问答页面
 */
public class SimplifyMyQuestionActivity extends BaseActivity implements ISkinDelegate {
    private static final String LOG_TAG = "SimplifyMyQuestionAct";

    @Restore("custom_id") private String customId;

    @Restore("target_id") private String targetId;

    @Restore("target_name") private String targetName;

    @Restore("keyword") private String keyword;

    @Restore("custom_type") private String customType;

    @Restore("context_id") private String contextId;

    @Restore("biz_view") private String bizView;

    @Restore("biz_url") private String bizUrl;

    @Restore("biz_param") private String bizParam;

    @Restore("from") private String from;

    @Restore("isUserQaLimit") private boolean isUserQaLimit;

    @Restore("isDegradationPlanEnable") private boolean isDegradationPlanEnable;

    /**
     * Starts empty; handleData puts an "all courses" entry at its head.
     */
    @Restore("module_collection") private List<ModuleItem> moduleItemList = new ArrayList<>();

    /**
     * initViewPager opens this page, and onPageSelected keeps it up to date.
     */
    @Restore("tab_position") private int tabPosition = 0;

    @Restore("enable_ask_question")
    private boolean enableAskQuestion = true;

    @Restore("config_bundle")
    private Bundle configBundle;

    /**
     * Filled in bindListener and indexed by page position in onPageSelected.
     */
    private String[] tabType;//统计，记录每个tab类型

    private View layoutTab;
    private TabLayout tabMineQa;
    private ViewPager vpMineQa;

    private TextView tvCenter;
    private ImageView ivCancel;

    private ImageView ivSearch;
    private TextView tvAskQuestion;

    private SimplifyMyQuestionTabAdapter mAdapter;

    @Restore("total_count") private int totalCount;

    public static void start(Context context, String customId, String targetId, String targetName, String keyword,
                             String customType, String contextId, String bizView, String bizUrl, String bizParam,
                             String from, boolean isUserQaLimit, boolean isDegradationPlanEnable,
                             boolean enableAskQuestion, Bundle bundle) {

        Intent intent = new Intent(context, SimplifyMyQuestionActivity.class);

        intent.putExtra("custom_id", customId);
        intent.putExtra("target_id", targetId);
        intent.putExtra("target_name", targetName);
        intent.putExtra("keyword", keyword);
        intent.putExtra("custom_type", customType);
        intent.putExtra("context_id", contextId);
        intent.putExtra("biz_view", bizView);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("biz_param", bizParam);
        intent.putExtra("from", from);
        intent.putExtra("isUserQaLimit", isUserQaLimit);
        intent.putExtra("isDegradationPlanEnable", isDegradationPlanEnable);
        intent.putExtra("enable_ask_question", enableAskQuestion);
        intent.putExtra("config_bundle", bundle);
        // When no Activity can be found for the context, FLAG_ACTIVITY_NEW_TASK is added, because
        // Android needs it to start an activity from a non-Activity context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.ele_qa_activity_simplify_my_question;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        // The statistics calls come first, so the entrance is recorded before any view is set up.
        CloudAtlasManager.queansEntranceClick(from);
        BuryPointUtil.dataFusionCommon(this, "question_answer_my_study_person_center_app001", "1");
        findViews();
        initHeader();
        bindListener();
        handleData();
        initViewPager(isUserQaLimit);
        dispatchAskQuestionButton();
    }

    private void findViews() {

        layoutTab = findViewById(R.id.layout_tab);
        tabMineQa = (TabLayout) findViewById(R.id.tab_mine_qa);
        vpMineQa = (ViewPager) findViewById(R.id.vp_mine_qa);

        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        tvAskQuestion = (TextView) findViewById(R.id.tv_ask_question);
        ivSearch = (ImageView) findViewById(R.id.iv_search);

        // Visibility follows the global ConfigData degradation flag rather than the
        // isDegradationPlanEnable extra.
        ivSearch.setVisibility(EleQaConfigUtils
                .dispatchViewVisibilityByDegradationPlanEnable(ConfigData.getInstance().isDegradationPlanEnable()));
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_my_qa));
    }

    private void bindListener() {
        // The tab-type names are loaded before the page listener is added, so onPageSelected can
        // use them.
        tabType = getApplicationContext().getResources().getStringArray(R.array.ele_qa_mine_tab);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        ivSearch.setVisibility(EleQaConfigUtils
                .dispatchViewVisibilityByDegradationPlanEnable(ConfigData.getInstance().isDegradationPlanEnable()));
        final Context context = this;
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                QuestionSearchActivity.launch(context, customId, null, null, from, isUserQaLimit,
                        isDegradationPlanEnable);
            }
        });

        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                CloudAtlasUtil.eventAskQuestion(context);

                // The new question is prefilled from the launch extras, so the ask screen opens in
                // the same course context.
                CreateQuestionVo createQuestionVo = new CreateQuestionVo();
                createQuestionVo.setCustomId(customId);
                createQuestionVo.setTargetId(targetId);
                createQuestionVo.setContextId(contextId);
                createQuestionVo.setTargetName(targetName);
                createQuestionVo.setExtraKey(keyword);
                createQuestionVo.setCustomType(customType);
                createQuestionVo.setBizView(bizView);
                CreateAskQuestionRoute.launch(context, createQuestionVo, from, isUserQaLimit,
                        isDegradationPlanEnable, "");
            }
        });

        vpMineQa.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The statistics arrays and tabType are all indexed by the selected page position.
                CloudAtlasManager.changeTypeClick(mTabTypeCloudAtlas[position]);
                Map<String, String> map = new HashMap<>();
                map.put("tab_type", tabType[position]);
                BuryPointUtil.dataFusionWithCusttomAttr(getApplicationContext(), "question_answer_my_study_person_center_app001001003", "1", map);
                //当前点击的tab位置
                tabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void handleData() {
        // An "all courses" item with a null target id is added at the front unless the list
        // already starts with an item whose target id is empty. An empty list becomes [all]. [A
        // with id "x"] becomes [all, A]. A list that already starts with such an entry is left
        // unchanged, so the entry is not added twice.
        if (!(moduleItemList.size() > 0 && TextUtils.isEmpty(moduleItemList.get(0).getTargetId()))) {
            ModuleItem moduleItem = new ModuleItem();
            moduleItem.setTargetId(null);
            moduleItem.setTargetName(getString(R.string.ele_qa_all_course));
            moduleItemList.add(0, moduleItem);
        }
    }


    private void initViewPager(boolean isUserQaLimit) {

        mAdapter = new SimplifyMyQuestionTabAdapter(getSupportFragmentManager(), this, customId, targetId,
                bizView, from, isUserQaLimit, isDegradationPlanEnable, configBundle);

        // The whole tab area is hidden when the adapter reports a single tab.
        layoutTab.setVisibility(mAdapter.isOnlyOneTab() ? View.GONE : View.VISIBLE);
        vpMineQa.setAdapter(mAdapter);
        tabMineQa.setupWithViewPager(vpMineQa);

        // With one page or fewer the TabLayout itself is hidden. Otherwise it starts scrollable,
        // so it can be measured at its natural width once layout finishes.
        if (mAdapter.getCount() <= 1) {
            tabMineQa.setVisibility(View.GONE);
        }
        else {
            tabMineQa.setTabMode(TabLayout.MODE_SCROLLABLE);

            tabMineQa.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    // If the measured tabs fit within the window width, fixed mode spreads them
                    // across the screen. The bar is then made visible, and the listener removes
                    // itself so this check runs only after the first layout.
                    if (tabMineQa.getMeasuredWidth() <= DimenUtils.getWindowWidth(getApplicationContext())) {
                        tabMineQa.setTabMode(TabLayout.MODE_FIXED); // 如果tab的宽度不满一个屏幕的宽度，则设置为固定模式
                    }
                    tabMineQa.setVisibility(View.VISIBLE);
                    tabMineQa.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                }
            });

        }
        // Opens the page held in tabPosition, which is 0 unless it was restored or changed.
        vpMineQa.setCurrentItem(tabPosition);
        // Keeps 2 pages on each side of the current page alive when isUserQaLimit is set, and 4
        // otherwise.
        vpMineQa.setOffscreenPageLimit(isUserQaLimit ? 2 : 4);
    }

    private void dispatchAskQuestionButton() {
        // A requested ask button is still turned off when the adapter's isOnlyTabQaDisable check
        // holds.
        if (enableAskQuestion && mAdapter.isOnlyTabQaDisable()) {
            enableAskQuestion = false;
        }

        // This only hides the button; nothing here shows it again.
        if (!enableAskQuestion) {
            tvAskQuestion.setVisibility(View.GONE);
        }
    }

    @ReceiveEvents(name = "submit_question_success")
    private void onCreateQuestionSuccess(String event) {
        Log.i(LOG_TAG, "onCreateQuestionSuccess :: event-->" + event);

        // The sticky copy of the event is cleared before refreshing.
        EventBus.clearStickyEvents("submit_question_success");
        // mAdapter is set only in initViewPager, so this check covers an event that arrives before
        // it runs.
        if (mAdapter != null) {
            mAdapter.doRefreshTabsIfNeed();
        }
    }

    // 云图统计用的tab类型
    private String[] mTabTypeCloudAtlas = {"myQuestion", "all_question"};
}
