/*
 * Shows a pull-to-refresh list of microblogs that mention the current user. Both a pull-down
 * refresh (performRefresh) and reaching the end of the list (onLastItemVisible) start a
 * GetAtListTask. That task fetches a page in the background, then in onPostExecute either replaces
 * or appends the adapter's data. The shared mState field (0 idle, 1 refreshing, 2 loading more)
 * decides which loads may start and which results are applied. After each successful page, reward
 * and friendship data load asynchronously and redraw the rows through weakly held callbacks, while
 * local broadcasts update rows on follow, reward and microblog changes.
 */
package com.nd.android.weiboui.fragment.msgList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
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
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.SingleSubscriber;

public class MsgTopicInfoAtListFragment extends PullToRefreshListFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener, ListAsyncGetInfoTask.IGetInfoResult {

    /**
     * Listener passed to FriendshipUserManager.loadData. It holds the fragment through a
     * WeakReference so a pending load does not keep a destroyed fragment reachable. When data
     * arrives it only redraws the rows, and only while the fragment is still attached to an
     * activity.
     */
    private static class FriendshipUserManagerGetDataListener implements FriendshipUserManager.OnGetDataListener {

        WeakReference<MsgTopicInfoAtListFragment> mWeakReference;

        public FriendshipUserManagerGetDataListener(MsgTopicInfoAtListFragment msgTopicInfoAtListFragment) {
            mWeakReference = new WeakReference<MsgTopicInfoAtListFragment>(msgTopicInfoAtListFragment);
        }

        @Override
        public void onGetData() {
            if (mWeakReference.get() != null) {
                MsgTopicInfoAtListFragment msgTopicInfoAtListFragment = mWeakReference.get();
                if (msgTopicInfoAtListFragment.getActivity() != null) {
                    msgTopicInfoAtListFragment.mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Created in onCreatePullToRefreshListView and null before that, which is why the broadcast
     * receiver and onLastItemVisible check it.
     */
    private MicroblogListAdapter mAdapter;

    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Set when a load returns an empty list, which blocks further load-more requests; any later
     * non-empty result clears it again.
     */
    private boolean mIsNoMoreData = false;

    /**
     * Most recently started load; performRefresh cancels it if it is still running before starting
     * a new one.
     */
    private GetAtListTask mGetAtListTask;
    /**
     * Given this fragment, which implements IGetInfoResult; it is handed to
     * UiBusinessHelper.postAsyncTask after each successful fetch.
     */
    private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);

    /**
     * Only the TextView inside the inflated header: it shows the loading text at start, the
     * no-data text after an empty refresh, and is hidden otherwise.
     */
    private TextView headerView;
    /**
     * Visible only while a load-more page is being fetched; hidden again when that result comes
     * back or when a refresh starts.
     */
    private View footView;
    private TextView tvFooterView;
    /**
     * 0 = idle, 1 = pull-down refresh running, 2 = load-more running. The value is set before a
     * task starts and reset to 0 in onPostExecute.
     */
    private int mState = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it can fire before the view and
     * adapter exist; hence the null checks on mAdapter. Follow changes only redraw the rows, while
     * reward changes let the adapter read the new reward data from the intent.
     */
    private BroadcastReceiver mUnlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("microblog_eventbus_key_reward_changed")) {
            	if(mAdapter != null){
            		mAdapter.updateRewardData(intent);
            	}
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so follow and reward changes are still
        // received while the view is torn down and rebuilt.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction("microblog_eventbus_key_follow_changed");
        filter.addAction("microblog_eventbus_key_reward_changed");
        // Both actions go to one receiver, which onDestroy unregisters.
        localBroadcastManager.registerReceiver(mUnlockReceiver, filter);
    }

    /**
     * Registered when the list view is built and unregistered in onDestroyView, so mAdapter is
     * already set whenever this runs. The adapter updates the matching microblog from the intent.
     */
    private BroadcastReceiver mRefreshMicroblogReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which is handled like every other type except 3.
            int type = intent.getIntExtra("broadcast_action_type", 0);
            // type 3 is ignored by this list
            if (type == 3)
                return;
            mAdapter.refreshMicroblogInfo(intent);
        }
    };
    /**
     * Set through setUnreadCount before the view is created. A positive value makes the first load
     * a pull-to-refresh and is then reset to 0, so it is used only once.
     */
    private int mUnreadCount;

