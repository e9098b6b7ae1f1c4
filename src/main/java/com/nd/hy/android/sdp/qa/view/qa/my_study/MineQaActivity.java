/*
 * Shows the user's own question-and-answer screen: a header with close, search and ask actions
 * above a tabbed pager whose pages come from MineQaTabAdapter. start packs the theme, source,
 * limit and degradation flags and a config bundle into intent extras under the same keys the
 * @Restore fields are annotated with. afterCreate creates the presenter and fires its create
 * tracking, then finds views, sets the header, binds listeners and builds the pager in that order,
 * because the listeners and the pager use the found views. The presenter also receives tab-change
 * and destroy tracking, and a submit-question event makes the adapter refresh its tabs.
 */
package com.nd.hy.android.sdp.qa.view.qa.my_study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.nd.hy.android.sdp.qa.view.adapter.fragment.MineQaTabAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchActivity;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.widget.NoScrollViewPager;

import rx.Observable;

public class MineQaActivity extends BaseActivity implements ISkinDelegate, MineQaActivityPresenter.View {

    @Restore(value = "theme")
    protected String mDisplayTheme;
    @Restore(value = "from")
    protected String from;
    @Restore(value = "isUserQaLimit")
    protected boolean isUserQaLimit;
    @Restore(value = "isDegradationPlanEnable")
    protected boolean isDegradationPlanEnable;

    @Restore(value = "config_bundle")
    protected Bundle configBundle;

    protected ImageView ivCancel;
    protected TextView tvCenter;
    protected ImageView ivSearch;
    protected TextView tvAskQuestion;
    protected TabLayout tabMineQa;
    protected NoScrollViewPager vpMineQa;
    protected MineQaTabAdapter mAdapter;
    protected View layoutTab;

    /**
     * Also written by onPageSelected on every page change, and mirrored for RTL in initViewPager
     * before the pager is moved to it.
     */
    @Restore(value = "tab_position")
    protected int tabPosition;
    @Restore(value = "total_count")
    protected int totalCount;
    @Restore(value = "target_id")
    protected String targetId;

    protected MineQaActivityPresenter mPresenter;

