/*
 * Base fragment for a pull-to-refresh list of microblog posts. It reads a ListFragmentParam from
 * its arguments and builds a GetMicroblogListTask for each pull-down refresh or load-more. Results
 * come back through the CallbackImpl bridge, which fills the MicroblogListAdapter and starts
 * reward, friendship and barrage-comment loads. The volatile state field, checked and set inside
 * synchronized blocks, stops a second refresh while one runs and blocks load-more unless idle; the
 * refresh timestamp ties async extra-info results to the request that produced them. Once all
 * extra-info tasks of a load report, the newest posts are copied and written to the DAO cache on
 * an io thread, while local broadcasts and a LocalMicroblogManager observer insert, replace or
 * remove posts in the adapter's list.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.BarrageManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.IBarrageManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.TabBadgeManager;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.TaskProgressObserver;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.CircleLoadDataUtil;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * Implements the list's refresh, scroll and last-item listeners itself, and the adapter's
 * notification callback, so the pull-to-refresh widget and the adapter drive loading and the
 * empty-list header through this class.
 */
public class BaseMicroblogListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        AbsListView.OnScrollListener, PullToRefreshBase.OnLastItemVisibleListener,
        MicroblogListAdapter.INotifyDataSetChanged {
    // -- const
    private static final String TAG = "AbsMicroListFragment";

    /**
     * Arguments key under which the ListFragmentParam is stored as a Serializable; onInitConfig
     * throws if nothing non-null is found under it.
     */
    public static final String PARAM_LIST_PARAM = "ListFragmentParam";
    /**
     * Arguments key for a long start time; Bundle.getLong yields 0 when it is absent, and the
     * value is passed unchanged to every GetMicroblogListTask.
     */
    protected static final String PARAM_START_TIME = "PARAM_START_TIME";

    // -- status
    private static final int STATE_IDLE = 0;
    /**
     * Set in onRefresh; onLoadFinish returns it to idle when a refresh task ends with canceled
     * set, and completes the widget's refresh at the same time.
     */
    private static final int STATE_PULL_TO_REFRESH = 1;
    /**
     * Set in onLastItemVisible only from idle; onLoadFinish returns it to idle when a load-more
     * task ends without being canceled.
     */
    private static final int STATE_LOAD_MORE = 2;

    // -- data
    protected MicroblogListAdapter mAdapter;
    /**
     * Read once in onInitConfig; its scope, scopeType, scopeId, viewConfig.bizContextId and flags
     * feed every task, observer registration, broadcast decision and cache write below.
     */
    protected ListFragmentParam mListFragmentParam; // 参数，创建对象后不要去修改参数，若有修改参数的需要则先clone，然后在clone对象上更改
    /**
     * When non-null its min mid becomes the lower bound of load-more requests; each pull refresh
     * sets it back to null.
     */
    protected MicroblogTimeScope mTimeScope;
    protected PullToRefreshListView mListView;
    /**
     * Built in onInitConfig around a GetInfoResult and handed to every task through
     * ListTaskParam.setParam, so each task's extra-info results come back to GetInfoResult.
     */
    private AsyncGetHandler mAsyncGetUserHandler;
    /**
     * Volatile so the listener threads see the latest value; changes that depend on the current
     * value are made inside synchronized (this) blocks.
     */
    private volatile int mState = STATE_IDLE;
    /**
     * Overwritten from onSetHasMoreFlag after every network result; while false, onLastItemVisible
     * starts no load-more.
     */
    protected boolean mHasMoreMicroblog = true;
    /**
     * Timestamp of the latest pull refresh, stored in each task's request token; GetInfoResult
     * drops results whose token time differs, so results from a superseded refresh are ignored
     * while load-mores, which reuse the same value, still match.
     */
    private long mRefreshTime = 0;

    /**
     * Number of extra-info tasks the current list load started, reported by the task;
     * GetInfoResult waits until that many distinct request types have finished before caching.
     */
    private int mAsyncTaskCount = 0; // 异步获取列表附加信息的数目

    /**
     * Only created when needHandleLocalMicroblog is set; onDestroyView unregisters it and sets it
     * back to null.
     */
    private LocalMicroblogManager.LocalMicroblogObserver mObserver;
    /**
     * Kept across view recreation so onCreateView can detach and reuse it instead of inflating and
     * running init again.
     */
    protected View mRootView;

    /**
     * The "no data" text in the list header; onNotifyChanged shows it for an empty list and hides
     * it otherwise.
     */
    protected TextView mHeaderView;
    /**
     * Set to true at the end of init, after the list, adapter, observer and receivers are in
     * place.
     */
    protected boolean mViewCreated;

    /**
     * Posts waiting to be written to the cache; set by wrapperListExt and by the reward
     * subscriber, and set back to null once GetInfoResult has scheduled the write.
     */
    protected List<MicroblogInfoExt> mNewestMicroblogList = null;

    /**
     * False until the first onRefresh, which alone may read from the cache; later refreshes always
     * skip it.
     */
    private boolean isFirstRefresh = false;

    /**
     * Filled from PARAM_START_TIME in onInitConfig and passed to every list task.
     */
    protected long mStartTime;

    /**
     * Captured in onInitConfig and used for toasts, tasks, receiver registration and isAlive
     * checks.
     */
    protected Activity mActivity;


    /**
     * 帖子回调接口
     */
    private CallbackImpl mBridge = new CallbackImpl();

    /**
     * Receives every GetMicroblogListTask event and turns it into adapter updates, state changes
     * and calls to the overridable hooks of the fragment.
     */
    private class CallbackImpl implements GetMicroblogListTask.Callback {
        @Override
        public Map<String, Object> getCacheItemParam() {
            // Delegates to getItemOffset, which returns null here so no cache item map is used
            // unless a subclass overrides it.
            return getItemOffset();
        }

        @Override
        public void onNotifyAsyncTaskCount(int taskCount) {
            // Stored for GetInfoResult, which compares its set of finished request types against
            // this count.
            mAsyncTaskCount = taskCount;
        }

        @Override
        public void onDoInBackgroundFinish(TaskProgressObserver observer) {
            onDoInBackgroundExt(observer);
        }

        @Override
        public void onGetCacheMicroblogListFinish(List<MicroblogInfoExt> list) {
            // Cached posts replace the adapter data; barrage comments are fetched for them only
            // when the first refresh was not forced to the network, since otherwise the network
            // result fetches them.
            mAdapter.setMicroblogData(list);
            mAdapter.notifyDataSetChanged();
            if (!GlobalSetting.isGuestMode()) {
                bindWithRewardInfo(list);
                handleFriendData();
            }

            if(mBarrageManager != null && !mFirstForceNet) {
                getMicroblogCommentBaseMicroblogInfoLists(list);
            }
        }

        @Override
        public void onGetNetMicroblogListFinish(MicroblogInfoExtList microblogInfoExtList, boolean cleanAdapter) {
            // A network result sets the has-more flag through the overridable hook before the
            // adapter changes.
            List<MicroblogInfoExt> lists = microblogInfoExtList.getItems();

            mHasMoreMicroblog = onSetHasMoreFlag(microblogInfoExtList);

            long maxMid = microblogInfoExtList.getMaxMid();
            // Only a positive max mid is kept, so a result reporting zero or less leaves the
            // previous value for the next load-more.
            if (maxMid > 0) {
                mMaxMidInLastTask = maxMid;
            }

            // A refresh passes true and replaces the shown list; false appends the page to the end
            // of what is shown.
            if (cleanAdapter) {
                mAdapter.setMicroblogData(lists);
            } else {
                mAdapter.addMicroblogList(lists);
            }

            mAdapter.notifyDataSetChanged();
            // The subclass hook runs after the adapter has been told of the change, so it sees the
            // new data.
            onNetMicroblogFinish(microblogInfoExtList, cleanAdapter);

            // Guests skip reward binding and friendship loading; barrage comments below are still
            // fetched whenever a barrage manager exists.
            if (!GlobalSetting.isGuestMode()) {
                bindWithRewardInfo(lists);
                handleFriendData();
            }

            if(mBarrageManager != null) {
                getMicroblogCommentBaseMicroblogInfoLists(lists);
            }
        }

        private void handleFriendData(){
            // Friendship data loads only once, when the manager has no cache; the listener holds
            // the fragment weakly and redraws the list when the data arrives.
            if (!FriendshipUserManager.Instance.hasCache()) {
                FriendshipUserManager.Instance.loadData(new FriendshipUserManagerGetDataListener(BaseMicroblogListFragment.this));
            }
        }

        private void bindWithRewardInfo(List<MicroblogInfoExt> lists) {
            // Returns unless reward is supported or the hide-visible property is on; either one is
            // enough to bind reward data to the posts.
            if (!RewardManager.INSTANCE.isRewardSupported() && !WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
                return;
            }

            // 对listview 数据绑定打赏信息
            RewardManager.getRewardPersonAsync(lists, new RewardSingleSubscriber(BaseMicroblogListFragment.this));
        }

        @Override
        public void onProgressUpdate(int progress, GetMicroblogListTask task) {
            onProgressUpdateExt(progress, task);
        }

        @Override
        public void onLoadFinish(boolean canceled, GetMicroblogListTask task) {
            // A canceled refresh ends the widget's refreshing animation and frees the state; a
            // load-more frees it only when not canceled, and every other case leaves the state
            // unchanged.
            if (canceled && mState == STATE_PULL_TO_REFRESH) {
                mListView.onRefreshComplete();
                mState = STATE_IDLE;
            } else if (!canceled && mState == STATE_LOAD_MORE) {
                mState = STATE_IDLE;
            }

            // The subclass hook runs after the state change, and the dynamic badge state is
            // dismissed after every finished task, canceled or not.
            onTaskFinish(canceled, task);
            TabBadgeManager.disMissWeiboDynamicState();
        }

        @Override
        public void onError(boolean callback, DaoException e) {
            // Shows the message derived from the DAO exception, or a fixed failure text when no
            // exception is supplied.
            if (e != null) {
                ToastUtils.display(mActivity, ErrMsgHelper.getDaoExceptionErrMsg(mActivity, e));
            } else {
                ToastUtils.display(mActivity, R.string.weibo_get_weibo_fail_msg);
            }
        }

        @Override
        public void wrapperList(List<MicroblogInfoExt> loadedMicroblogList, int dataSource, boolean success) {
            // Runs on each loaded list, before it is shown, so local posts can be merged in place.
            wrapperListExt(loadedMicroblogList, dataSource, success);
        }
    }

    /**
     * Holds the fragment weakly so a pending friendship load does not keep it alive; onGetData
     * does nothing once the fragment is collected or no longer attached to an activity.
     */
    private static class FriendshipUserManagerGetDataListener implements FriendshipUserManager.OnGetDataListener{

        WeakReference<BaseMicroblogListFragment> mWeakReference;

        public FriendshipUserManagerGetDataListener(BaseMicroblogListFragment object){
            mWeakReference = new WeakReference<BaseMicroblogListFragment>(object);
        }
        @Override
        public void onGetData() {
            if(null != mWeakReference.get()) {
                BaseMicroblogListFragment context = mWeakReference.get();
                if(context.getActivity() == null){
                    return;
                }
                context.mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Paging offset: onPullRefreshBegin resets it to 0 and onTaskFinish adds 20 after each
     * successful network request, so a refresh then two load-mores give 0, 20, 40 and finally 60.
     */
    protected int mOffset = 0; // 分页的起始值

    /**
     * When false, the first refresh reads the cache and does not replace the shown data, and
     * barrage comments are fetched from the cached list.
     */
    protected boolean mFirstForceNet = true;
    /**
     * Passed to every list task and to the DAO cache writes.
     */
    protected boolean mMultiScopeId = false;
    /**
     * When false, delete broadcasts (action type 3) are not handled as deletes and fall through to
     * the adapter's refreshMicroblogInfo.
     */
    protected boolean deleteMicRecieveBroadcast = true;//判断是否删除发帖后传回的失败mic

    /**
     * 上次请求任务返回的maxMid
     */
    protected Long mMaxMidInLastTask = -1L;

    /**
     * Holds cache-write subscriptions; onDestroyView clears and unsubscribes it, after which
     * RxJava 1 unsubscribes at once any subscription still added to it.
     */
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onInitConfig runs first so the param and activity are ready; the follow and reward
        // receiver is registered here and removed in onDestroyView.
        super.onCreate(savedInstanceState);
        onInitConfig(savedInstanceState);
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction("microblog_eventbus_key_follow_changed");
        filter.addAction("microblog_eventbus_key_reward_changed");
        mLocalBroadcastManager.registerReceiver(mUnlockReceiver, filter);

    }

    /**
     * Follow changes redraw the list and reward changes let the adapter update reward data from
     * the intent; both check the adapter because the broadcast can arrive before init has created
     * it.
     */
    private BroadcastReceiver mUnlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("microblog_eventbus_key_follow_changed")){
                if (mAdapter != null)
                mAdapter.notifyDataSetChanged();

            } else if (intent.getAction().equals("microblog_eventbus_key_reward_changed")) {
                if (mAdapter != null)
                    mAdapter.updateRewardData(intent);
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On view recreation the kept root view is removed from its old parent first, since a view
        // that still has a parent cannot be added to a new one; init is not run a second time.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // Inflated without a parent; the fragment container attaches the returned view.
            mRootView = inflater.inflate(R.layout.weibo_fragment_microblog_list, null);
            init(inflater, mRootView);
        }
        return mRootView;
    }

    protected void onInitConfig(Bundle savedInstanceState) {
        // Arguments are read here, before any view exists, so a missing param fails in onCreate
        // rather than later.
        mActivity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            mListFragmentParam = (ListFragmentParam) args.getSerializable(PARAM_LIST_PARAM);
            mStartTime = args.getLong(PARAM_START_TIME);
        }

        // Every later step dereferences the param, so a missing one stops creation right away.
        if (mListFragmentParam == null) {
            throw new IllegalArgumentException("参数错误,ListFragmentParam不能为null");
        }

        // The handler is keyed to the param's bizContextId, and its GetInfoResult shares this
        // fragment's refresh time and task count.
        mAsyncGetUserHandler = new AsyncGetHandler(new GetInfoResult(), mListFragmentParam.viewConfig.bizContextId);
    }

    protected void init(LayoutInflater inflater, View rootView) {

        mListView = (PullToRefreshListView) rootView.findViewById(R.id.lvContent);

        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        // Image loading pauses during a fling but not during a touch scroll, and scroll events are
        // still forwarded to this fragment's own onScrollStateChanged.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, this));

        // 添加刷新头部信息布局
        onAddHeaderView(inflater, mListView);
        // 添加列表底部信息布局
        onAddFooterView(inflater, mListView);

        // The adapter comes from the overridable factory, after the header and footer hooks have
        // added their views.
        mAdapter = getListAdapter();

        mListView.setAdapter(mAdapter);
        // Lets the adapter call onNotifyChanged so the empty-list header tracks the data.
        mAdapter.setNotifyDataSetChanged(this);
        // Local posts are observed for the param's scope and bizContextId only when the param asks
        // for it.
        if (mListFragmentParam.needHandleLocalMicroblog) {
            mObserver = new Observer();
            LocalMicroblogManager.registerObserve(mListFragmentParam.scope, mObserver, mListFragmentParam.viewConfig.bizContextId);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.android.weibo.refresh_microblog");
        filter.addAction("com.nd.android.weibo.broadcast_privilege_config_get");

        // Listens for refresh and privilege-config actions; the receiver is unregistered and
        // cleared in onDestroyView.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mUpdateWeiboReceiver, filter);

        mViewCreated = true;

        // A refresh starts when the param allows automatic loading or the fragment is already
        // visible to the user; pullToRefresh shows the refresh view and sets the widget refreshing
        // without animation.
        if (mListFragmentParam.isNeedAutoRequestData || this.getUserVisibleHint()) { // 如果能自动执行请求数据或者是tab切换至用户可见时会执行刷新
            pullToRefresh(false);
        }

        // In guest mode a login listener refreshes the list with animation and calls
        // onLoginNotify, but only while isAlive holds; it is unregistered in onDestroyView.
        if(GlobalSetting.isGuestMode()) {
            mLoginListener = new ISocialLoginListener() {
                @Override
                public void onLogin() {
                    if (isAlive()) {
                        pullToRefresh(true);
                        onLoginNotify();
                    }
                }

                @Override
                public void onLoginCancel() {

                }
            };

            SocialLoginListenerUtils.getInstance().register(LOGIN_FILTER, mLoginListener);
        }

        //barrage
        if(WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {
            mBarrageManager = getBarrageManager();
            mBarrageManager.initBarrageButtonStatus(mListFragmentParam.viewConfig);
        }


    }

    private ISocialLoginListener mLoginListener;
    public static final String LOGIN_FILTER = "weibo_login_filter";

    /**
     * Empty hook run after a login-triggered refresh has started.
     */
    protected void onLoginNotify() {
    }

    /**
     * The header is added as a non-selectable list header showing the "no data" text until
     * onNotifyChanged hides it.
     */
    protected void onAddHeaderView(LayoutInflater inflater, PullToRefreshListView listView) {
        View noFileView = LayoutInflater.from(getContext()).inflate(R.layout.weibo_list_header, null);
        mHeaderView = (TextView) noFileView.findViewById(R.id.no_file);
        mHeaderView.setText(R.string.weibo_no_data_now);
        mListView.getRefreshableView().addHeaderView(noFileView, null, false);
    }

    /**
     * Empty hook; subclasses add footer views here before the adapter is set.
     */
    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView listView) {
    }


    /**
     * Resumes image loading and lets the barrage manager check whether the list needs refreshing.
     */
    public void onResume(){
        super.onResume();
        ImageLoader.getInstance().resume();
        if(mBarrageManager != null)
            mBarrageManager.checkNeedToRefreshList();
    }

    /**
     * Stops any barrage playing while the fragment is paused.
     */
    public void onPause() {
        super.onPause();
        ImageLoader.getInstance().resume();
        if(mBarrageManager != null)
            mBarrageManager.stopBarrage();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 257 with an OK result and data, an intent with the reward's tweet id
        // and action type 15 goes to the adapter's refreshMicroblogInfo, the same entry used for
        // refresh broadcasts.
        if (257 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            Intent intent = new Intent();
            intent.putExtra("tweet_id", RewardManager.getMicIdFromRewardResult(data));
            intent.putExtra("broadcast_action_type", 15);
            mAdapter.refreshMicroblogInfo(intent);
            return;
        }
    }

    protected IBarrageManager mBarrageManager;
    /**
     * Overridable factory; the default manager works on the adapter, so it must be called after
     * init has created the adapter.
     */
    protected IBarrageManager getBarrageManager() {
        return new BarrageManager(mAdapter);
    }

    public void onDestroyView() {
        super.onDestroyView();

        // The observer is unregistered with the same scope and bizContextId used to register it,
        // and cleared so a later init can register a fresh one.
        if (mObserver != null) {
            LocalMicroblogManager.unregisterObserve(mListFragmentParam.scope, mObserver,
                    mListFragmentParam.viewConfig.bizContextId);
            mObserver = null;
        }
        // Receivers and the login listener are removed only when an activity was captured, since
        // the broadcast manager is looked up from it.
        if (mActivity != null) {
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
            if (mUpdateWeiboReceiver != null) {
                mLocalBroadcastManager.unregisterReceiver(mUpdateWeiboReceiver);
                mUpdateWeiboReceiver = null;
            }


            if(mLoginListener != null) {
                SocialLoginListenerUtils.getInstance().unregister(LOGIN_FILTER, mLoginListener);
            }


            if (mUnlockReceiver != null) {
                mLocalBroadcastManager.unregisterReceiver(mUnlockReceiver);
            }
        }

        // Clearing and then unsubscribing the composite stops pending cache writes from delivering
        // after the view is gone.
        mSubscriptions.clear();
        mSubscriptions.unsubscribe();
        Logger.d(TAG, "mSubscriptions.unsubscribe()");
    }

    /**
     * Starts a load-more when the last item shows, there may be more posts, and the fragment is
     * idle.
     */
    public void onLastItemVisible() {
        if (mHasMoreMicroblog == false) {
            return;
        }

        MicroblogInfoExt lastMicroblogInfoExt = mAdapter.getLastMicroblogItem();
        // With no last post, or one whose mid is 0, there is no id to page from, so no request is
        // made.
        if (lastMicroblogInfoExt == null || lastMicroblogInfoExt.getMid() == 0) {
            return;
        }

        // Checking and setting the state under one lock keeps two rapid last-item events from both
        // starting a load.
        synchronized (this) {
            if (mState != STATE_IDLE)
                return;
            mState = STATE_LOAD_MORE;
        }

        onLoadMoreBegin();

        ListTaskParam param = createListTaskParam();

        // In id paging the last shown post's mid caps the request; in page mode it is left as
        // createListTaskParam set it.
        if (!mListFragmentParam.isPageMode) {
            param.maxRequestId = lastMicroblogInfoExt.getMid();
        }
        // A valid max mid from the last network result wins over the last post's mid, for example
        // 480 instead of 500 when the last shown post has mid 500.
        if (mMaxMidInLastTask != -1 && mMaxMidInLastTask != 0) {
            param.maxRequestId = mMaxMidInLastTask;
        }
        // Load-more pages are never read from cache and are marked as not being a pull refresh.
        param.isNeedCache = false;
        param.isPullRefresh = false;
        if (mTimeScope != null) {
            param.minRequestId = mTimeScope.getMinMid();
        }
        // The highest mid currently shown is passed to the task along with the param; load-more
        // always passes true for the following flag.
        long msgMaxId = WeiboUtil.getCurrentMicroblogMaxMid(mAdapter.getMicroblogData());
        GetMicroblogListTask task = new GetMicroblogListTask(mActivity, mBridge, param,
                mStartTime, msgMaxId, true, mMultiScopeId);
        task.setViewConfig(mListFragmentParam.viewConfig);
        WbAsyncTask.executeOnExecutor(task);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only a second pull refresh is blocked here; a refresh may start while a load-more is
        // running and takes over the state.
        synchronized (this) {
            if (mState == STATE_PULL_TO_REFRESH)
                return;
            mState = STATE_PULL_TO_REFRESH;
        }

        onPullRefreshBegin();
        // The new timestamp makes GetInfoResult ignore extra-info results still arriving from
        // earlier refreshes.
        mRefreshTime = System.currentTimeMillis();
        ListTaskParam param = createListTaskParam();
        boolean isReplaceData = true;
        // Only the first refresh may read the cache: when not forced to the network it reads cache
        // and does not replace shown data, otherwise the param's needCacheNewList decides; every
        // later refresh goes straight to the network.
        if (!isFirstRefresh) {
            isFirstRefresh = true;
            if (!mFirstForceNet) {
                param.isNeedCache = true;
                isReplaceData = false;
            } else {
                param.isNeedCache = mListFragmentParam.needCacheNewList;
            }
        } else {
            param.isNeedCache = false;
        }
        param.isPullRefresh = true;
        // A refresh always restarts at page 0 with no upper or lower mid bound and no time scope.
        param.page = 0; // 第一页的起始值是0
        param.maxRequestId = Long.MAX_VALUE;
        param.minRequestId = -1;
        mTimeScope = null;
        param.timeScope = null;
        // When the param is in expand-fold mode, the subclass hook runs a second time on the param
        // after the paging reset.
        if (param.isExpandFold) {
            onSetTaskParam(param);
        }

        long msgMaxId = WeiboUtil.getCurrentMicroblogMaxMid(mAdapter.getMicroblogData());
        GetMicroblogListTask task = new GetMicroblogListTask(mActivity, mBridge, param,
                mStartTime, msgMaxId, isReplaceData, mMultiScopeId);
        task.setViewConfig(mListFragmentParam.viewConfig);
        WbAsyncTask.executeOnExecutor(task);
    }

    /**
     * Scope type and id are copied first, then the subclass hook may adjust the param, and finally
     * setParam adds the scope, the current refresh time and the async handler.
     */
    private ListTaskParam createListTaskParam() {
        ListTaskParam param = new ListTaskParam();
        param.scopeType = mListFragmentParam.scopeType;
        param.scopeId = mListFragmentParam.scopeId;
        onSetTaskParam(param);
        param.setParam(mListFragmentParam.scope, mRefreshTime, mAsyncGetUserHandler);
        return param;
    }

    /**
     * Called by the adapter; the header shows for null or empty data and hides otherwise, and
     * nothing happens before the header exists.
     */
    public void onNotifyChanged(List items) {
        if (mHeaderView == null) {
            return;
        }

        if (items != null && items.size() > 0) {
            mHeaderView.setVisibility(View.GONE);
        } else {
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    protected void onSetTaskParam(ListTaskParam param){
    }

    /**
     * Default rule: more posts exist while the server result is not finished.
     */
    protected boolean onSetHasMoreFlag(MicroblogInfoExtList microblogInfoExtList) {
        return !microblogInfoExtList.isFinished();
    }

    /**
     * For data source 1 local posts are always merged in; for source 2 only when the flag passed
     * in is true. In both cases the list is kept for caching.
     */
    protected void wrapperListExt(List<MicroblogInfoExt> loadedMicroblogList, final int dataSource, boolean canceled) {
        if (dataSource == 1) {
            mNewestMicroblogList = loadedMicroblogList;
            mergeEntryList(loadedMicroblogList);
        } else if (dataSource == 2) {
            mNewestMicroblogList = loadedMicroblogList;
            if (canceled) {
                mergeEntryList(loadedMicroblogList);
            }
        }
    }

    /**
     * Edits the loaded list in place because the caller keeps using that list; when getEntryList
     * returns the same list nothing is done, since clearing it first would empty both.
     */
    private void mergeEntryList(List<MicroblogInfoExt> loadedMicroblogList) {
        List<MicroblogInfoExt> entryList = getEntryList(loadedMicroblogList);
        if (loadedMicroblogList != null && entryList != loadedMicroblogList) {
            loadedMicroblogList.clear();
            loadedMicroblogList.addAll(entryList);
        }
    }

    /**
     * Adds 20 to the paging offset only when the task's network request succeeded.
     */
    protected void onTaskFinish(boolean canceled, GetMicroblogListTask task) {
        if (task.isNetRequestSuccess()) {
            mOffset += 20;
        }
    }

    protected void onLoadMoreBegin() {
    }

    /**
     * A pull refresh restarts paging from offset 0.
     */
    protected void onPullRefreshBegin() {
        mOffset = 0;
    }

    /**
     * Converts with the fragment's own viewConfig.
     */
    protected void convertTopic(MicroblogInfoExt data, boolean isMine, int microblogTextSize, final ViewConfig viewConfig) {
        ConvertTweetListUtils.convertTopic(data, isMine, microblogTextSize, mListFragmentParam.viewConfig);
    }

    protected void convertTopicList(List<MicroblogInfoExt> loadedMicroblogList, boolean isMine, int microblogTextSize) {
        ConvertTweetListUtils.convertTopicList(loadedMicroblogList, isMine, microblogTextSize);
    }


    /**
     * 显示刷新视图并触发微博列表的下拉刷新
     */
    public synchronized void pullToRefresh(boolean animation) {
        // Does nothing before init has found the list view.
        if (mListView == null){
            return;
        }

        mListView.showRefreshView();
        mListView.setRefreshing(animation);
    }

    /**
     * Puts local posts ahead of loaded ones: 2 local and 18 loaded posts give 20 entries, the
     * local ones at indexes 0 and 1. The local posts are converted in a copy as the user's own,
     * and with no local posts the loaded list is returned unchanged.
     */
    private List<MicroblogInfoExt> getEntryList(List<MicroblogInfoExt> loadedMicroblogList) {
        List<MicroblogInfoExt> localMics = getLocalMicroblogList();

        if (localMics == null || localMics.isEmpty()) {
            return loadedMicroblogList;
        }

        List<MicroblogInfoExt> mics = new ArrayList<MicroblogInfoExt>();

        mics.addAll(localMics);

        convertTopicList(mics, true, TextSizeUtil.getMicroblogTextSize(getActivity()));

        if (loadedMicroblogList != null && !loadedMicroblogList.isEmpty()) {
            mics.addAll(loadedMicroblogList);
        }
        return mics;
    }

    /**
     * Local posts are looked up by the param's scope and bizContextId.
     */
    protected List<MicroblogInfoExt> getLocalMicroblogList() {
        return LocalMicroblogManager.getMicroblogList(mListFragmentParam.scope,
                mListFragmentParam.viewConfig.bizContextId);
    }

    protected void onProgressUpdateExt(int action, GetMicroblogListTask task) {

    }

    public void onNetMicroblogFinish(MicroblogInfoExtList microblogInfoExtList, boolean cleanAdapter) {

    }

    /**
     * Collects results of the per-list extra-info tasks, updates the adapter, and once all of a
     * load's tasks have reported, writes the newest posts to the cache.
     */
    private class GetInfoResult implements ListAsyncGetInfoTask.IGetInfoResult {
        private MicroBlogInfoDao mDao = new MicroBlogInfoDao();
        private Set<Integer> mFinishAsyncTask = new HashSet<Integer>();

        /**
         * Returns null for a null or empty list; otherwise each post is cloned and clones that
         * come back null are skipped, so the background write works on its own objects.
         */
        private List<MicroblogInfoExt> copyMicroblogInfoLists(List<MicroblogInfoExt> lists) {
            if (lists == null || lists.isEmpty()) {
                return null;
            }
            List<MicroblogInfoExt> objLists = new ArrayList<MicroblogInfoExt>(lists.size());
            for (MicroblogInfoExt info : lists) {
                MicroblogInfoExt obj = info.clone();
                if (obj != null) {
                    objLists.add(obj);
                }
            }

            return objLists;
        }

        @Override
        public void onGetInfoResult(ListAsyncGetInfoTask task) {
            // Results are dropped once the fragment is detached or its activity is finishing, or
            // when they carry no token or belong to an earlier refresh.
            if (!isAlive()) {
                return;
            }
            AsyncRequestToken token = task.asyncRequestInfo.requestToken;
            if (token == null) {
                return;
            }

            if (token.timeToken != mRefreshTime) {
                return;
            }

            // Every accepted result updates the adapter, even when caching is off.
            ObjectExtProxy.notifyForMicroblogList(mAdapter, task, TextSizeUtil.getMicroblogTextSize(getActivity()), mListFragmentParam.viewConfig);

            if (!mListFragmentParam.needCacheNewList) {
                return;
            }

            // The token carries whether the load read the cache and whether it replaced the shown
            // data.
            boolean isNeedCache = token.arg3;
            boolean isReplaceData = token.arg4;
            int requestType = task.asyncRequestInfo.requestType;
            Logger.d(TAG, "requestType: " + requestType);
            // Only request types 0 to 3 count; the set ignores repeats, so with a count of 3,
            // results for 0, 2, 2 and 1 trigger the write on the fourth call.
            if (requestType == 0 || requestType == 1 || requestType == 2 || requestType == 3) {
                mFinishAsyncTask.add(requestType);
                if (mFinishAsyncTask.size() == mAsyncTaskCount) { //在所有异步任务完成才会接下来执行
                    // The set is cleared before the write so the next load counts from zero.
                    mFinishAsyncTask.clear();
                    if (mNewestMicroblogList != null) {
                        int count = mNewestMicroblogList.size();
                        List<MicroblogInfoExt> lists = mNewestMicroblogList;

                        // Only the first 20 entries are cached, e.g. 35 loaded posts give
                        // subList(0, 20), the 20 entries at indexes 0 to 19. Scopes with branch
                        // 2 or 16 keep the whole list.
                        if (count > 20 && mListFragmentParam.scope.branch != 2
                                && mListFragmentParam.scope.branch != 16) {//缓存微博
                            lists = lists.subList(0, 20);
                        }
                        // The copied list is what the io thread writes, so later adapter changes
                        // cannot reach it.
                        List<MicroblogInfoExt> dataLists = copyMicroblogInfoLists(lists);
                        // Old cache entries are deleted only when the load both read the cache and
                        // replaced the data; otherwise the posts are written without deleting.
                        Subscription addSubscription = getrefreshCacheObservable(mDao, dataLists, GlobalSetting.getUid(), mListFragmentParam.scope, isNeedCache && isReplaceData)
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        throwable.printStackTrace();
                                        WeiboLogTool.d(TAG, "缓存最新微博异常");
                                    }

                                    @Override
                                    public void onNext(Object result) {

                                    }
                                });
                        // Keeping the subscription lets onDestroyView stop a write that has not
                        // finished, and clearing the newest list keeps the same posts from being
                        // cached twice.
                        mSubscriptions.add(addSubscription);
                        mNewestMicroblogList = null;
                    }
                }
            }
        }
    }

    /**
     * Runs the DAO refresh on an io thread and delivers to the main thread; isDeleteCache chooses
     * between replacing the cached entries and adding to them.
     */
    protected Observable getrefreshCacheObservable(final MicroBlogInfoDao dao, final List<MicroblogInfoExt> dataLists, final long uid, final MicroblogScope scope, final boolean isDeleteCache) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Logger.d(TAG, "dao start: " + Thread.currentThread().getName());
                try {
                    if (isDeleteCache) {
                        dao.refreshCacheData(dataLists, uid, scope, mListFragmentParam.viewConfig.bizContextId, mMultiScopeId);
                    } else {
                        dao.refreshCacheDataWithoutDelete(dataLists, uid, scope, mListFragmentParam.viewConfig.bizContextId, mMultiScopeId);
                    }
                    Logger.d(TAG, "dao end: " + Thread.currentThread().getName());
                    subscriber.onNext(null);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Keeps the adapter's list in step with posts the user is sending: adds a placeholder, removes
     * it, marks it failed, or swaps it for the server copy.
     */
    private class Observer implements LocalMicroblogManager.LocalMicroblogObserver {
        @Override
        public void onAddLocalMicroblog(MicroblogScope scope, MicroblogInfoExt microblog) {
            // A subclass may take over the event by returning true.
            if (onInterceptAddLocalMicroblog(microblog)) {
                return;
            }
            // A post with publish type 2 is shown only in a scope whose branch is 2 or in a
            // HomePageMicroblogListFragment.
            if (microblog.getPostParam().getPublishType() == 2) {
                if (!(scope.branch == 2
                        || BaseMicroblogListFragment.this instanceof HomePageMicroblogListFragment)) {
                    return;
                }
            }
            convertTopic(microblog, true, TextSizeUtil.getMicroblogTextSize(getActivity()), mListFragmentParam.viewConfig);
            List<MicroblogInfoExt> loadedMicroblogList = mAdapter.getMicroblogData();

            // New posts go after the pinned partition posts: with two pinned posts and then a
            // normal one the index is 2; an empty list gives 0.
            int index = getIndexExceptTopicPartitionMicroblogList(loadedMicroblogList);
            //在增加显示前进行预加密处理
            SecretUnlockManager.prehandleMicroblogData(microblog);
            loadedMicroblogList.add(index, microblog);
            mAdapter.setMicroblogData(loadedMicroblogList);
            mListView.setAdapter(mAdapter); // 这步很重要，要不发送后显示不到第一条
            mAdapter.notifyDataSetChanged();
            onAddLocalMicroblogFinish();
        }

        @Override
        public void onDelLocalMicroblog(MicroblogScope scope, final long createdAtMillis) {
            final List<MicroblogInfoExt> loadedMicroblogList = mAdapter.getMicroblogData();
            for (int i = 0, size = loadedMicroblogList.size(); i < size; i++) {
                if (UiBusinessHelper.checkIsTargetLocalMicroblog(loadedMicroblogList.get(i), createdAtMillis)) {
                    loadedMicroblogList.remove(i);
                    mAdapter.setMicroblogData(loadedMicroblogList);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
            onDelLocalMicroblogFinish();
        }

        @Override
        public void onRefreshMicroblog(MicroblogScope scope, final long createdAtMillis,
                                       final MicroblogInfoExt refreshMicroblog) {

            // A null server copy means sending failed: the matching placeholder is marked as
            // failed, not removed, and subclasses get a false result.
            if (refreshMicroblog == null) {
                List<MicroblogInfoExt> loadedMicroblogList = mAdapter.getMicroblogData();
                for (MicroblogInfoExt mic : loadedMicroblogList) {
                    if (UiBusinessHelper.checkIsTargetLocalMicroblog(mic, createdAtMillis)) {
                        if (mic.getPostParam() != null) {
                            mic.getPostParam().setIsFailToSend(true);
                        } else {
                            WeiboLogTool.e(TAG, "刷新本地微博异常，PostParam == null");
                        }
                        break;
                    }
                }
                onSendMicroblogResult(false);
                mAdapter.notifyDataSetChanged();
                return;
            }

            //刷新最新圈子名
            if (mListFragmentParam.viewConfig.isBelongCircle) {
                CircleLoadDataUtil.INSTANCE.getCircleName(refreshMicroblog.getMicroblogRootExt() != null ? refreshMicroblog.getMicroblogRootExt().getScopeType() : refreshMicroblog.getScopeType()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshMicroblog(createdAtMillis, refreshMicroblog);
                    }

                    @Override
                    public void onNext(String circleName) {
                        refreshMicroblog.setScopeName(circleName);
                        refreshMicroblog(createdAtMillis, refreshMicroblog);
                    }
                });

            } else {
                refreshMicroblog(createdAtMillis, refreshMicroblog);
            }
        }

        /**
         * Finds the placeholder by creation time and, unless a post with the same mid is already
         * shown, inserts the server copy after the run of local posts that follow it and then
         * removes the placeholder.
         */
        private void refreshMicroblog(final long createdAtMillis,
                                       final MicroblogInfoExt refreshMicroblog) {
            List<MicroblogInfoExt> loadedMicroblogList = mAdapter.getMicroblogData();
            boolean isAdd = true;
            // A matching mid means the server copy already arrived by a load, so only the
            // placeholder is removed.
            for (MicroblogInfoExt info : loadedMicroblogList) {
                if (info.getMid() == refreshMicroblog.getMid()) {
                    isAdd = false;
                    break;
                }
            }

            int size = loadedMicroblogList.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    if (UiBusinessHelper.checkIsTargetLocalMicroblog(loadedMicroblogList.get(i), createdAtMillis)) {
                        if (isAdd) {
                            convertTopic(refreshMicroblog, true, TextSizeUtil.getMicroblogTextSize(getActivity()), mListFragmentParam.viewConfig);
                            int j;
                            // For [local A (target), local B, server C] the loop stops at j = 2,
                            // giving [A, B, new, C]; since j is above i, removing index 0 then
                            // gives [B, new, C].
                            for (j = i + 1; j < size && WeiboUtil.isLocalMicroblog(loadedMicroblogList.get(j)); j++) {
                            }
                            loadedMicroblogList.add(j, refreshMicroblog);
                        }
                        loadedMicroblogList.remove(i); // 删除本地的微博
                        //刷新后进行预加密处理
                        SecretUnlockManager.prehandleMicroblogData(refreshMicroblog);
                        mAdapter.setMicroblogData(loadedMicroblogList);
                        break;
                    }
                }
            } else {
                // With nothing shown the server copy is simply appended; if a non-empty list has
                // no matching placeholder it stays unchanged, yet the success hook still runs.
                convertTopic(refreshMicroblog, true, TextSizeUtil.getMicroblogTextSize(getActivity()), mListFragmentParam.viewConfig);
                loadedMicroblogList.add(refreshMicroblog);
                mAdapter.setMicroblogData(loadedMicroblogList);
            }
            onSendMicroblogResult(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the fragment weakly; on success the returned list becomes the list to cache and the
     * adapter is redrawn, while errors are ignored.
     */
    private static class RewardSingleSubscriber extends SingleSubscriber<List<MicroblogInfoExt>> {

        private WeakReference<BaseMicroblogListFragment> mWeakFragment;

        public RewardSingleSubscriber(BaseMicroblogListFragment fragment){
            mWeakFragment = new WeakReference<BaseMicroblogListFragment>(fragment);
        }

        @Override
        public void onSuccess(List<MicroblogInfoExt> value) {
            if(null != mWeakFragment.get()){
                mWeakFragment.get().mNewestMicroblogList = value;
                mWeakFragment.get().mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }

    /**
     * 拦截增加本地微博事件，子类可继承此方法
     */
    protected boolean onInterceptAddLocalMicroblog(MicroblogInfoExt microblog) {
        // Default lets every local post through.
        return false;
    }

    /**
     * 增加本地微博完成后事件，子类可继承此方法
     */
    protected void onAddLocalMicroblogFinish() {

    }

    /**
     * 删除本地微博完成事件，子类可继承此方法
     */
    protected void onDelLocalMicroblogFinish() {

    }

    /**
     * 列表任务后台执行完成时的扩展操作，子类可继承此方法
     */
    protected void onDoInBackgroundExt(TaskProgressObserver observer) {
    }

    /**
     * 发送微博(发微博、转发微博、发评论、删除微博等)产生结果回调事件，子类可继承此方法
     *
     * @param success
     *            发送是否成功
     */
    protected void onSendMicroblogResult(boolean success) {

    }

    /**
     * 获取子类列表适配器
     */
    protected MicroblogListAdapter getListAdapter() {
        // Default adapter built from the activity and the param's viewConfig; subclasses may
        // return their own.
        return new MicroblogListAdapter(mActivity, mListFragmentParam.viewConfig);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Barrage playback stops during touch scrolling and flinging and picks a visible item again
     * once scrolling is idle.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mBarrageManager == null) {
            return;
        }

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mBarrageManager.stopBarragePlay(view);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                mBarrageManager.stopBarragePlay(view);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mBarrageManager.getBarragePlayItem(view);
                break;
            default:
                break;
        }

    }

    /**
     * 获取列表中微博的弹幕评论
     *
     * @param baseMicroblogInfos 微博列表
     */
    public void getMicroblogCommentBaseMicroblogInfoLists(List<MicroblogInfoExt> baseMicroblogInfos) {
        // Gathers the id of each post and fetches barrage comments for them; null or empty input
        // does nothing.
        if (baseMicroblogInfos == null || baseMicroblogInfos.isEmpty())
            return;

        List<String> microblogIdLists = new ArrayList<>();
        for (MicroblogInfoExt baseMicroblogInfo : baseMicroblogInfos) {
            microblogIdLists.add(baseMicroblogInfo.getId());
        }

        if(microblogIdLists.isEmpty()) {
            return;
        }

        getMicroblogComment(microblogIdLists);
    }

    /**
     * Fetches barrage comments for the given ids on an io thread and attaches each result to the
     * shown post with the same id; posts without an entry keep their comments.
     */
    public void getMicroblogComment(final List<String> weiboIds) {
        if(!WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<Map<String, MicroblogCommentExtList>>() {
            @Override
            public void call(Subscriber<? super Map<String, MicroblogCommentExtList>> subscriber) {
                // An empty id list emits nothing, so the subscriber below is never called.
                if (weiboIds == null || weiboIds.isEmpty()) {
                    return;
                }
                Map<String, MicroblogCommentExtList> result = null;
                ObjectExtOption opt = ObjectExtOption.buildBarrageCommentOption();
                try {
                    result = MicroblogManager.INSTANCE.getMicroblogCommentService().getMicroblogCommentLists(weiboIds, 10, false, "asc", opt, mListFragmentParam.viewConfig.bizContextId);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, MicroblogCommentExtList>>() {
            @Override
            public void onCompleted() {
                // Redraws only while the fragment is added, since the result can arrive after it
                // has been removed.
                if(isAdded()) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Map<String, MicroblogCommentExtList> stringMicroblogCommentExtListMap) {
                if(null != stringMicroblogCommentExtListMap  && !stringMicroblogCommentExtListMap.isEmpty()) {
                    // Results are matched against the adapter's current list, not the list the ids
                    // came from, so posts added or removed meanwhile are handled by id.
                    List<MicroblogInfoExt> loadedMicroblogList = mAdapter.getMicroblogData();
                    if (loadedMicroblogList == null || loadedMicroblogList.isEmpty()) {
                        return;
                    }
                    for (MicroblogInfoExt baseMicroblogInfo : loadedMicroblogList) {
                        MicroblogCommentExtList microblogCommentExtList = stringMicroblogCommentExtListMap.get(baseMicroblogInfo.getId());
                        if(null == microblogCommentExtList) {
                            continue;
                        }
                        baseMicroblogInfo.setCommentExtList(microblogCommentExtList);
                    }
            }
            }
        });
    }

    /**
     * 缓存列表时使用的参数映射表，子类可重写，返回null时不使用
     */
    protected Map<String , Object> getItemOffset() {
        // Default returns null, so cache loads use no item map.
        return null;
    }

    /**
     * 说明:当前微博列表内除去置顶微博的第一条微博的index<br>
     *
     * @param list 微博列表
     * @return 第一条非置顶微博的index，没有时为0
     */
    protected int getIndexExceptTopicPartitionMicroblogList(List<MicroblogInfoExt> list) {
        // Returns the first index not in a partition; a list with only partition posts, or none,
        // gives 0, e.g. [pinned, normal] gives 1.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isUsePartition()) {
                index = i;
                break;
            }
        }
        return index;
    }


    public void onStop() {
        super.onStop();
        // Stops any playing recording when the fragment is no longer visible.
        RecordPlayerManager.getInstance().stopMusic();
    }


    public MicroblogListAdapter getAdapter() {
        return mAdapter;
    }

    private BroadcastReceiver mUpdateWeiboReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Privilege-config broadcasts redraw the list; refresh broadcasts choose by action
            // type: 3 deletes when deleteMicRecieveBroadcast is set, 10 removes a partition post,
            // and any other type goes to the adapter.
            String action = intent.getAction();
            if (action.equals("com.nd.android.weibo.broadcast_privilege_config_get")) {
                mAdapter.notifyDataSetChanged();
            } else if (action.equals("com.nd.android.weibo.refresh_microblog")) {

                int actionType = intent.getIntExtra("broadcast_action_type", 0);
                if (actionType == 3 && deleteMicRecieveBroadcast) {
                    handleDelMicroblogBroadcast(intent);

                } else if (actionType == 10) {
                    handleTopicPartitionMicroblogClickBroadcast(intent);

                } else {
                    mAdapter.refreshMicroblogInfo(intent);
                }
            }
        }

        /**
         * 处理删除微博广播
         */
        private void handleDelMicroblogBroadcast(Intent intent) {
            // Removes the post named by the tweet_id extra, redraws, and runs the deletion hook;
            // nothing happens without an adapter or with an empty list.
            if(null == mAdapter){
                return;
            }
            List<MicroblogInfoExt> loadedMicroblogList = mAdapter.getMicroblogData();
            if (loadedMicroblogList == null || loadedMicroblogList.isEmpty()) {
                return;
            }
            UiBusinessHelper.removeMicroblogById(loadedMicroblogList, intent.getStringExtra("tweet_id"));
            mAdapter.notifyDataSetChanged();
            onDelLocalMicroblogFinish();
        }

        /**
         * 描述 处理论坛微博广播
         */
        private void handleTopicPartitionMicroblogClickBroadcast(Intent intent) {
            // Partition-post clicks remove the named post exactly as a delete does, including the
            // deletion hook.
            if(null == mAdapter){
                return;
            }

            List<MicroblogInfoExt> loadedMicroblogList = mAdapter.getMicroblogData();
            if (loadedMicroblogList == null || loadedMicroblogList.isEmpty()) {
                return;
            }
            UiBusinessHelper.removeMicroblogById(loadedMicroblogList, intent.getStringExtra("tweet_id"));
            mAdapter.notifyDataSetChanged();
            onDelLocalMicroblogFinish();
        }
    };

    public MicroblogScope getMicroblogScope() {
        // Null-safe, since the param exists only after onInitConfig.
        return this.mListFragmentParam != null ? this.mListFragmentParam.scope : null;
    }

    /**
     * True only while the fragment is not detached and its captured activity exists and is not
     * finishing.
     */
    protected final boolean isAlive() {
        if (this.isDetached()) {
            return false;
        } else if (this.mActivity != null && !this.mActivity.isFinishing()) {
            return true;
        } else {
            return false;
        }
    }
}
