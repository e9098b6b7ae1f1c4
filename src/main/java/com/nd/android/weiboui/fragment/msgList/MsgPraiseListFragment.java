/*
 * Shows a pull-to-refresh list of interaction items, each of which may carry a microblog and a
 * comment, loaded from a MsgPraiseListDataSource by a background GetPraiseListTask. A pull or a
 * first load runs a reload that replaces the adapter data, and reaching the last item runs a
 * load-more that appends to it. The mState field stops the two loads from overlapping. Results
 * arrive through publishProgress, so a cache answer and a later answer can each update the list.
 * Counter and favorite results come back separately through onGetInfoResult, and a local broadcast
 * can remove the items of a deleted microblog.
 */
package com.nd.android.weiboui.fragment.msgList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MsgPraiseListAdapter;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.dataSource.BaseDataSource;
import com.nd.android.weiboui.business.dataSource.DataLoadStrategyConfig;
import com.nd.android.weiboui.business.dataSource.GetDataCallback;
import com.nd.android.weiboui.business.dataSource.MsgPraiseListDataSource;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.fragment.PullToRefreshListFragment;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import utils.ContentUtils;

public class MsgPraiseListFragment extends PullToRefreshListFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        ListAsyncGetInfoTask.IGetInfoResult, PullToRefreshBase.OnLastItemVisibleListener {

