/*
 * Shows a list of questions inside a pull-to-refresh container by hosting a QaListFragment as a
 * child in the fl_list frame. The @Restore fields read back the arguments that newInstance writes
 * under the same keys. afterCreate looks up the views, creates or finds the child list, and then
 * binds the swipe listener. The dispatcher setters only store settings in fields, and initFragment
 * hands them to the child only when it creates a new one, so they must be called before
 * afterCreate. Refresh, reload, sort and id calls are forwarded to the child once it exists and
 * are ignored before that.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.base.BaseLazyFragment;
import com.nd.hy.android.sdp.qa.view.control.RefreshController;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListIntermediary;
import com.nd.hy.android.sdp.qa.view.qa.list.config.QuestionListGeneralConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.config.click.OnQuestionItemClickListener;
import com.nd.hy.android.sdp.qa.view.qa.list.config.click.QuestionClickDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.dispatcher.QuestionListDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.intermediary.QaListIntermediaryDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.QuestionStatisticsViewDispatcher;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic.AbstractQuestionStatisticsView;

public class MyAttentionQuestionFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        QaListFragment.OnRefreshListener,
        RefreshController,
        QaListIntermediaryDispatcher,
        QuestionListDispatcher,
        QuestionStatisticsViewDispatcher,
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
    private Boolean isAccepted;

    private SwipeRefreshLayout mSrlQa;
    private FrameLayout mFlList;

    private QaListFragment listFragment;

    /**
     * Defaults to true, so the child shows its statistics view unless
     * setHasQuestionStatisticsView(false) is called before the child is created.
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
     * customId, targetId and customType are written only when non-empty, so a null or empty value
     * leaves the key out. from is written even when null, and both flags are always written.
     */
    public static MyAttentionQuestionFragment newInstance(String customId, String targetId, String customType, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        MyAttentionQuestionFragment fragment = new MyAttentionQuestionFragment();
        Bundle     args     = new Bundle();
        if (!TextUtils.isEmpty(customId))
        {
            args.putString("custom_id", customId);
        }
        if (!TextUtils.isEmpty(targetId))
        {
            args.putString("target_id", targetId);
        }
        if (!TextUtils.isEmpty(customType))
        {
            args.putString("custom_type", customType);
        }
        args.putString("from", from);
        args.putBoolean("isUserQaLimit", isUserQaLimit);
        args.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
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
        // Views come first because initEvent binds its listener on mSrlQa. initView also reads
        // mGeneralQuestionListConfig for the spinner colour, so that config must already be set by
        // this point.
        initView();
        initFragment();
        initEvent();
        // The base implementation runs only after the child list exists and the swipe listener is
        // bound.
        super.afterCreate(savedInstanceState);
    }

    @Override
    protected void onLazyLoad() {
        // The child was created with setNeedLazyLoad(true), so its first load waits for this call.
        // If no child exists yet, nothing happens.
        if (listFragment != null)
        {
            listFragment.startLazyLoad();
        }
    }

    private void initFragment()
    {
        // A QaListFragment already held by the child manager in fl_list is reused. In that case
        // the injections below are skipped, so a reused child does not receive the settings stored
        // on this fragment.
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        if (listFragment == null)
        {
            String bizView = null;
            // customType is passed as null when empty, not as an empty string, and no biz view is
            // given.
            listFragment = QaListFragment.newInstance(customId, targetId, 6, !TextUtils.isEmpty(customType) ? customType : null, bizView, true, 6, false ,from, null, isUserQaLimit, isDegradationPlanEnable);
            listFragment.setRefreshListener(this);
            listFragment.setNeedLazyLoad(true);
            listFragment.setHasQuestionStatisticsView(mHasStatisticsView);
            listFragment.setDisplayTheme(mDisplayTheme);
            // Each optional piece is passed only when it is non-null, so nothing is sent for a
            // setting that was never set.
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

    private void initView()
    {
        // getView() is dereferenced directly, so the fragment's view must already exist when this
        // runs.
        mSrlQa = (SwipeRefreshLayout) getView()
                .findViewById(R.id.srl_main_qa);
        mFlList = (FrameLayout) getView()
                .findViewById(R.id.fl_list);

        // A themeColor of -1 is treated as unset and falls back to R.color.color14; any other
        // value is used as a colour resource id.
        if (mGeneralQuestionListConfig != null && mGeneralQuestionListConfig.themeColor != -1) {
            mSrlQa.setColorSchemeResources(mGeneralQuestionListConfig.themeColor);
        } else {
            mSrlQa.setColorSchemeResources(R.color.color14);
        }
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
        // This and the following setters only store their value. initFragment passes the value on
        // only when it creates a new child, so a call made after that does not reach the list.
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
        // Unlike the stored settings, ids are pushed to an existing child at once and are also
        // kept for a child created later.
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
}
