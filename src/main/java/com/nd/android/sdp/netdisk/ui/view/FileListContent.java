/*
 * Shows one net-disk folder at a time in a swipe-to-refresh RecyclerView, with a stack of visited
 * folders whose top is the folder on screen. The host calls onActivityCreate to inject the
 * presenter and SDK, wire listeners and ask the presenter for the top folder, or for a single file
 * in search mode. The presenter then calls back through the View methods to push folders, set the
 * root and deliver lists, titles and loading states. Transfer callbacks from the SDK add finished
 * files to the visible folder and update rows, with progress batched into one-second windows.
 * saveState and restoreState carry the root and stack across recreation, backPress pops toward the
 * root, and onActivityDestory releases the presenter, the observer and the progress subscription.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.ITransmitObserver;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.dagger.FileListViewModule;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.SimpleDividerItemDecoration;
import com.nd.module_popup.widget.toast.NDToastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Serves as the presenter's view, as a transfer observer registered with the SDK, as the refresh
 * listener of the swipe layout and as the click listener of the loading text.
 */
public class FileListContent extends FrameLayout implements ITransmitObserver, FileListViewPresenter.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = FileListContent.class.getSimpleName();

    /**
     * Bundle keys written by saveState and read back by restoreState.
     */
    public static final String KEY_ROOT_DENTRY = "key_root_dentry";
    public static final String KEY_DENTRY_STACK = "key_dentry_stack";
    private static final int COLUMN_COUNT = 4;

    /**
     * Index 0 is the first folder pushed and peek() is the folder shown; pushToStack skips ids
     * already present and backPress pops.
     */
    private Stack<NetDiskDentry> mDentryStack = new Stack<>();//文件夹历史栈

    /**
     * Holds the last value given to setLoadingStatus; setViewType reads it to skip layout changes
     * while it is 2.
     */
    private int mLoadingStatus;
    /**
     * A value of 1 selects the "my netdisk" default title in setTitle; any other value selects the
     * group-file title.
     */
    private int mSourceType;

    private FileListAdapter mAdapter;

    private SimpleDividerItemDecoration mSimpleDividerItemDecoration;

    private SwipeRefreshLayout mSrContent;
    private RecyclerView mRvContent;
    private TextView mTvLoadingInfo;

    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;

    private NetDiskDentry mRootDentry;

    /**
     * onTransmitProgress feeds this subject, and subscribeDownloadProgress batches what it emits.
     */
    private PublishSubject<TransmitDentry> mTransmitDentryPublishSubject = PublishSubject.create();
    private Subscription mDownloadProgressSubscription;

    /**
     * When true, loads, refreshes and retries fetch the single file mSearchFileDentry instead of a
     * folder, and the title is fixed to the detail string.
     */
    private boolean mIsSearchFileData = false;
    private long mSearchFileDentry;

    public FileListContent(Context context) {
        this(context, null);
    }

    public FileListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    /**
     * onActivityCreate reads these fields for the first load, so they must be set before it to
     * take effect there.
     */
    public void setIsSearchData(boolean isSearchFileData, long fileDentryId) {
        mIsSearchFileData = isSearchFileData;
        mSearchFileDentry = fileDentryId;
    }

    @Inject
    FileListViewPresenter mPresenter;

    @Inject
    NetDiskSdk mNetDiskSdk;

    private CallBack mCallBack;

    /**
     * Injection must run first, because mPresenter and mNetDiskSdk stay null until it does and
     * every later step uses one of them.
     */
    public void onActivityCreate(final Activity activity, CallBack callBack, SortType sortType, final FileListAdapter adapter, int sourceType) {
        mSourceType = sourceType;

        // The module gets this view and the source type, and the component fills mPresenter and
        // mNetDiskSdk.
        DaggerInstance.INSTANCE.getNetdiskCmp()
                .plus(new FileListViewModule(FileListContent.this, sourceType))
                .inject(FileListContent.this);

        mPresenter.setSortType(sortType);

        mAdapter = adapter;
        mCallBack = callBack;

        mSrContent.setOnRefreshListener(this);

        subscribeDownloadProgress();

        mTvLoadingInfo.setOnClickListener(this);

        mRvContent.setHasFixedSize(true);

        mSrContent.setColorSchemeResources(
                android.R.color.holo_orange_dark,
                android.R.color.holo_red_light,
                android.R.color.holo_purple,
                android.R.color.holo_blue_dark);

        mSrContent.setProgressViewOffset(true, 0, Utils.dip2px(getContext(), 32.0F));

        // restoreState may already have registered this observer, so the check prevents a second
        // registration.
        if(!mNetDiskSdk.getTransmit().isAddedObserver(this)){
            mNetDiskSdk.getTransmit().addTransmitObserver(this);
        }

        // The first load shows the stack top, or passes null when the stack is empty, for example
        // on a fresh start with no restored state.
        if(!mIsSearchFileData) {
            mPresenter.onViewShow(mDentryStack.empty() ? null : mDentryStack.peek());//显示指定目录
        }else{
            mPresenter.getFile(mSearchFileDentry);
        }

        mRvContent.setAdapter(mAdapter);
        // Applies the layout manager that matches the adapter's current view type.
        setViewType(mAdapter.getViewType());

        // Shows the empty-folder state (status 3) whenever a removal or a full change leaves the
        // adapter with no items.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if (mAdapter.getItemCount() == 0) {
                    setLoadingStatus(3);
                }
            }

            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.getItemCount() == 0) {
                    setLoadingStatus(3);
                }
            }
        });

        // mRootDentry is still null unless restoreState or setRootDentry has run, and setTitle
        // then falls back to the default title.
        setTitle(mRootDentry);
    }

    /**
     * Undoes onActivityCreate: stops the presenter, unregisters the transfer observer and ends the
     * progress stream.
     */
    public void onActivityDestory() {
        mPresenter.onDestroy();
        mNetDiskSdk.getTransmit().removeTransmitObserver(this);

        if (null != mDownloadProgressSubscription) {
            mDownloadProgressSubscription.unsubscribe();
        }
    }

    /**
     * Layout params are forced to match_parent only when they already exist; the layout is
     * inflated into this frame and its three child views are looked up.
     */
    private void inflate(Context context) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (null != params) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }

        inflate(context, R.layout.netdisk_file_list_content, this);

        mSrContent = (SwipeRefreshLayout) findViewById(R.id.sr_content);
        mRvContent = (RecyclerView) findViewById(R.id.rv_content);
        mTvLoadingInfo = (TextView) findViewById(R.id.tv_loading_info);
    }

    /**
     * A null or empty list clears the adapter if it holds items; a non-empty list is applied only
     * when it belongs to the folder on top of the stack.
     */
    @Override
    public void setNetDiskDentries(List<NetDiskDentry> dentries) {
        //如果数据为空，clear
        if (null == dentries || dentries.isEmpty()) {
            if (null != mAdapter && mAdapter.getItemCount() > 0) {
                mAdapter.clearData();
            }
        }

        if (null != dentries && !dentries.isEmpty()) {
            //文件列表与当前栈顶不匹配，不显示
            if (null == mDentryStack || mDentryStack.isEmpty()
                    || dentries.get(0).getParentId() == mDentryStack.peek().getId()) {
                if (null != mAdapter) {
                    mAdapter.setNetDiskDentries(dentries);
                }
            }
        }
    }

    /**
     * In search mode the detail title always wins and the dentry argument is ignored.
     */
    @Override
    public void setTitle(NetDiskDentry dentry) {
        if (mIsSearchFileData){
            mCallBack.setTitle(getContext().getString(R.string.netdisk_detail));
            return;
        }

        // A null dentry, or the root dentry with an empty name, gets the default title for the
        // source type; any other dentry shows its own name.
        if (null == dentry || TextUtils.isEmpty(dentry.getName()) && dentry.equals(mRootDentry)) {
            if (mSourceType == 1) {
                mCallBack.setTitle(getContext().getString(R.string.netdisk_my_netdisk));
            } else {
                mCallBack.setTitle(getContext().getString(R.string.netdisk_history_group_file));
            }
        } else {
            mCallBack.setTitle(dentry.getName());
        }
    }

    @Override
    public void error(Throwable e) {
        ToastUtils.toastException(this.getContext(), e);
    }

    @Override
    public int getLoadingStatus() {
        return mLoadingStatus;
    }

    /**
     * The callback hears about the new status before the views change. Status 1 hides the list and
     * disables refresh; 2 hides the list and shows tappable retry text; 3 shows the list with the
     * empty-folder text and icon; 4 shows the list and hides the text; 5 only hides the text.
     * Other values change no views but are still stored.
     */
    @Override
    public void setLoadingStatus(int loadingStatus) {
        if (null != mCallBack) {
            mCallBack.onSetLoadingStatus(loadingStatus);
        }

        // Clears any icon left from status 3 so that only the empty state shows the cloud
        // drawable.
        mTvLoadingInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        switch (loadingStatus) {
            case 5:
                mTvLoadingInfo.setVisibility(GONE);
                break;
            case 2:
                mRvContent.setVisibility(INVISIBLE);
                mSrContent.setEnabled(true);
                mTvLoadingInfo.setOnClickListener(this);
                mTvLoadingInfo.setText(R.string.netdisk_loading_failed_click_to_retry);
                mTvLoadingInfo.setVisibility(VISIBLE);

                AccessibilityUtil.sendAccessibilityEvent(mTvLoadingInfo);
                break;
            case 4:
                mRvContent.setVisibility(VISIBLE);
                mSrContent.setEnabled(true);
                mTvLoadingInfo.setVisibility(GONE);
                break;
            case 3:
                mRvContent.setVisibility(VISIBLE);
                mSrContent.setEnabled(true);
                // The empty message does not reload when tapped; status 2 adds the listener back.
                mTvLoadingInfo.setOnClickListener(null);
                mTvLoadingInfo.setText(R.string.netdisk_empty_directory);
                mTvLoadingInfo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.netdisk_not_icon_cloud, 0, 0);
                mTvLoadingInfo.setVisibility(VISIBLE);

                AccessibilityUtil.sendAccessibilityEvent(mTvLoadingInfo);
                break;
            case 1:
                mRvContent.setVisibility(INVISIBLE);
                mSrContent.setEnabled(false);
                mTvLoadingInfo.setText(R.string.netdisk_loading);
                mTvLoadingInfo.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        mLoadingStatus = loadingStatus;
    }

    public boolean getMultiSelectMode() {
        return mAdapter.getMultiSelectMode();
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        // Pull-to-refresh is turned off while items are being selected and back on when selection
        // ends.
        mSrContent.setEnabled(!multiSelectMode);
        mAdapter.setMultiSelectMode(multiSelectMode);
    }

    public void setSelectAllOrNot(boolean all) {
        mAdapter.setSelectAll(all);
    }

    /**
     * 是否可以删除移动
     */
    public boolean isDelMoveBtnEnable() {
        return mAdapter.isDeleteForwardEnable();
    }

    /**
     * Does nothing while status is 2. Each branch switches only when the current manager differs,
     * so repeated calls with the same type leave the RecyclerView alone; managers and the divider
     * are created once and reused.
     */
    public void setViewType(ViewType viewType) {
        if (getLoadingStatus() == 2) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = mRvContent.getLayoutManager();

        switch (viewType) {
            case AsList:
                // GridLayoutManager extends LinearLayoutManager, so the grid check is what tells
                // the two apart.
                if (null == layoutManager || layoutManager instanceof GridLayoutManager) {
                    if (null == mLinearLayoutManager) {
                        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    }

                    if (null == mSimpleDividerItemDecoration) {
                        mSimpleDividerItemDecoration = new SimpleDividerItemDecoration(getContext());
                    }

                    mRvContent.setLayoutManager(mLinearLayoutManager);
                    // The divider is added only on an actual switch to list and removed on a
                    // switch to grid, so it is never stacked twice.
                    mRvContent.addItemDecoration(mSimpleDividerItemDecoration);
                    mAdapter.setViewType(ViewType.AsList);
                }
                break;
            case AsIcon:
                if(null == layoutManager || !(layoutManager instanceof GridLayoutManager)) {
                    if(null == mGridLayoutManager){
                        mGridLayoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT);
                    }
                    mRvContent.setLayoutManager(mGridLayoutManager);
                    mRvContent.removeItemDecoration(mSimpleDividerItemDecoration);
                    mAdapter.setViewType(ViewType.AsIcon);
                }
                break;
            default:
                break;
        }
    }

    public void addNetDiskDentry(NetDiskDentry dentry) {
        addNetDiskDentry(dentry, false);
    }

    /**
     * The entry is added only when its parent is the folder on top of the stack; afterwards the
     * whole list is re-sorted, with needFastSort passing false instead of true as the presenter's
     * last sort argument.
     */
    public void addNetDiskDentry(NetDiskDentry dentry, boolean needFastSort) {
        if (null != dentry && dentry.getParentId() == mDentryStack.peek().getId()) {
            mAdapter.addNetDiskDentry(dentry);
            if (needFastSort) {
                fastSort();
            } else {
                sort();
            }
        }
    }

    public void deleteNetDiskDentry(NetDiskDentry dentry) {
        mAdapter.deleteNetDiskDentry(dentry);
    }

    public void deleteNetDiskDentries(List<NetDiskDentry> dentries) {
        mAdapter.deleteNetDiskDentries(dentries);
    }

    public void updateNetDiskDentry(NetDiskDentry dentry) {
        mAdapter.updateNetDiskDentry(dentry);
    }

    public void clearData() {
        mAdapter.clearData();
    }

    public boolean isEmpty() {
        return mAdapter.getItemCount() == 0;
    }

    public interface CallBack {
        void setTitle(String title);

        void onSetLoadingStatus(int status);
    }

    /**
     * addAll keeps list order, so element 0 becomes the bottom and the last element becomes the
     * top, matching the order saveState wrote.
     */
    private Stack<NetDiskDentry> transferArrayListToStack(ArrayList<NetDiskDentry> dentries) {
        Stack<NetDiskDentry> myStack = new Stack<>();
        myStack.addAll(dentries);
        return myStack;
    }

    /**
     * Compares entries by getId rather than equals, so a different object for the same folder
     * still counts as present.
     */
    private boolean exitsInStack(NetDiskDentry dentryToCheck) {
        if (null == dentryToCheck) {
            return false;
        }

        List<NetDiskDentry> list = new ArrayList<>(mDentryStack);
        boolean exitsInStack = false;

        for (int i = 0; i < list.size(); i++) {
            if (dentryToCheck.getId() == list.get(i).getId()) {
                exitsInStack = true;
                break;
            }
        }

        return exitsInStack;
    }

    /**
     * State is restored only when the bundle, the root and the stack are all present; otherwise
     * the fields keep their current values.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (null != savedInstanceState
                && null != savedInstanceState.getParcelable(FileListContent.KEY_ROOT_DENTRY)
                && null != savedInstanceState.getParcelableArrayList(FileListContent.KEY_DENTRY_STACK)) {
            mRootDentry = savedInstanceState.getParcelable(FileListContent.KEY_ROOT_DENTRY);
            mDentryStack = transferArrayListToStack(savedInstanceState.getParcelableArrayList(FileListContent.KEY_DENTRY_STACK));
            if (!mNetDiskSdk.getTransmit().isAddedObserver(FileListContent.this)) {
                mNetDiskSdk.getTransmit().addTransmitObserver(FileListContent.this);
            }
        }
    }

    /**
     * A finished transfer is added to the list only when its final entry sits in the folder on
     * screen; addNetDiskDentry then sorts it into place.
     */
    @Override
    public void onTransmitCompleted(int tranType, TransmitDentry transDentry, NetDiskDentry finalNetDiskDentry) {
        if (null != transDentry
                && null != finalNetDiskDentry
                && !TextUtils.isEmpty(transDentry.getDentryId())
                && !mDentryStack.empty()
                && finalNetDiskDentry.getParentId() == mDentryStack.peek().getId()) {
            addNetDiskDentry(finalNetDiskDentry);
        }
    }

    @Override
    public void onException(int tranType, TransmitDentry transDentry, Throwable ex) {
        // The upload-failed toast appears only when the transfer's dentry id equals the dentry id
        // of the folder on top of the stack.
        if (!TextUtils.isEmpty(transDentry.getDentryId())
                && transDentry.getDentryId().equals(mDentryStack.peek().getDentryId())) {
            toast(getContext().getString(R.string.netdisk_file_upload_failed, transDentry.getLocalPath()));
        }
    }

    /**
     * State changes update the visible row at once, without the batching used for progress; rows
     * that are off-screen have no holder and are skipped.
     */
    @Override
    public void onTransmitStateChange(int tranType, TransmitDentry transDentry, int oldState, int newState) {
        int index = mAdapter.indexOfTransmitDentryByDentryId(transDentry);
        if (index > -1) {
            RecyclerView.ViewHolder holder = mRvContent.findViewHolderForAdapterPosition(index);
            if (null != holder) {
                ((IFileAdapter.DentryViewHolder) holder).setTransmitDentry(transDentry);
            }
        }
    }

    @Override
    public void onTransmitProgress(int tranType, TransmitDentry transDentry, long totalNum, long transferredNum) {
        // Does no UI work here; subscribeDownloadProgress applies the batched events on the main
        // thread.
        mTransmitDentryPublishSubject.onNext(transDentry);
    }

    /**
     * The root is always written, but the stack is written only when it has entries; restoreState
     * needs both keys, so saving with an empty stack leads to no restore.
     */
    public void saveState(Bundle outState) {
        outState.putParcelable(FileListContent.KEY_ROOT_DENTRY, mRootDentry);
        List<NetDiskDentry> list = new ArrayList<>(mDentryStack);

        if (list.size() > 0) {
            outState.putParcelableArrayList(FileListContent.KEY_DENTRY_STACK, new ArrayList<>(mDentryStack));
        }
    }

    /**
     * Pops unless the stack is empty or its top is the root, and returns whether the press was
     * handled. With [root, A, B], the first call shows A and the second shows root, both returning
     * true; the third returns false so the host can close. mRootDentry must be set once the stack
     * has entries.
     */
    public boolean backPress() {
        if (!mDentryStack.empty() && mDentryStack.peek().getId() != mRootDentry.getId()) {//栈没有空
            mDentryStack.pop();
            mPresenter.onViewShow(mDentryStack.empty() ? null : mDentryStack.peek());//显示指定目录
            return true;
        } else {
            return false;
        }
    }

    /**
     * 对传输进度进行节流处理，每隔1000毫秒处理一次，然后刷新到界面上
     */
    private void subscribeDownloadProgress() {
        // Progress events are collected for 1000 ms on the io scheduler, then each is matched on
        // the main thread to its adapter index and visible holder. Events whose dentry is not in
        // the adapter, is off-screen or sits in a holder now showing another entry are dropped. In
        // RxJava an error ends the stream after it is logged, so later progress no longer reaches
        // the rows.
        mDownloadProgressSubscription = mTransmitDentryPublishSubject
                //把1000毫秒内的数据收集起来
                .buffer(1000L, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //遍历List
                .flatMapIterable(new Func1<List<TransmitDentry>, Iterable<TransmitDentry>>() {
                    @Override
                    public Iterable<TransmitDentry> call(List<TransmitDentry> transmitDentries) {
                        return transmitDentries;
                    }
                })
                //获取数据在列表中的位置
                .map(new Func1<TransmitDentry, Pair<Integer, TransmitDentry>>() {
                    @Override
                    public Pair<Integer, TransmitDentry> call(TransmitDentry transmitDentry) {
                        int index = mAdapter.indexOfTransmitDentryByDentryId(transmitDentry);
                        return new Pair<>(index, transmitDentry);
                    }
                })
                //过滤index为-1的TransmitDentry，这里表示不存在
                .filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, TransmitDentry> pair) {
                        return pair.first >= 0;
                    }
                })
                //过滤ViewHolder
                .filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, TransmitDentry> pair) {
                        RecyclerView.ViewHolder holder = mRvContent.findViewHolderForAdapterPosition(pair.first);
                        // A recycled holder at that position may show a different entry, so its
                        // dentry id must match before it is updated.
                        return null != holder && ((IFileAdapter.DentryViewHolder) holder).getNetDiskDentry().getDentryId().equals(pair.second.getDentryId());
                    }
                })
                //取出对应的ViewHolder
                .map(new Func1<Pair<Integer, TransmitDentry>, Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
                    @Override
                    public Pair<IFileAdapter.DentryViewHolder, TransmitDentry> call(Pair<Integer, TransmitDentry> pair) {
                        // The holder is looked up again; the filter above has already made sure it
                        // is non-null.
                        RecyclerView.ViewHolder holder = mRvContent.findViewHolderForAdapterPosition(pair.first);
                        return new Pair<>((IFileAdapter.DentryViewHolder) holder, pair.second);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
                    @Override
                    public void call(Pair<IFileAdapter.DentryViewHolder, TransmitDentry> pair) {
                        TransmitDentry transmitDentry = pair.second;
                        // Transfers of type 1 are never updated here, though state changes still
                        // reach them through onTransmitStateChange.
                        if (null != transmitDentry && transmitDentry.getType() != 1) {
                            if(null != pair.first) {
                                pair.first.setTransmitDentry(pair.second);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "transmit progress update failed", throwable);
                    }
                });
    }

    public Stack<NetDiskDentry> getDentryStack() {
        return mDentryStack;
    }

    @Override
    public void toast(String txt) {
        NDToastManager.showToast(getContext(), txt, Toast.LENGTH_SHORT);
    }

    @Override
    public void toast(int txtId) {
        NDToastManager.showToast(getContext(), txtId, Toast.LENGTH_SHORT);
    }

    /**
     * Pushes only a non-null folder whose id is not already in the stack, so pushing folder 5
     * twice leaves one entry; the before and after stack contents are logged.
     */
    @Override
    public void pushToStack(NetDiskDentry dentry) {
        Log.d(TAG, "pushToStack before" + Arrays.toString(transferArrayListToStack(new ArrayList<>(mDentryStack)).toArray(new NetDiskDentry[mDentryStack.size()])));

        if (null != dentry && !exitsInStack(dentry)) {
            mDentryStack.push(dentry);
        }

        Log.d(TAG, "pushToStack after" + Arrays.toString(transferArrayListToStack(new ArrayList<>(mDentryStack)).toArray(new NetDiskDentry[mDentryStack.size()])));
    }

    @Override
    public void refreshDiskDentries(List<NetDiskDentry> netDiskDentries) {
        setNetDiskDentries(netDiskDentries);
    }

    @Override
    public void getDataComplete() {
        // Stops the spinner started by a pull-to-refresh once the presenter has finished loading.
        if (mSrContent.isRefreshing()) {
            mSrContent.setRefreshing(false);
        }
    }

    @Override
    public void setRootDentry(NetDiskDentry dentry) {
        // A null root is rejected with IllegalArgumentException; the root is where backPress stops
        // and what setTitle compares against.
        if (null == dentry) {
            throw new IllegalArgumentException();
        } else {
            mRootDentry = dentry;
        }
    }

    public List<NetDiskDentry> getNetDiskDentries() {
        return mAdapter.getNetDiskDentries();
    }

    public ArrayList<NetDiskDentry> getSelectedNetDiskDentries() {
        return mAdapter.getSelectedList();
    }

    /**
     * Returns the folder on screen, or null before any folder has been pushed or restored.
     */
    public NetDiskDentry getCurrentDentry() {
        if (mDentryStack.isEmpty()) {
            return null;
        } else {
            return mDentryStack.peek();
        }
    }

    /**
     * Leaves the stack alone; in this class the stack grows only through pushToStack.
     */
    public void enterDirDentry(NetDiskDentry dentry) {
        mPresenter.onViewShow(dentry);
    }

    /**
     * Re-sorts the adapter's current list with the presenter's sort type; fastSort passes false as
     * the last argument, while both sort methods pass true.
     */
    public void fastSort() {
        mPresenter.sort(mAdapter.getNetDiskDentries(), mPresenter.getSortType(), false);
    }

    public void sort(SortType sortType) {
        mPresenter.sort(mAdapter.getNetDiskDentries(), sortType, true);
    }

    public void sort() {
        mPresenter.sort(mAdapter.getNetDiskDentries(), mPresenter.getSortType(), true);
    }

    @Override
    public void onRefresh() {
        // The current folder is read before the branch but used only outside search mode.
        NetDiskDentry currentDentry = (mDentryStack.isEmpty() ? null : mDentryStack.peek());
        if (mIsSearchFileData){
            // Refresh passes an extra 5 to the presenter, which the tap-to-retry path does not
            // pass.
            mPresenter.getFile(mSearchFileDentry, 5);
        }else{
            mPresenter.onViewShow(currentDentry, 5);
        }

    }

    @Override
    public void onClick(View v) {
        // Tapping the retry text reloads the same target as the first load in onActivityCreate.
        if (v == mTvLoadingInfo) {
            if(mIsSearchFileData){
                mPresenter.getFile(mSearchFileDentry);
            }else {
                mPresenter.onViewShow(mDentryStack.empty() ? null : mDentryStack.peek());
            }
        }
    }

    /**
     * Hides the inflated view and swaps in the given one; onActivityCreate wires listeners to
     * whichever instance it finds, so call this before it for the new view to receive them.
     */
    public void setSrContent(SwipeRefreshLayout srContent) {
        mSrContent.setVisibility(GONE);
        mSrContent = srContent;
    }

    /**
     * The adapter and layout manager are attached in onActivityCreate and setViewType, so a
     * replacement given after them gets neither.
     */
    public void setRvContent(RecyclerView rvContent) {
        mRvContent.setVisibility(GONE);
        mRvContent = rvContent;
    }
}
