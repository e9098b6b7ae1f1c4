/*
 * Shows one user's attempts at an online exam session as a pull-to-refresh, page-by-page list,
 * with a strip for the session's time window and pass status, and sends taps on an attempt to a
 * marking page, a result page or a message. A caller builds a Config and hands it to launch, which
 * stores it in the intent. onAfterCreated reads the Config back, builds the views and the row
 * intermediary, then gives the presenter the session and exam ids and starts it. Results come back
 * through the contract's View methods, which fill the intermediary and redraw the adapter. A
 * separately fetched answer-parse flag, kept in the intermediary, decides both the row arrows and
 * what a tap on a non-auto-mark attempt does.
 */
package com.nd.sdp.eval.exam.views.online.history.field;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultActivity;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.base.page.BizMvpActivity;
import com.nd.ele.collection.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.eval.exam.model.OnlineExamSessionUserVo;
import com.nd.sdp.eval.exam.model.OnlineExamSessionVo;
import com.nd.sdp.eval.exam.model.UserExamSession;
import com.nd.sdp.eval.exam.utils.SdpConfigUtil;
import com.nd.sdp.eval.exam.utils.TimeUtils;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.widget.EeoComSkinHeader;
import com.nd.sdp.eval.exam.widget.LoadingAndTipView;
import com.nd.sdp.eval.exam.widget.SwipeRefreshLayoutPlus;
import com.nd.smartcan.commons.util.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class OnlineHistoryFieldListActivity extends BizMvpActivity<OnlineHistoryFieldListContract.View,
        OnlineHistoryFieldListPresenter> implements OnlineHistoryFieldListContract.View {

    /**
     * Extra key shared by launch, which writes the Config, and onAfterCreated, which reads it
     * back; both must use the same key.
     */
    private static final String HISTORY_CONFIG = "history_config";
    private EeoComSkinHeader mSimpleHeader;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private View mViewLoadingMore;
    private OnlineHistoryFieldListIntermediary mIntermediary;
    private LoadingAndTipView mLoadingAndTipView;
    private OnlineHistoryFieldListContract.Presenter mPresenter;
    private RelativeLayout mRlFieldInfo;
    private TextView mTvFieldTime;
    /**
     * Read from the intent in onAfterCreated and dereferenced in initPresenter and
     * refreshSessionInfo, so the activity must be started through launch.
     */
    private Config mConfig;
    private TextView mTvPassStatus;
    private ViewGroup mTipsContainer;
    private TextView mTvTips;

    public OnlineHistoryFieldListActivity() {
    }

    /**
     * Launch parameters for the screen; Serializable so the whole object can travel as one intent
     * extra, and its fields are set only through Builder.
     */
    public static class Config implements Serializable {

        private String mOnlineExamSessionId;
        private String mOnlineExamId;
        /**
         * Read by the intermediary at construction: models 1 and 2 show accuracy instead of score,
         * and model 2 also skips pass/fail colouring.
         */
        private int mPassModel;
        /**
         * Forwarded to OnlineResultConfig when a scored attempt is opened.
         */
        private boolean mIsMarkCando;
        /**
         * Only input that decides whether refreshSessionInfo shows the session info strip.
         */
        private boolean mShowSession;

        public boolean isShowSession() {
            return mShowSession;
        }

        public String getOnlineExamSessionId() {
            return mOnlineExamSessionId;
        }

        public String getOnlineExamId() {
            return mOnlineExamId;
        }

        public int getPassModel() {
            return mPassModel;
        }

        public boolean isMarkCando() {
            return mIsMarkCando;
        }

        /**
         * Unset fields keep Java defaults (null ids, pass model 0, false flags) and reach Config
         * that way; each setter returns the builder for chaining.
         */
        public static class Builder {
            private String mOnlineExamSessionId;
            private String mOnlineExamId;
            private int mPassModel;
            private boolean mIsMarkCando;
            private boolean mShowSession;

            public Builder() {
            }

            /**
             * Copies every field one by one, so a field added to Config must also be added here or
             * it stays at its default.
             */
            private void apply(Config config) {
                config.mOnlineExamSessionId = mOnlineExamSessionId;
                config.mOnlineExamId = mOnlineExamId;
                config.mPassModel = mPassModel;
                config.mIsMarkCando = mIsMarkCando;
                config.mShowSession = mShowSession;
            }

            public Builder setOnlineExamSessionId(String onlineExamSessionId) {
                mOnlineExamSessionId = onlineExamSessionId;
                return this;
            }

            public Builder setOnlineExamId(String onlineExamId) {
                mOnlineExamId = onlineExamId;
                return this;
            }

            public Builder setPassModel(int passModel) {
                mPassModel = passModel;
                return this;
            }

            public Builder setIsMarkCando(boolean isMarkCando) {
                mIsMarkCando = isMarkCando;
                return this;
            }

            public Builder setShowSession(boolean showSession) {
                mShowSession = showSession;
                return this;
            }

            /**
             * Each call makes a new Config, so later setter calls do not change configs already
             * built.
             */
            public Config build() {
                Config config = new Config();
                apply(config);
                return config;
            }
        }
    }

    /**
     * A null config is only logged, and no activity is started.
     */
    public static void launch(Context context,Config config){
        if(config == null) {
            Logger.e("OnlineHistoryFieldListActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context,OnlineHistoryFieldListActivity.class);
        Bundle bundle = new Bundle();
        bundle .putSerializable(HISTORY_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.eeo_activity_online_history_field;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState){
        // The cast relies on launch having stored a Config under HISTORY_CONFIG.
        mConfig = (Config) getIntent().getSerializableExtra(HISTORY_CONFIG);
        // initView must run first: the flag callback in initPresenter uses mIntermediary and
        // mRecyclerViewAdapter, and presenter callbacks touch the views.
        initView();
        initPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Subscriptions are dropped at stop. onRestart calls start() again so the list reloads
        // on return.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void initPresenter(){
        mPresenter = awakePresenter();
        // init runs before start so the ids are already set when start runs.
        mPresenter.init(mConfig.getOnlineExamSessionId(), mConfig.getOnlineExamId());
        mPresenter.start();
        // The flag is fetched on an IO thread and applied on the main thread; until it arrives
        // isUseAnswerParse stays false, so arrows are hidden and taps on attempts that are not
        // waiting for autonomous marking do nothing. A null result counts as false.
        SdpConfigUtil.historyUseAnswerParse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isParse) throws Exception {
                        mIntermediary.setUseAnswerParse(isParse != null && isParse);
                        // Full redraw so rows already bound pick up the new arrow visibility.
                        mRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });

    }

    private void initView() {
        mSimpleHeader = findView(R.id.sh_header);
        mSwipeRefreshLayout = findView(R.id.srl_list);
        mRecyclerView = findView(R.id.rv_list);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);
        mRlFieldInfo = findView(R.id.rl_field_info);
        mTvFieldTime = findView(R.id.tv_filed_time);
        mTipsContainer = findView(R.id.rl_main_container);
        mTvTips = findView(R.id.tv_tips);
        mTvPassStatus = findView(R.id.tv_pass_status);

        mSimpleHeader.bindBackAction(this);
        mSimpleHeader.setCenterText(R.string.eeo_history_field_score);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tap handling: the analytics event fires on every tap, even for a null session. A session
        // waiting for autonomous marking opens the marking transfer page with the current user id
        // and posts a sticky refresh event, whatever the answer-parse flag says. Any other session
        // does nothing while the flag is off; with the flag on, status 2 opens the result page and
        // every other status shows the not-scored message.
        mIntermediary = new OnlineHistoryFieldListIntermediary(mConfig,
                new OnlineHistoryFieldListIntermediary.OnItemClick() {
                    @Override
                    public void onClick(UserExamSession session) {
                        ExamPlayerAnalyticsUtil.historicalDetail(mConfig.getOnlineExamId());
                        if (session == null) {
                            return;
                        }
                        if (OnlineHistoryFieldListIntermediary.isAutoMark(session)) {
                            ExpGoPageHelper.toAutonomousMarkTransferPage(OnlineHistoryFieldListActivity.this,
                                    session.getUserExamSessionId(), session.getExamId(), UcManagerUtil.getUserId());
                            EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
                            return;
                        }

                        // Status 2 is the same value the intermediary treats as scored when it
                        // shows a score or accuracy.
                        if(session.getStatus() == 2) {
                            if(!mIntermediary.isUseAnswerParse()) {
                                return;
                            }
                            OnlineResultActivity.launch(OnlineHistoryFieldListActivity.this,
                                    new OnlineResultConfig.Builder()
                                            .setSessionId(session.getUserExamSessionId())
                                            .setExamId(session.getExamId())
                                            .setIsMarkCando(mConfig.isMarkCando())
                                            .setOnlineExamId(mConfig.getOnlineExamId())
                                            .build());
                        }else {
                            if(!mIntermediary.isUseAnswerParse()) {
                                return;
                            }
                            showMessage(getString(R.string.eeo_un_sore));
                        }

                    }
                });
        // The adapter wraps the intermediary and holds header and footer views apart from the data
        // rows.
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);

        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // The footer starts INVISIBLE rather than GONE, so it keeps its space and the list does
        // not jump when setLoadingMoreIndicator toggles it.
        mViewLoadingMore = LayoutInflater.from(this).inflate(R.layout.eeo_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.eeo_color14, R.color.eeo_color17);
        mSwipeRefreshLayout.setTarget(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // Passes the current row count as the offset of the next page; the count covers
                // tip rows as well as attempts, so 20 attempts plus 1 tip row pass 21.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });


    }

    @Override
    public void addHistoryListAndClearOld(List<Object> data) {
        // A null list leaves the rows untouched; a non-null list, even an empty one, replaces
        // them.
        if (data != null) {
            mIntermediary.clearData();
            mIntermediary.addData(data);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addHistoryList(List<Object> data) {
        // Appends after the existing rows; null is ignored.
        if (data != null) {
            mIntermediary.addData(data);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        // Pull-to-refresh is disabled while a page is loading, so a refresh and a load-more cannot
        // start together, and the footer is shown for the same span.
        mSwipeRefreshLayout.setLoadingMore(active);
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshSessionInfo(OnlineExamSessionVo onlineExamSessionVo, OnlineExamSessionUserVo sessionUserVo) {
        // The strip's visibility follows Config alone, not whether session data arrived.
        if(mConfig.isShowSession()) {
            mRlFieldInfo.setVisibility(View.VISIBLE);
        }else {
            mRlFieldInfo.setVisibility(View.GONE);
        }
        // With a null session the time text keeps whatever it showed before.
        if (onlineExamSessionVo != null) {
            mTvFieldTime.setText(AppContextUtil.getString(R.string.eeo_time_to_time,
                    TimeUtils.dateToYMDhhmmString(onlineExamSessionVo.getStartTime()),
                    TimeUtils.dateToYMDhhmmString(onlineExamSessionVo.getEndTime())));
        }
        // isPassed returns a nullable value: null hides the badge, otherwise true picks the pass
        // text and colour and false the not-pass ones.
        if (null == sessionUserVo || null == sessionUserVo.isPassed()) {
            mTvPassStatus.setVisibility(View.GONE);
            return;
        }
        mTvPassStatus.setVisibility(View.VISIBLE);
        mTvPassStatus.setText(sessionUserVo.isPassed() ? R.string.eeo_pass : R.string.eeo_not_pass);
        mTvPassStatus.setBackgroundColor(AppContextUtil
                .getColor(sessionUserVo.isPassed() ? R.color.eeo_color20 : R.color.eeo_color16));
    }

    @Override
    public void showArchivingTips(boolean isShow) {

        // Uses the container found under rl_main_container in initView.
        if (isShow) {
            mTipsContainer.setVisibility(View.VISIBLE);
            mTvTips.setText(R.string.eeo_history_score_archiving);
        } else {
            mTipsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Turning loading off also stops the swipe spinner and the load-more footer, so one call
        // ends whichever kind of load ran.
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showEmpty() {
        mLoadingAndTipView.showEmpty(AppContextUtil.getString(R.string.eeo_history_empty));
    }


    @Override
    public void onTrouble(Throwable t) {
        // Errors reuse the empty view with error text; the throwable itself is not shown or
        // logged.
        mLoadingAndTipView.showEmpty(getString(R.string.eeo_history_error_tips));
    }

    /**
     * Unchecked cast to the type the caller assigns to, so a wrong field type fails with
     * ClassCastException at that assignment.
     */
    private <T> T findView(int id) {
        return (T) findViewById(id);
    }

}
