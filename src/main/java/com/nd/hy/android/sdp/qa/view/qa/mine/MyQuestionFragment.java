/*
 * Lists questions inside a pull-to-refresh container by hosting a QaListFragment as a child in
 * fl_list. It can also show an ask-question button that opens question creation with this
 * fragment's ids. The newInstance overloads build their arguments through createFragmentArgs, and
 * the @Restore fields read them back under the same keys. afterCreate finds the views and wires
 * the button, creates or finds the child list, then binds the swipe listener. Settings given
 * through the dispatcher setters and setRequestDispatcher are only stored; initFragment passes
 * them to the child only when it creates one, so they must be set before afterCreate. Calls that
 * forward to the child are ignored until it exists.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.route.ask.CreateAskQuestionRoute;
import com.nd.hy.android.sdp.qa.view.base.BaseLazyFragment;
import com.nd.hy.android.sdp.qa.view.control.RefreshController;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListIntermediary;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.config.click.OnQuestionItemClickListener;
import com.nd.hy.android.sdp.qa.view.qa.list.config.click.QuestionClickDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListRequestDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.intermediary.QaListIntermediaryDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.QuestionStatisticsViewDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;

/**
 * 提问列表
 */
public class MyQuestionFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        QaListFragment.OnRefreshListener,
        RefreshController,
        QaListIntermediaryDispatcher,
        QuestionStatisticsViewDispatcher,
        QuestionListDispatcher,
        QuestionClickDispatcher
{

    @Restore("custom_id")
    private String customId;
    @Restore("target_id")
    private String targetId;
    @Restore("custom_type")
    private String customType;
    @Restore("from")
    private String from;
    /**
     * Written to the arguments only when non-empty.
     */
    @Restore("biz_view")
    private String bizView;
    /**
     * Read from an argument that is written only when true. When set, it makes the ask-question
     * button visible.
     */
    @Restore("isShowAskQuestionBtn")
    private boolean showAskQuestionBtn;

    private SwipeRefreshLayout mSrlQa;
    private FrameLayout mFlList;
    private TextView mTvAskQuestion;

    private QaListFragment listFragment;

    /**
     * Defaults to true, so the child shows its statistics view unless this is switched off before
     * the child is created.
     */
    private boolean mHasStatisticsView = true;
    private String mDisplayTheme;
    private AbstractQuestionStatisticsView mQuestionStatisticsView;
    private QaListIntermediary mQaListIntermediary;
    private QuestionListGeneralConfig mGeneralQuestionListConfig;
    private OnQuestionItemClickListener mQuestionItemClickListener;
    private View mQuestionListHeaderView;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;

    /**
     * Set through setRequestDispatcher and handed to the child only when initFragment creates it.
     */
    private QuestionListRequestDispatcher mQuestionListRequestDispatcher;

    /**
     * Shared by the newInstance overloads. customId, targetId and from are always written, even as
     * null, while bizView is written only when non-empty. custom_type and isShowAskQuestionBtn are
     * left to the caller.
     */
    private static Bundle createFragmentArgs(String customId, String targetId, String bizView, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        Bundle     args     = new Bundle();
        args.putString("custom_id", customId);
        args.putString("target_id", targetId);
        if (!TextUtils.isEmpty(bizView)) {
            args.putString("biz_view", bizView);
        }
        args.putString("from", from);
        args.putBoolean("isUserQaLimit", isUserQaLimit);
        args.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        return args;
    }

    /**
     * Same as the overload below with bizView set to null, which createFragmentArgs then leaves
     * out of the arguments.
     */
    public static MyQuestionFragment newInstance(String customId, String targetId, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        MyQuestionFragment fragment = new MyQuestionFragment();
        Bundle     args     = createFragmentArgs(customId, targetId, null,  from, isUserQaLimit, isDegradationPlanEnable);
        fragment.setArguments(args);
        return fragment;
    }

    public static MyQuestionFragment newInstance(String customId, String targetId, String bizView, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        MyQuestionFragment fragment = new MyQuestionFragment();
        Bundle     args     = createFragmentArgs(customId, targetId, bizView, from, isUserQaLimit, isDegradationPlanEnable);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * custom_type is written even when null, but isShowAskQuestionBtn is written only when true,
     * so a false value leaves the key out. Only this overload writes either key.
     */
    public static MyQuestionFragment newInstance(String customId, String targetId, String customType, String bizView, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable, boolean isShowAskQuestionBtn) {
        MyQuestionFragment fragment = new MyQuestionFragment();
        Bundle     args     = createFragmentArgs(customId, targetId, bizView, from, isUserQaLimit, isDegradationPlanEnable);
        args.putString("custom_type", customType);
        if (isShowAskQuestionBtn) {
            args.putBoolean("isShowAskQuestionBtn", true);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.ele_qa_fragment_my_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        // Views come first because initEvent binds on mSrlQa. initView also reads
        // mGeneralQuestionListConfig for the spinner colour and mDisplayTheme through the button
        // listener.
        initView();
        initFragment();
        initEvent();
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
        // The child was created with setNeedLazyLoad(true), so its first load waits for this call.
        // Without a child, nothing happens.
        if (listFragment != null)
        {
            listFragment.startLazyLoad();
        }
    }

    @Override
    public void reloadOnce() {
        // Like the other forwarding methods, this does nothing until initFragment has created or
        // found the child.
        if (listFragment != null)
        {
            listFragment.reloadOnce();
        }
    }

    @Override
    public void reloadNow() {
        if (listFragment != null)
        {
            listFragment.reloadNow();
        }
    }

    @Override
    public void setBlockOnResumeRefreshOnce(boolean blockOnResumeRefreshOnce)
    {
        if (listFragment != null)
        {
            listFragment.setBlockOnResumeRefreshOnce(blockOnResumeRefreshOnce);
        }
    }

    private void initView()
    {
        // Captured once into a final local so the anonymous click listener can use it.
        final Context context = getContext();
        mSrlQa = (SwipeRefreshLayout) getView()
                .findViewById(R.id.srl_main_qa);
        mFlList = (FrameLayout) getView()
                .findViewById(R.id.fl_list);
        mTvAskQuestion = getView().findViewById(R.id.tv_ask_question);
        // Only the visible state is set here. When the flag is false, the button keeps the
        // visibility given in the layout.
        if (showAskQuestionBtn) mTvAskQuestion.setVisibility(View.VISIBLE);
        // The listener reads customId, targetId, customType, bizView and mDisplayTheme at click
        // time, so values changed later through setCustomId, setTargetId or setDisplayTheme are
        // the ones sent. The listener is attached even when the button stays hidden.
        mTvAskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateQuestionVo vo = new CreateQuestionVo();
                vo.setCustomId(customId);
                vo.setTargetId(targetId);
                vo.setCustomType(customType);
                vo.setBizView(bizView);
                CreateAskQuestionRoute.launch(context, vo, from, isUserQaLimit, isDegradationPlanEnable, mDisplayTheme);
            }
        });

        // Any negative themeColor falls back to R.color.color14; zero or above is used as a colour
        // resource id.
        if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.themeColor >= 0) {
            mSrlQa.setColorSchemeResources(mGeneralQuestionListConfig.themeColor);
        } else {
            mSrlQa.setColorSchemeResources(R.color.color14);
        }
    }

    private void initFragment()
    {
        // A QaListFragment already held by the child manager in fl_list is reused. The injections
        // below then are skipped, so that child does not receive the settings stored here.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null)
        {
            // customType is passed as stored, so an empty string reaches the child unchanged.
            listFragment = QaListFragment.newInstance(customId, targetId, 2, customType, bizView, true, 4, true, from, null, isUserQaLimit, isDegradationPlanEnable);
            listFragment.setRefreshListener(this);
            listFragment.setNeedLazyLoad(true);

            listFragment.setHasQuestionStatisticsView(mHasStatisticsView);
            listFragment.setDisplayTheme(mDisplayTheme);
            // Each optional piece is passed only when it is non-null.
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

            // The request dispatcher is injected only here, so one set after the child exists is
            // never used by it.
            if (mQuestionListRequestDispatcher != null) {
                listFragment.setRequestDispatcher(mQuestionListRequestDispatcher);
            }
        }
        // The replace runs in both branches, including when the child was found rather than
        // created.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_list,
                        listFragment)
                .commit();
    }

    private void initEvent()
    {
        mSrlQa.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh asks the child to reload with refreshData(true). The gesture is ignored
        // if there is no child yet.
        if (listFragment != null)
        {
            listFragment.refreshData(true);
        }
    }

    @Override
    public Fragment self() {
        return this;
    }

    @Override
    public void setRefresh(boolean refreshable) {
        // These calls touch mSrlQa directly, so initView must have run first; before that mSrlQa
        // is null.
        mSrlQa.setRefreshing(refreshable);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlQa.isRefreshing();
    }

    @Override
    public void setHasQuestionStatisticsView(boolean hasStatisticsView) {
        // This and the following setters only store their value. It reaches the child only if they
        // are called before initFragment creates it.
        mHasStatisticsView = hasStatisticsView;
    }

    @Override
    public void setQuestionStatisticsView(AbstractQuestionStatisticsView questionStatisticsView) {
        mQuestionStatisticsView = questionStatisticsView;
    }

    @Override
    public void setDisplayTheme(String theme) {
        mDisplayTheme = theme;
    }

    @Override
    public void setQaListIntermediary(QaListIntermediary qaListIntermediary) {
        mQaListIntermediary = qaListIntermediary;
    }

    @Override
    public QaListIntermediary getQaListIntermediary() {
        return mQaListIntermediary;
    }

    @Override
    public void setGeneralQuestionListConfig(QuestionListGeneralConfig generalQuestionListConfig) {
        // initView also reads this config for the spinner colour.
        mGeneralQuestionListConfig = generalQuestionListConfig;
    }

    @Override
    public void setQuestionItemClickListener(OnQuestionItemClickListener itemClickListener) {
        mQuestionItemClickListener = itemClickListener;
    }

    @Override
    public void setQuestionListHeaderView(View headerView) {
        mQuestionListHeaderView = headerView;
    }

    @Override
    public void refreshDataBySortChange(SortItem sortDisplayInfo) {
        if (listFragment != null) {
            listFragment.refreshDataBySortChange(sortDisplayInfo);
        }
    }

    @Override
    public void setTargetId(String targetId) {
        // Ids are pushed to an existing child at once and are also kept for a child created later
        // and for the ask-question button.
        this.targetId = targetId;
        if (listFragment != null) {
            listFragment.setTargetId(targetId);
        }
    }

    @Override
    public void setCustomId(String customId) {
        this.customId = customId;
        if (listFragment != null) {
            listFragment.setCustomId(customId);
        }
    }

    /**
     * This must be called before afterCreate; a later call has no effect on the child.
     */
    public void setRequestDispatcher(QuestionListRequestDispatcher requestDispatcher) {
        mQuestionListRequestDispatcher = requestDispatcher;
    }
}