    @Override
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater,
                                                                  Bundle savedInstanceState) {

        // The local headerView shadows the field: the whole inflated layout becomes the list
        // header, while the field keeps only its inner TextView.
        View headerView = inflater.inflate(R.layout.weibo_msg_list_header, null);
        this.headerView = (TextView) headerView.findViewById(R.id.no_file);
        this.headerView.setText(getActivity().getResources().getString(R.string.weibo_loading));
        this.headerView.setGravity(Gravity.CENTER);
        this.headerView.setVisibility(View.VISIBLE);
        mAdapter = new MicroblogListAdapter(getActivity(), com.nd.android.weiboui.widget.weibo.ViewConfig
                .createMsgAtMeListConfig());

        footView = inflater.inflate(R.layout.weibo_list_footer, null);
        tvFooterView = (TextView) footView.findViewById(R.id.text_footer);

        // The list is built in code; the divider is removed and the selector made transparent so
        // tapped rows show no highlight.
        mPullToRefreshListView = new PullToRefreshListView(getActivity());
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.getRefreshableView().setDivider(null);
        mPullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        mPullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
        mPullToRefreshListView.getRefreshableView().addHeaderView(headerView);
        mPullToRefreshListView.getRefreshableView().addFooterView(footView);

        this.setListAdapter(mAdapter);

        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshMicroblogReceiver,
                new IntentFilter("com.nd.android.weibo.refresh_microblog"));

        boolean isPullToRefresh = false;
        if(mUnreadCount > 0){
            isPullToRefresh = true;
            mUnreadCount = 0;
        }
        // The first page is requested as soon as the view is built, with the loading text already
        // showing in the header.
        this.performRefresh(isPullToRefresh);

        return mPullToRefreshListView;
    }

    @Override
    public void onGetInfoResult(ListAsyncGetInfoTask task) {
        // Results can arrive after the activity has closed; they are dropped then instead of
        // touching the adapter.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ObjectExtProxy.notifyForMicroblogList(mAdapter, task,
                TextSizeUtil.getMicroblogTextSize(getActivity()), null);

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.performRefresh(true);
    }

    /**
     * Returns early while a refresh is already running, but still takes over from a running
     * load-more. That task is cancelled, and a cancelled AsyncTask does not get onPostExecute, so
     * its page is not appended to the refreshed list.
     */
    public void performRefresh(boolean isPullToRefresh) {
        if (mState == 1) // 下拉中
            return;

        mState = 1;
        tvFooterView.setText(R.string.weibo_foot_loading);
        footView.setVisibility(View.GONE);

        if (mGetAtListTask != null && (mGetAtListTask.getStatus() == AsyncTask.Status.RUNNING)) {
            mGetAtListTask.cancel(true);
        }

        // Long.MAX_VALUE is passed as the max id for a full refresh, whereas load-more passes the
        // last shown item's irt id.
        mGetAtListTask = new GetAtListTask(Long.MAX_VALUE);
        WbAsyncTask.executeOnExecutor(mGetAtListTask, new Void[]{});
    }

    @Override
    public void onLastItemVisible() {
        // Load more only when more data may exist, the adapter exists and no other load is
        // running.
        if (mIsNoMoreData) {
            return;
        }

        if (mAdapter == null || mState != 0) {
            return;
        }

        mState = 2;
        MicroblogInfoExt item = mAdapter.getLastMicroblogItem();
        if (item == null) {
            return;
        }
        footView.setVisibility(View.VISIBLE);
        // For example, if the last row has irt id 5000, the next page is requested with maxId 5000
        // and a page size of 10.
        mGetAtListTask = new GetAtListTask(item.getIrtId());
        WbAsyncTask.executeOnExecutor(mGetAtListTask, new Void[]{});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreatePullToRefreshListView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshMicroblogReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Pairs with the registration in onCreate.
        localBroadcastManager.unregisterReceiver(mUnlockReceiver);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Reads through the ListView's own adapter, which wraps mAdapter once header and footer
        // views are added, so the position counts the header row.
        MicroblogInfoExt microblogInfo = (MicroblogInfoExt) l.getAdapter().getItem(position);

        // 跳转到微博详情页面
        WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), microblogInfo, false,false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same lookup as onListItemClick: the position is mapped through the list's wrapping
        // adapter, not mAdapter directly.
        MicroblogInfoExt microInfo = ((MicroblogInfoExt) parent.getAdapter().getItem(position));
        // 跳转到微博详情页面
        WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), microInfo, false,false);
    }

    /**
     * Non-static, so it reads and writes the fragment's fields directly; each load fetches 10
     * items at most.
     */
    private class GetAtListTask extends WbAsyncTask<Void, Void, List<MicroblogInfoExt>> {

        public GetAtListTask(long maxId) {
            super(getActivity(), maxId);
            mPageSize = 10;
        }

        @Override
        protected List<MicroblogInfoExt> doInBackground(Void... params) {

            // A null list returned from here means failure; the DaoException is kept in
            // mDaoException so onPostExecute can show its message.
            MicroblogInfoExtList microblogInfoExtList = null;
            List<MicroblogInfoExt> list = null;
            ObjectExtOption option = ObjectExtOption.buildMicroblogAtMeOption();
            try {
                microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getAtMeMicroblogList(mMaxId,
                        mPageSize, option);

                if (microblogInfoExtList != null) {
                    list = microblogInfoExtList.getItems();
                    // Text conversion is done here, off the main thread, using the current
                    // microblog text size.
                    ConvertTweetListUtils.convertTopicList(list, true,
                            TextSizeUtil.getMicroblogTextSize(getActivity()));
                }
            } catch (DaoException e) {
                e.printStackTrace();
                mDaoException = e;
            }

            if (list != null) {
                // The follow-up fetch runs only after a successful fetch, and its result is
                // delivered through mAsyncGetUserHandler.
                UiBusinessHelper.postAsyncTask(mAsyncGetUserHandler, null, option);
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<MicroblogInfoExt> list) {
            super.onPostExecute(list);
            // A result is applied only when the task kind matches mState. Null shows the error and
            // hides the header. An empty list clears the rows, marks no more data and shows the
            // no-data text. Otherwise the rows are replaced.
            if (isPullToRefresh() && mState == 1) // 下拉到末尾
            {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete();
                }
                if (list == null) {
                    ToastUtils.display(getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                    headerView.setVisibility(View.GONE);
                } else if (list.size() == 0) // 重新加载了一次
                {
                    mAdapter.clearMicroblogData();
                    mAdapter.notifyDataSetChanged();
                    mIsNoMoreData = true;
                    headerView.setVisibility(View.VISIBLE);
                    headerView.setText(R.string.weibo_no_data_now);
                } else {
                    mIsNoMoreData = false;
                    mAdapter.setMicroblogData(list);
                    mAdapter.notifyDataSetChanged();
                    footView.setVisibility(View.GONE);
                    headerView.setVisibility(View.GONE);
                }
                mState = 0;
            } else if (!isPullToRefresh() && mState == 2) // 上拉到末尾
            {
                footView.setVisibility(View.GONE);
                if (list != null) {
                    if (list.size() <= 0) {
                        mIsNoMoreData = true;
                    } else {
                        mIsNoMoreData = false;
                        // 添加到数据列表末尾
                        mAdapter.addMicroblogList(list);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                }
                mState = 0;
            }

            // Logs the time elapsed since the task's mBeginTime.
            OptimizeUtil.log("@我的微博列表", mBeginTime);

            // Runs for any non-null list, including an empty one and one that matched neither
            // branch above.
            if (list != null) {
                SecretUnlockManager.prehandleMicroblogData(list);
                bindWithRewardInfo(list);
                handleFriendData();
            }

        }

        /**
         * Reward lookup runs only if rewards are supported or the hide-visible property is on; the
         * subscriber redraws the rows when it finishes.
         */
        private void bindWithRewardInfo(List<MicroblogInfoExt> microblogInfoList) {
            if (RewardManager.INSTANCE.isRewardSupported() || WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
                RewardManager.getRewardPersonAsync(microblogInfoList, new RewardSingleSubscriber(
                        MsgTopicInfoAtListFragment.this));
            }
        }

        /**
         * Friendship data is loaded only when the manager has no cache yet, so later pages skip
         * the request.
         */
        private void handleFriendData() {
            if (FriendshipUserManager.Instance.hasCache()) {
                return;
            }

            FriendshipUserManager.Instance.loadData(new FriendshipUserManagerGetDataListener(
                    MsgTopicInfoAtListFragment.this));
        }
    }

    /**
     * Must be called before the view is created to affect the first load, since it is read in
     * onCreatePullToRefreshListView.
     */
    public void setUnreadCount(int count) {
        mUnreadCount = count;
    }

    /**
     * Holds the fragment weakly while the reward lookup runs. Success only redraws the rows, and
     * onError does nothing, so rows stay as they were after a failed lookup.
     */
    private static class RewardSingleSubscriber extends SingleSubscriber<List<MicroblogInfoExt>> {

        private WeakReference<MsgTopicInfoAtListFragment> mWeakFragment;

        public RewardSingleSubscriber(MsgTopicInfoAtListFragment fragment) {
            mWeakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(List<MicroblogInfoExt> data) {
            if (mWeakFragment.get() != null) {
                mWeakFragment.get().mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable error) {
        }
    }

}
