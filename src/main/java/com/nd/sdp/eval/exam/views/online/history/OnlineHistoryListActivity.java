/*
 * Lists the user's past sessions for one online exam, with pull-to-refresh and a load-more footer.
 * launch puts a serializable Config into the intent. onAfterCreated reads it back, builds the
 * views and only then wires the presenter, which pushes rows and loading states back through the
 * contract's view methods. Rows live in the intermediary, which the header/footer adapter wraps,
 * so every data change is followed by notifyDataSetChanged. A remote flag read at start decides
 * whether tapping a session that is not auto-marked does anything.
 */
package com.nd.sdp.eval.exam.views.online.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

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
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.UserExamSession;
import com.nd.sdp.eval.exam.utils.SdpConfigUtil;
import com.nd.sdp.eval.exam.utils.UcManagerUtil;
import com.nd.sdp.eval.exam.views.online.history.field.OnlineHistoryFieldListActivity;
import com.nd.sdp.eval.exam.widget.EeoComSkinHeader;
import com.nd.sdp.eval.exam.widget.LoadingAndTipView;
import com.nd.sdp.eval.exam.widget.SwipeRefreshLayoutPlus;
import com.nd.smartcan.commons.util.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class OnlineHistoryListActivity extends BizMvpActivity<OnlineHistoryListContract.View, OnlineHistoryListPresenter> implements OnlineHistoryListContract.View {

    /**
     * Bundle key under which launch stores the Config and onAfterCreated reads it back.
     */
    private static final String HISTORY_CONFIG = "history_config";

    private Config mConfig;

    private LoadingAndTipView mLoadingAndTipView;

    private EeoComSkinHeader mSimpleHeader;

    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;

    private OnlineHistoryListIntermediary mIntermediary;

    private OnlineHistoryListContract.Presenter mPresenter;

    private View mViewLoadingMore;

    /**
     * A null config is only logged and no activity starts.
     */
    public static void launch(Context context, Config config) {
        if (config == null) {
            Logger.e("PeriodHistoryActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, OnlineHistoryListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(HISTORY_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eeo_activity_online_history;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // mConfig must be set before initView, because the intermediary and both click handlers
        // read it.
        mConfig = (Config) getIntent().getSerializableExtra(HISTORY_CONFIG);
        initView();
        // initView runs first because the presenter and the flag subscription call into
        // mIntermediary and mRecyclerViewAdapter.
        initPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop; the null check covers a stop before initPresenter has assigned the
        // presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void initPresenter() {
        mPresenter = awakePresenter();
        // init comes before start so that the exam id and detail are in place when start runs.
        mPresenter.init(mConfig.getOnlineExamId(), mConfig.getOnlineExamDetail());
        mPresenter.start();

        // The flag is fetched on an IO thread and applied on the main thread; until it arrives,
        // taps use whatever value the intermediary already holds.
        SdpConfigUtil.historyUseAnswerParse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A null result counts as false.
                        mIntermediary.setUseAnswerParse(aBoolean != null && aBoolean);
                        // Rebinds the rows already shown, since they were bound before the flag
                        // was known.
                        mRecyclerViewAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initView() {
        mSimpleHeader = findView(R.id.sh_header);
        mSwipeRefreshLayout = findView(R.id.srl_list);
        mRecyclerView = findView(R.id.rv_list);
        mLoadingAndTipView = findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(this);

        mSimpleHeader.setCenterText(R.string.eeo_history_score);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(layoutManager);

        mIntermediary = new OnlineHistoryListIntermediary(mConfig, new OnlineHistoryListIntermediary.OnItemClick() {
            @Override
            public void onClick(UserExamSession userExamSession) {
                // The analytics event is recorded before the null check, so a tap without a
                // session is still counted.
                ExamPlayerAnalyticsUtil.historicalDetail(mConfig.getOnlineExamId());

                if (userExamSession == null) {
                    return;
                }

                // Auto-marked sessions go to the marking transfer page whatever the answer-parse
                // flag says.
                if (OnlineHistoryListIntermediary.isAutoMark(userExamSession)) {
                    ExpGoPageHelper.toAutonomousMarkTransferPage(OnlineHistoryListActivity.this, userExamSession.getUserExamSessionId(), userExamSession.getExamId(), UcManagerUtil.getUserId());
                    EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
                } else {
                    // status 2: the session has been scored
                    if (userExamSession.getStatus() == 2) {
                        // With the answer-parse flag off, taps on scored and unscored sessions
                        // alike do nothing.
                        if (!mIntermediary.isUseAnswerParse()) {
                            return;
                        }

                        OnlineResultActivity.launch(
                                OnlineHistoryListActivity.this,
                                new OnlineResultConfig.Builder()
                                        .setSessionId(userExamSession.getUserExamSessionId())
                                        .setExamId(userExamSession.getExamId())
                                        .setIsMarkCando(mConfig.isMarkCando())
                                        .setOnlineExamId(mConfig.getOnlineExamId())
                                        .build()
                        );
                    } else {
                        if (!mIntermediary.isUseAnswerParse()) {
                            return;
                        }
                        showMessage(getString(R.string.eeo_un_sore));
                    }
                }
            }

            // Opens the per-field history for one session and forwards the exam id, pass model,
            // mark flag and show-session flag from this screen's Config.
            @Override
            public void goHistoryFieldPage(String userExamSessionId) {
                OnlineHistoryFieldListActivity.launch(
                        OnlineHistoryListActivity.this,
                        new OnlineHistoryFieldListActivity.Config.Builder()
                                .setOnlineExamSessionId(userExamSessionId)
                                .setOnlineExamId(mConfig.getOnlineExamId())
                                .setPassModel(mConfig.getPassModel())
                                .setIsMarkCando(mConfig.isMarkCando())
                                .setShowSession(mConfig.isShowSession())
                                .build()
                );
            }
        });
        // The adapter takes its rows from the intermediary and adds the footer after them.
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        mViewLoadingMore = LayoutInflater.from(this).inflate(R.layout.eeo_loading_more, null);
        // INVISIBLE rather than GONE keeps the footer's height reserved, so the list does not jump
        // when loading starts.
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
                // The number of rows already held is passed on as the size the next page continues
                // from.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    /**
     * Replaces all rows; a null list leaves the current rows untouched, as it also does in
     * addHistoryList.
     */
    @Override
    public void addHistoryListAndClearOld(List<Object> dataList) {
        if (dataList != null) {
            mIntermediary.clearData();
            mIntermediary.addData(dataList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addHistoryList(List<Object> dataList) {
        if (dataList != null) {
            mIntermediary.addData(dataList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh is disabled while more rows load, so a refresh cannot start on top of it,
     * and it is re-enabled when loading ends.
     */
    @Override
    public void setLoadingMoreIndicator(boolean loading) {
        mSwipeRefreshLayout.setLoadingMore(loading);
        mSwipeRefreshLayout.setEnabled(!loading);
        mViewLoadingMore.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Turning the indicator off also stops whichever spinner is active, refresh or load-more, so
     * one call ends any kind of load.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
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

    /**
     * Errors reuse the empty tip view with an error text; the throwable itself is not shown.
     */
    @Override
    public void onTrouble(Throwable throwable) {
        mLoadingAndTipView.showEmpty(getString(R.string.eeo_history_error_tips));
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    private <T> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * Travels as a Serializable intent extra, so every field, OnlineExamDetailV5 included, has to
     * be serializable.
     */
    public static class Config implements Serializable {
        private String mOnlineExamId;
        private OnlineExamDetailV5 mOnlineExamDetail;
        private int mPassModel;
        private boolean mIsMarkCando;
        private boolean mShowSession;

        public boolean isShowSession() {
            return mShowSession;
        }

        public String getOnlineExamId() {
            return mOnlineExamId;
        }

        public OnlineExamDetailV5 getOnlineExamDetail() {
            return mOnlineExamDetail;
        }

        public int getPassModel() {
            return mPassModel;
        }

        public boolean isMarkCando() {
            return mIsMarkCando;
        }

        public static class Builder {
            private String mOnlineExamId;
            private OnlineExamDetailV5 mOnlineExamDetail;
            private int mPassModel;
            private boolean mIsMarkCando;
            private boolean mShowSession;

            /**
             * Copies all five fields; any that were never set stay null, 0 or false.
             */
            private void apply(Config config) {
                config.mOnlineExamId = this.mOnlineExamId;
                config.mOnlineExamDetail = this.mOnlineExamDetail;
                config.mPassModel = this.mPassModel;
                config.mIsMarkCando = this.mIsMarkCando;
                config.mShowSession = this.mShowSession;
            }

            public Builder setOnlineExamId(String onlineExamId) {
                this.mOnlineExamId = onlineExamId;
                return this;
            }

            public Builder setOnlineExamDetail(OnlineExamDetailV5 onlineExamDetail) {
                this.mOnlineExamDetail = onlineExamDetail;
                return this;
            }

            public Builder setPassModel(int passModel) {
                this.mPassModel = passModel;
                return this;
            }

            public Builder setIsMarkCando(boolean isMarkCando) {
                this.mIsMarkCando = isMarkCando;
                return this;
            }

            public Builder setShowSession(boolean showSession) {
                this.mShowSession = showSession;
                return this;
            }

            /**
             * Each call returns a new Config, so one builder can produce several.
             */
            public Config build() {
                Config config = new Config();
                apply(config);
                return config;
            }
        }
    }
}
