/*
 * Shows the analysis view of an answered paper in a fixed activity. launch stores the container
 * config in ExpConfigManager and sends only the session id in the Intent. afterCreate then reads
 * the config back by that id and builds a presenter, which calls back showPaperPlayerFragment and
 * showTitleBarFragment. Event-bus methods react to the paper player loading, failing and
 * back-press requests. ConsumeUtils.iStart in launch pairs with iEnd in the load success and error
 * handlers.
 */
package com.nd.ele.android.exp.core.container.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.android.commons.bus.EventBus;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.sdp.eval.exam.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.base.BaseCoreBusinessFragment;
import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.common.key.ExpBundleKeys;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.config.BusinessFragmentConfig;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.extra.card.AnswerCardDialogFragment;
import com.nd.ele.android.exp.core.extra.titlebar.AnalyseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 描述:公共的解析容器，其实里面是一个答题的组件
 */
public final class StandardAnalyseContainerActivity extends BaseCoreCompatActivity
        implements StandardAnalyseContainerContract.View {

    public static final String TAG = StandardAnalyseContainerActivity.class.getSimpleName();

    private StandardAnalyseContainerContract.Presenter mPresenter;

    private LoadingAndTipView mViewLoadingAndTip;

    /**
     * Cleared after the first successful load, so the answer card opens automatically at most once
     * per activity instance.
     */
    private boolean mIsFirstLoad = true;

    private StandardAnalyseContainerConfig mContainerConfig;
    /**
     * Set only in showPaperPlayerFragment. showTitleBarFragment, handleBackPressed and
     * onPaperPlayerLoadSuccess use it without a null check, so the paper player must be shown
     * before those run.
     */
    private ExpCoreConfig mExpCoreConfig;

    public static void launch(Context context, StandardAnalyseContainerConfig analyseContainerConfig) {
        // The timing starts before the null check, so a null config starts a measurement that this
        // method never ends.
        ConsumeUtils.iStart("core_analyse");
        if (analyseContainerConfig == null) {
            ExpLog.e("PeriodAnalyseContainerActivity#launch()", "analyseContainerConfig is null.");
            return;
        }

        // The config object stays in the manager and only its session id goes in the Intent.
        // afterCreate needs the same session id to find it again.
        ExpConfigManager.getInstance().setAnalyseConfig(analyseContainerConfig);
        Intent intent = new Intent(context, StandardAnalyseContainerActivity.class);
        intent.putExtra(ExpBundleKeys.SESSION_ID, analyseContainerConfig.getSessionId());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        String sessionId = getIntent().getStringExtra(ExpBundleKeys.SESSION_ID);
        mContainerConfig = ExpConfigManager.getInstance().getAnalyseConfig(sessionId);

        // No stored config for this session, for example after the manager lost it, means nothing
        // can load, so the activity shows a message and closes.
        if (mContainerConfig == null) {
            showMessage(R.string.ele_exp_core_load_quiz_fail);
            finish();
            return;
        }

        // The view is set up before the presenter starts, so view callbacks such as
        // setLoadingIndicator find mViewLoadingAndTip already assigned.
        initView();
        initPresenter();
        initBusinessFragment();
    }

    private void initView() {

        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter() {

        mPresenter = new StandardAnalyseContainerPresenter(this,
                ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig,
                SchedulerProvider.getInstance()
        );
        mPresenter.start();

    }

    /**
     * 初始Fragment界面，这块逻辑需要改进
     */
    private void initBusinessFragment() {

        // The business fragment is optional and has no container id. It is added headless and
        // tagged by its simple class name, and commitAllowingStateLoss lets the commit go through
        // even after state is saved.
        BusinessFragmentConfig businessFragmentConfig = mContainerConfig.getBusinessFragmentConfig();
        if (businessFragmentConfig != null) {

            Class<? extends BaseCoreBusinessFragment> businessFragmentClass = businessFragmentConfig.getBusinessFragmentClass();
            MapScriptable fragmentParams = businessFragmentConfig.getFragmentParams();
            if (businessFragmentClass != null) {

                try {
                    // Needs a public no-argument constructor. Reflection failures are only
                    // printed, and the activity goes on without the business fragment.
                    Constructor<? extends BaseCoreBusinessFragment> constructor = businessFragmentClass.getConstructor();
                    if (constructor != null) {
                        BaseCoreBusinessFragment businessFragment = constructor.newInstance();
                        FragmentBuilder
                                .create(businessFragment)
                                .putSerializable("config", fragmentParams)
                                .build();
                        getSupportFragmentManager().beginTransaction()
                                .add(businessFragment, businessFragmentClass.getSimpleName())
                                .commitAllowingStateLoss();
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Drops the presenter's subscriptions while the activity is not visible.
            mPresenter.unSubscribe();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells other listeners that this exam player page has closed.
        EventBus.postEvent("ele.exp.core.EXAM_PLAYER_PAGE_FINISH");
    }



    @Override
    public void showTitleBarFragment() {

        String sessionId = getIntent().getStringExtra(ExpBundleKeys.SESSION_ID);
       // Paging mode is read from the config set by showPaperPlayerFragment and is passed to the
       // title bar.
       boolean isPagingEnable = mExpCoreConfig.isPagingEnable();
        AnalyseTitleBarFragment analyseTitleBarFragment = AnalyseTitleBarFragment.getInstance(sessionId,isPagingEnable);
        addFragment(analyseTitleBarFragment, R.id.fl_title_bar);
    }


    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
       this.mExpCoreConfig=expCoreConfig;
        PaperPlayerFragment paperPlayerFragment = PaperPlayerFragment.newInstance(expCoreConfig);

        addFragment(paperPlayerFragment, R.id.fl_paper_player);
    }


    private void addFragment(Fragment fragment, int resId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Uses replace, so calling this again for the same container swaps out the previous
        // fragment instead of stacking a new one.
        ft.replace(resId, fragment);

        ft.commit();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                // Retry restarts the presenter's whole load sequence.
                mPresenter.start();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled on key-up and consumed, so it finishes through handleBackPressed and
        // records the analysis-return event. Other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Also runs when the ON_BACK_PRESS event arrives on the bus, so child fragments can ask the
     * activity to close.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void handleBackPressed() {
        finish();
        ExamPlayerAnalyticsUtil.analysisReturn(mExpCoreConfig.getSessionId());
    }



    @Override
    protected boolean isNeedOrientation() {
        return false;
    }


    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess() {
        ConsumeUtils.iEnd("core_analyse");
        // The answer card opens only on the first successful load and only if the container config
        // asks for it, starting at position 0.
        if(mIsFirstLoad&&mContainerConfig.isShowAnswerCard()){
            AnswerCardDialogFragment.showDialog(getSupportFragmentManager(), 0, false,mExpCoreConfig.isPagingEnable());
        }
        setLoadingIndicator(false);
        mIsFirstLoad=false;

        // Turns the configured location question id into a pager position and broadcasts it, so
        // the title bar can show the matching question.
        String locationQuestionId = mExpCoreConfig.getLocationQuestionId();
        int locationPosition = ExpPaperManager.findLocationPosition(locationQuestionId);
        com.nd.hy.android.commons.bus.EventBus.postEvent("ele.exp.core.ON_SHOW_ANALYSE_TITLE_BAR", locationPosition);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR")
    private void onPaperPlayerLoadError(ProblemErrorEntry problemErrorEntry) {
        ConsumeUtils.iEnd("core_analyse");
        // A null error entry still shows the failure view, with a null throwable.
        showErrorIndicator(problemErrorEntry!=null?problemErrorEntry.getThrowable():null);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unlike handleBackPressed, this path checks the config for null before recording the
        // return event.
        if (mExpCoreConfig != null) {
            ExamPlayerAnalyticsUtil.analysisReturn(mExpCoreConfig.getSessionId());
        }
    }
}