    private static final String PARAM_KEY = "unreadcount";
    private MsgPraiseListAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private TextView mHeaderView;
    private View mFootView;
    private TextView tvFooterView;
    /**
     * Built with this fragment as its argument, which is the IGetInfoResult whose onGetInfoResult
     * fills in counters; it reaches the data source through the config set in onCreate.
     */
    private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);
    private BaseDataSource mBaseDataSource = new MsgPraiseListDataSource();
    private GetPraiseListTask mGetPraiseListTask;
    /**
     * Set by each progress update: true after an empty page or a failed load, which makes
     * onLastItemVisible return early. Each refresh resets it to false.
     */
    private boolean mIsNoMoreData = false;

    /**
     * 刷新状态 0：初始化状态 1：reLoading 2：loadMore
     */
    private int mState = 0;
    /**
     * Holds the cache flag of the most recent progress update. A cached reload result keeps mState
     * at 1 and leaves the header and the pull indicator as they are.
     */
    private boolean mIsCacheData = false;
    private BroadcastReceiver mDelMicroblogReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only action type 3 with a non-empty tweet id is acted on; every other broadcast on
            // this action is ignored.
            int actionType = intent.getIntExtra("broadcast_action_type", 0);
            if (actionType == 3) {
                String tweetId = intent.getStringExtra("tweet_id");
                if (!TextUtils.isEmpty(tweetId)) {
                    mAdapter.deletePraisesByTweetId(tweetId);
                }
            }
        }

    };

    /**
     * The count is stored under PARAM_KEY and read back when the list view is built; when there
     * are no arguments it counts as 0.
     */
    public static MsgPraiseListFragment getInstance(int unreadCount) {
        MsgPraiseListFragment msgPraiseListFragment = new MsgPraiseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_KEY, unreadCount);
        msgPraiseListFragment.setArguments(bundle);
        return msgPraiseListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered in onCreate and unregistered in onDestroy, so the receiver is live for the
        // whole lifetime of the fragment instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mDelMicroblogReceiver,
                new IntentFilter("com.nd.android.weibo.refresh_microblog"));
        super.onCreate(savedInstanceState);
        DataLoadStrategyConfig config = new DataLoadStrategyConfig.Builder().build();
        // The default config gets the handler so that the data source can use it during the
        // getData calls made later by GetPraiseListTask.
        config.setmAsyncGetUserHandler(mAsyncGetUserHandler);
        mBaseDataSource.setDataLoadStrategyConfig(config);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mDelMicroblogReceiver);
    }

    @Override
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
        mAdapter = new MsgPraiseListAdapter(getActivity());
        // The footer starts hidden after refresh. Load-more shows it and hides it again when its
        // page arrives.
        mFootView = inflater.inflate(R.layout.weibo_msg_praise_list_footer, null);
        tvFooterView = (TextView) mFootView.findViewById(R.id.text_footer);
        View headerView = inflater.inflate(R.layout.weibo_msg_list_header, null);
        mHeaderView = (TextView) headerView.findViewById(R.id.no_file);
        // The header shows loading text until the first result hides it or changes it to the
        // no-data message.
        mHeaderView.setText(getActivity().getString(R.string.weibo_loading));
        mHeaderView.setVisibility(View.VISIBLE);

        mPullToRefreshListView = new PullToRefreshListView(getActivity());
        mPullToRefreshListView.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        mPullToRefreshListView.setBackgroundResource(R.color.color23);
        mPullToRefreshListView.getRefreshableView().setDivider(null);
        mPullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        mPullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
        // The header and footer are added as list rows, so onListItemClick positions include the
        // header row.
        mPullToRefreshListView.getRefreshableView().addHeaderView(headerView);
        mPullToRefreshListView.getRefreshableView().addFooterView(mFootView);
        this.setListAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        Bundle bundle = getArguments();
        int unreadCount = 0;
        if (bundle != null) {
            unreadCount = bundle.getInt(PARAM_KEY);
        }
        boolean isRefresh = false;
        if (unreadCount > 0) {
            isRefresh = true;
        }
        // Starts the first load as soon as the view is built, so the list fills without a pull
        // gesture.
        refresh(isRefresh);
        return mPullToRefreshListView;
    }

    @Override
    public void onGetInfoResult(ListAsyncGetInfoTask mTask) {
        // Results can arrive after the activity has gone; leaving early avoids touching a dead
        // adapter.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mTask == null) {
            return;
        }
        // The request origin picks the merge: 1 applies counter values, and 2 applies the favorite
        // map, both to the microblogs now in the adapter. Other values are ignored.
        int requestFrom = mTask.asyncRequestInfo.requestToken.requestFrom;
        switch (requestFrom) {
            case 1:
                // 获取评论、转发等数量
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    List<MicroblogInfoExt> list = getMicroblogInfoListByAdapter();
                    // If no adapter item has a microblog, there is nothing to update and no redraw
                    // is needed.
                    if (!list.isEmpty()) {
                        ObjectExtProxy.setMicroblogInfoListCounter(mTask.counterList, list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case 2:
                // 获取收藏信息
                if (mAdapter != null && mAdapter.getCount() > 0) {
                    List<MicroblogInfoExt> list = getMicroblogInfoListByAdapter();
                    if (!list.isEmpty()) {
                        ObjectExtProxy.setMicroblogInfoListFavCounter(mTask.favoriteMap, list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh(true);
    }

    public void refresh(boolean isReLoading) {
        // A reload already in progress wins, so repeated pulls while mState is 1 start nothing
        // new.
        if (mState == 1) {
            return;
        }
        mState = 1;
        // A reload starts from the newest page again, so an earlier empty page must not keep
        // blocking load-more.
        mIsNoMoreData = false;
        if (mGetPraiseListTask != null && mGetPraiseListTask.getStatus() == AsyncTask.Status.RUNNING) {
            // A running load-more task is cancelled with interruption. Its pending updates would
            // be dropped anyway, because mState is no longer 2.
            mGetPraiseListTask.cancel(true);
        }
        tvFooterView.setText(R.string.weibo_msg_praise_load_more);
        mFootView.setVisibility(View.GONE);
        // Always starts a reload task, with Long.MAX_VALUE as the task's begin time.
        mGetPraiseListTask = new GetPraiseListTask(true, Long.MAX_VALUE);
        WbAsyncTask.executeOnExecutor(mGetPraiseListTask);
    }

    @Override
    public void onLastItemVisible() {
        if (mIsNoMoreData) {
            return;
        }
        // Load-more only starts from the idle state, so it never runs during a reload or another
        // load-more.
        if (mAdapter != null && mState == 0) {
            mState = 2;
            // The last item is only checked for null before the page request starts; the page
            // itself is chosen by the data source.
            CmtIrtInterCurUserObjectExt lastItem = mAdapter.getLastInterActionItem();
            if (lastItem != null) {
                mFootView.setVisibility(View.VISIBLE);
                mGetPraiseListTask = new GetPraiseListTask(false, Long.MAX_VALUE);
                WbAsyncTask.executeOnExecutor(mGetPraiseListTask);
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The adapter of the ListView includes the header and footer, so position maps straight to
        // it. Header and footer rows give a null item, and the null check skips them.
        CmtIrtInterCurUserObjectExt item = (CmtIrtInterCurUserObjectExt) l.getAdapter().getItem(position);
        if (item != null && item.getmMicroblogInfoExt() != null) {
            WeiboActivityUtils.toMicroblogDetailActivity(this.getActivity(), item.getmMicroblogInfoExt(), false, true);
        }
    }

    /**
     * Wraps one getData call. The data source may answer more than once, and each answer becomes
     * one onProgressUpdate on the UI thread.
     */
    private class GetPraiseListTask extends WbAsyncTask<Void, List<CmtIrtInterCurUserObjectExt>, Void> {

        private boolean mIsPullRefresh;
        /**
         * Thread-safe because the data callback enqueues and the UI thread dequeues. With two
         * quick answers, cache then fresh, the flags are taken in that same order.
         */
        private final Queue<Boolean> mCacheFlags = new ConcurrentLinkedQueue<Boolean>();

        public GetPraiseListTask(boolean isReLoading, long beginTime) {
            super(getActivity(), beginTime);
            this.mIsPullRefresh = isReLoading;
            // Requests pages of 10 items.
            this.mPageSize = 10;
        }

        @Override
        protected Void doInBackground(Void... params) {
            mBaseDataSource.getData(this.mIsPullRefresh, new GetDataCallback<CmtIrtInterCurUserObjectExt>() {
                @Override
                public void getDataCallback(List<CmtIrtInterCurUserObjectExt> list, boolean isCache, DaoException e) {


                    if (list != null) {
                        // Content is prepared here, inside the getData callback, so the UI update
                        // only has to bind ready text.
                        extendReplyContent(list);
                        // 提前解析数据为解锁处理做准备。
                        for (CmtIrtInterCurUserObjectExt cmtIrtInterCurUserObjectExt : list) {
                            MicroblogInfoExt microblogInfoExt = cmtIrtInterCurUserObjectExt.getmMicroblogInfoExt();
                            SecretUnlockManager.prehandleMicroblogData(microblogInfoExt);
                        }
                    }

                    // Both values are read in onProgressUpdate, so they must be set before
                    // publishProgress; the cache flag is queued so each update reads its own.
                    GetPraiseListTask.this.mDaoException = e;
                    mCacheFlags.offer(isCache);
                    GetPraiseListTask.this.publishProgress(list);
                }

                // Resolves @-mentions and smiley images at the comment text size for each
                // microblog. It then collects the non-null comments, converts them with the
                // praise-list option, and resolves their text and their object's text the same
                // way.
                private void extendReplyContent(List<CmtIrtInterCurUserObjectExt> list) {
                    if (null != list && list.size() > 0) {
                        int size = TextSizeUtil.getCommentTextSize(MsgPraiseListFragment.this
                                .getContext());
                        List<MicroblogCommentExt> listcmt =
                                new ArrayList<MicroblogCommentExt>();
                        MicroblogInfoExt microblogInfoExt;
                        for (CmtIrtInterCurUserObjectExt userObject : list) {
                            microblogInfoExt = userObject.getmMicroblogInfoExt();
                            if (microblogInfoExt != null) {
                                // 转换微博内容中的表情标签
                                CharSequence cs = userObject.getmMicroblogInfoExt().getContent();
                                cs = ContentUtils.getOnlyAtContent(cs);
                                userObject.getmMicroblogInfoExt().setContentSS(ContentUtils.resolveSmileyUrl(MsgPraiseListFragment.this.
                                        getContext(), cs, size, size));
                            }
                            if (userObject.getmMicroblogComment() != null) {
                                listcmt.add(userObject.getmMicroblogComment());
                            }
                        }
                        ConvertTweetListUtils.convertReplyTopicList(listcmt, true, size,
                                ObjectExtOption.buildPraiseMeListOption(),
                                null);
                        extendOnlyAtSmileyResolvedContent(listcmt);
                    }
                }

                private void extendOnlyAtSmileyResolvedContent(List<MicroblogCommentExt> list) {
                    // The early return also covers the case where no item in the page had a
                    // comment.
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    CharSequence cs;
                    int size = TextSizeUtil.getCommentTextSize(MsgPraiseListFragment.this.getContext());
                    for (MicroblogCommentExt microblogCommentExt : list) {
                        cs = microblogCommentExt.getContent();
                        cs = ContentUtils.getOnlyAtContent(cs);
                        microblogCommentExt.setOnlyAtSmileyResolvedContent(ContentUtils.resolveSmileyUrl(getContext(), cs, size, size));
                        if (microblogCommentExt.getObjectInfoExt() != null) {
                            cs = microblogCommentExt.getObjectInfoExt().getContent();
                            cs = ContentUtils.getOnlyAtContent(cs);
                            microblogCommentExt.getObjectInfoExt().setOnlyAtSmileyResolvedContent(ContentUtils.resolveSmileyUrl(getContext(), cs, size, size));
                        }
                    }
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void o) {
            super.onPostExecute(o);
        }

        @Override
        protected void onProgressUpdate(List<CmtIrtInterCurUserObjectExt>... values) {
            super.onProgressUpdate(values);
            // Takes the flag queued for this update. An empty queue counts as not cached.
            Boolean isCache = mCacheFlags.poll();
            mIsCacheData = isCache != null && isCache;
            List<CmtIrtInterCurUserObjectExt> list = values[0];
            if (mIsPullRefresh) {// 重新加载
                // A reload update only applies while mState is still 1, so updates that arrive
                // after a later load-more has started are dropped.
                if (mState == 1) {
                    // The pull indicator stays spinning on a cache answer, because a fresh answer
                    // is still expected to end the reload.
                    if (mPullToRefreshListView != null && !mIsCacheData) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    // A null list with an error shows a toast and hides the header, and keeps the
                    // data already shown.
                    if (list == null && mDaoException != null) {
                        ToastUtils.display(
                                MsgPraiseListFragment.this.getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(this.mContext,
                                        this.mDaoException));
                        mHeaderView.setVisibility(View.GONE);
                    } else if (list != null && list.size() != 0 || mIsCacheData) {
                        if (list != null) {
                            MsgPraiseListFragment.this.mAdapter.setPraiseData(list);
                            MsgPraiseListFragment.this.mAdapter.notifyDataSetChanged();
                            if (!mIsCacheData) {
                                mHeaderView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A fresh empty list, or null without an error, clears the adapter and
                        // shows the no-data text.
                        MsgPraiseListFragment.this.mAdapter.setPraiseData(list);
                        MsgPraiseListFragment.this.mAdapter.notifyDataSetChanged();
                        mHeaderView.setVisibility(View.VISIBLE);
                        mHeaderView.setText(R.string.weibo_no_data_now);
                    }

                    // Only a non-cache answer ends the reload. After a cached answer mState stays
                    // 1, so the fresh answer that follows is still accepted.
                    if (!mIsCacheData) {
                        mState = 0;
                    }
                }
            } else {// 加载更多
                // Load-more ends on any answer, cached or not, and returns mState to 0 so that the
                // next last-item event can load again.
                if (mState == 2) {
                    mFootView.setVisibility(View.GONE);
                    if (list == null && mDaoException != null) {
                        ToastUtils.display(
                                MsgPraiseListFragment.this.getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(this.mContext,
                                        this.mDaoException));
                    } else if (list != null) {
                        // New pages are appended, unlike a reload, which replaces the data.
                        MsgPraiseListFragment.this.mAdapter.addPraiseData(list);
                        MsgPraiseListFragment.this.mAdapter.notifyDataSetChanged();
                    }
                    mState = 0;
                }
            }

            // Runs for every update, even one dropped by the state checks above. Example: a page
            // of 0 items sets the flag to true and stops further load-more, and a page of 10 sets
            // it back to false.
            if (list != null) {
                if (list.size() == 0) {
                    mIsNoMoreData = true;
                } else {
                    mIsNoMoreData = false;
                }
            } else if (mDaoException != null) {
                mIsNoMoreData = true;
            }
            OptimizeUtil.log("赞我的微博的用户列表", mBeginTime);
        }
    }

    /**
     * Keeps the adapter's order and skips items with no microblog, so the list can be shorter than
     * the adapter count.
     */
    private List<MicroblogInfoExt> getMicroblogInfoListByAdapter() {
        List<CmtIrtInterCurUserObjectExt> currentList = mAdapter.getPraiseData();
        List<MicroblogInfoExt> list = new ArrayList<MicroblogInfoExt>();
        for (CmtIrtInterCurUserObjectExt cmtIrtInterCurUserObjectExt : currentList) {
            if (cmtIrtInterCurUserObjectExt.getmMicroblogInfoExt() != null) {
                list.add(cmtIrtInterCurUserObjectExt.getmMicroblogInfoExt());
            }
        }
        return list;
    }
}