    /**
     * The theme extra is only put when non-empty, so a blank theme leaves it absent; NEW_TASK is
     * added when the context resolves to no activity, since Android requires that flag to start an
     * activity from a non-activity context.
     */
    public static void start(Context context, String displayTheme , String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, Bundle configBundle) {
        Intent intent = new Intent(context, MineQaActivity.class);
        if (!TextUtils.isEmpty(displayTheme)) {
            intent.putExtra("theme", displayTheme);
        }
        intent.putExtra("from", from);
        intent.putExtra("isUserQaLimit", isUserQaLimit);
        intent.putExtra("isDegradationPlanEnable", isDegradationPlanEnable);
        intent.putExtra("config_bundle", configBundle);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_activity_mine_qa;
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        // The presenter's constructor calls getContext on this view to build localized tab names,
        // so it is created before any tracking call.
        mPresenter = new MineQaActivityPresenterImpl(this);
        mPresenter.onStart();
        mPresenter.buryPointActivityCreate();

        findViews();
        initHeader();
        bindListener();
        initViewPager(isUserQaLimit, isDegradationPlanEnable);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.buryPointActivityDestroy();
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    protected void findViews() {
        this.layoutTab = findViewById(R.id.layout_tab);
        this.tabMineQa = (TabLayout) findViewById(R.id.tab_mine_qa);
        this.vpMineQa = (NoScrollViewPager) findViewById(R.id.vp_mine_qa);
        this.tvCenter = (TextView) findViewById(R.id.tv_center);
        this.ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        this.ivSearch = (ImageView) findViewById(R.id.iv_search);
        // Search visibility comes from the ConfigData singleton's degradation flag, not from the
        // isDegradationPlanEnable extra of this activity.
        int visible = EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(ConfigData.getInstance().isDegradationPlanEnable());
        ivSearch.setVisibility(visible);
        this.tvAskQuestion = (TextView) findViewById(R.id.tv_ask_question);

        // On ink displays swiping between tabs is turned off, so pages change only through the tab
        // strip.
        if (CommonUtil.isInkDisplay()) {
            vpMineQa.setNoScroll(true);
        }
    }

    protected void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_my_qa));
    }

    protected void bindListener() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeToQuestionSearch();
            }
        });
        tvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudAtlasUtil.eventAskQuestion(MineQaActivity.this);
                CreateQuestionVo createQuestionVo = new CreateQuestionVo();
                createQuestionVo.setCustomType("user_center");
                CreateAskQuestionRoute.launch(MineQaActivity.this, createQuestionVo, "", isUserQaLimit, isDegradationPlanEnable, mDisplayTheme);
            }
        });
        // mAdapter is assigned in initViewPager, which runs after this listener is added but
        // before the adapter is set on the pager, so getTab here never sees a null adapter.
        vpMineQa.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mPresenter != null) {
                    mPresenter.buryPointTabChange(mAdapter.getTab(position));
                }
                tabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    protected void initViewPager(boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        this.mAdapter = initTabAdapter();
        // The ask entrance is hidden when the adapter reports the only-tab-qa-disable case, and
        // the whole tab strip is hidden when only one tab exists.
        dispatchAskEntranceVisibility(mAdapter.isOnlyTabQaDisable());
        layoutTab.setVisibility(mAdapter.isOnlyOneTab() ? View.GONE : View.VISIBLE);
        vpMineQa.setAdapter(mAdapter);
        setupTabLayout();
        //兼容Rtl, 当前选项位置相对于默认布局镜像翻转
        if (CommonUtil.isRTLSupport(this)) {
            // Mirrors the index for right-to-left layouts; with 3 tabs a stored position of 0
            // becomes 3 - 1 - 0 = 2.
            tabPosition = mAdapter.getCount() - 1 - tabPosition;
        }
        vpMineQa.setCurrentItem(tabPosition);
        // Keeps every page but the current one alive off screen; with zero tabs count - 1 is -1,
        // and max clamps it to 0.
        vpMineQa.setOffscreenPageLimit(Math.max(0, mAdapter.getCount() - 1));
    }

    protected MineQaTabAdapter initTabAdapter() {
        return new MineQaTabAdapter(getSupportFragmentManager(), this, targetId, this.mDisplayTheme, this.from, this.isUserQaLimit, this.isDegradationPlanEnable, this.configBundle);
    }

    protected void dispatchAskEntranceVisibility(boolean isOnlyTabQaDisable) {
        if (tvAskQuestion != null) {
            tvAskQuestion.setVisibility(isOnlyTabQaDisable? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Starts in scrollable mode, measures once on the first global layout, and switches to fixed
     * mode when the strip is no wider than the window; the strip is then made visible and the
     * listener removes itself so this runs only once.
     */
    protected void setupTabLayout() {
        if (tabMineQa == null) {
            return;
        }
        //兼容Rtl, tab布局方向固定为LTR
        if (CommonUtil.isRTLSupport(this)) {
            tabMineQa.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        tabMineQa.setupWithViewPager(vpMineQa);
        tabMineQa.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabMineQa.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tabMineQa.getMeasuredWidth() <= DimenUtils.getWindowWidth(getApplicationContext())) {
                    tabMineQa.setTabMode(TabLayout.MODE_FIXED);
                }
                tabMineQa.setVisibility(View.VISIBLE);

                tabMineQa.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    protected void routeToQuestionSearch() {
        QuestionSearchActivity.launch(this, null, from, isUserQaLimit, isDegradationPlanEnable);
    }

    /**
     * The sticky event is cleared first so it is not delivered again, then the adapter refreshes
     * its tabs if it needs to.
     */
    @ReceiveEvents(name = "submit_question_success")
    protected void receiveSubmitQuestionSuccess() {
        EventBus.clearStickyEvents("submit_question_success");
        mAdapter.doRefreshTabsIfNeed();
    }

    @Override
    public String getFrom() {
        return this.from;
    }

    @Override
    public <T> Observable<T> bindLifecycle(Observable<T> source) {
        return bind(source);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
