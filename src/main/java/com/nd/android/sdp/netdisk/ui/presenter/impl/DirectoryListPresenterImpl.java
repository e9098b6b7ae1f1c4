/*
 * Browses a net-disk folder tree, listing only sub-folders. A stack holds the path of opened
 * folders, and a cache maps each opened folder to its filtered child list, so a back step can
 * redisplay a list without a network call. Each load works out which folder to show: the root, a
 * given folder, or a parent on a back step. It then fetches, sorts and filters that folder's
 * children on an IO thread, and on the main thread runs a per-call action (usually pushing onto
 * the stack and cache) before updating the view. Starting a new load unsubscribes the previous
 * one, and onDestroy ends both the load and any quick upload.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.collection.ArrayMap;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.operator.ListSortOperator;
import com.nd.android.sdp.netdisk.ui.presenter.DirectoryListPresenter;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DirectoryListPresenterImpl implements DirectoryListPresenter {

    private static final String TAG = "DirectoryListPresenter";
    private final View mView;
    @Inject
    NetDiskSdk mNetDiskSdk;
    /**
     * Passed to every getListNet call; it is never changed from 1 here.
     */
    private int mSourceType = 1;
    /**
     * Path of opened folders, with the folder on screen on top; setNetDiskDentryStack can replace
     * it with a caller's stack, which is then mutated in place.
     */
    private Stack<NetDiskDentry> mNetDiskDentryStack;

    /**
     * Holds only the newest folder load; each new load unsubscribes it first.
     */
    private Subscription mDataSubscription;
    private Subscription mQuickUploadSubscription;

    /**
     * Filtered child list for each folder on the stack; PushToStackAction adds an entry when a
     * folder is pushed, and back() removes it when the folder is popped.
     */
    private HashMap<NetDiskDentry, List<NetDiskDentry>> mListCache = new HashMap<>();
    /**
     * Folder being moved; its id is hidden from every listing and takes priority over the batch
     * list below.
     */
    private NetDiskDentry mNetDiskDirForMove;
    private ArrayList<NetDiskDentry> mDentriesForBatchMove;

    public DirectoryListPresenterImpl(View view) {
        this.mView = view;
        this.mSourceType = 1;
        // mNetDiskSdk is field-injected here, before any load can use it.
        DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);
        mNetDiskDentryStack = new Stack<>();
    }

    @Override
    public void setNetDiskDentryStack(Stack<NetDiskDentry> netDiskDentryStack) {
        // Null arguments are ignored, so an earlier value stays; the batch setter below also
        // ignores an empty list.
        if (netDiskDentryStack != null) {
            mNetDiskDentryStack = netDiskDentryStack;
        }
    }

    @Override
    public void setNetDiskDirForMove(NetDiskDentry netDiskDirForMove) {
        if (netDiskDirForMove != null) {
            mNetDiskDirForMove = netDiskDirForMove;
        }
    }

    @Override
    public void setDentriesForBatchMove(ArrayList<NetDiskDentry> dentriesForBatchMove) {
        if (dentriesForBatchMove != null && dentriesForBatchMove.size() > 0) {
            mDentriesForBatchMove = dentriesForBatchMove;
        }
    }

    @Override
    public void getDirList() {
        // A null parent makes ensureNetDiskDentry fetch the root dentry, which PushToStackAction
        // then pushes onto the stack.
        getDirList(null);
    }

    private void getDirList( NetDiskDentry parent, Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> action) {
        getDirList(1, parent, action);
    }

    private void getDirList( NetDiskDentry parent, boolean isBack, Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> action) {
        getDirList(1, parent, isBack, action);
    }

    private void getDirList(final int loadingType, NetDiskDentry parent, Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> action) {
        getDirList(loadingType, parent, false, action);
    }

    /**
     * Core loader that every overload ends in; loadingType goes straight to the view's loading
     * state before any work starts.
     */
    private void getDirList(final int loadingType, NetDiskDentry parent, boolean isBack, Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> action) {
        mView.loading(loadingType);
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }

        // concatMap feeds the resolved folder into the list fetch, and both run on an IO thread.
        // doOnNext sits after observeOn, so the action (for example the stack push) runs on the
        // main thread before onNext updates the view, and getCurrentDirName already sees the new
        // top.
        mDataSubscription = ensureNetDiskDentry(parent, isBack)
                .concatMap(new Func1<NetDiskDentry, Observable<Pair<NetDiskDentry, List<NetDiskDentry>>>>() {
                    @Override
                    public Observable<Pair<NetDiskDentry, List<NetDiskDentry>>> call(NetDiskDentry netDiskDentry) {
                        return getDirListNet(netDiskDentry);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(action)
                .subscribe(new Subscriber<Pair<NetDiskDentry, List<NetDiskDentry>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets the error and loading state 2; the action never
                        // ran, so the stack and cache are unchanged.
                        mView.error(e);
                        mView.loading(2);
                    }

                    @Override
                    public void onNext(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
                        mView.setDirList(pair.second);
                        // Loading state 4 for a non-empty list, 3 for an empty one.
                        if (!pair.second.isEmpty()) {
                            mView.loading(4);
                        } else {
                            mView.loading(3);
                        }
                    }
                });
    }

    @Override
    public void getDirList(NetDiskDentry parentFolder) {
        // Opening a folder: once its list loads, the folder is pushed and its list cached.
        getDirList(parentFolder, new PushToStackAction());
    }

    public void getDirList(NetDiskDentry parentFolder, boolean isBack) {
        getDirList(parentFolder, isBack, new PushToStackAction());
    }

    @Override
    public void refreshCurrent(int loadingType) {
        NetDiskDentry parentFolder = null;
        if (!mNetDiskDentryStack.isEmpty()) {
            parentFolder = mNetDiskDentryStack.peek();
        }

        // Reloads the top folder, or the root if the stack is empty, with a no-op action so the
        // top is not pushed a second time.
        getDirList(loadingType, parentFolder, new Action1<Pair<NetDiskDentry, List<NetDiskDentry>>>() {
            @Override
            public void call(Pair<NetDiskDentry, List<NetDiskDentry>> netDiskDentryListPair) {

            }
        });
    }

    /**
     * @return true表示有上一页，否则直接返回
     */
    @Override
    public boolean back() {
        // False means there is nothing to go back to: the stack is empty, or its only entry is the
        // root.
        if (mNetDiskDentryStack.isEmpty() || (mNetDiskDentryStack.size() == 1 && NetDiskDaoManager.isRoot(mNetDiskDentryStack.peek()))) {
            // 根目录，不进行操作
            return false;
        }

        // With a single non-root entry the parent is not known locally, so the entry is popped and
        // reloaded with isBack. ensureNetDiskDentry then looks up its parent id, and the parent is
        // pushed once loaded; for example, [F] becomes [] and then [P], where P is F's parent.
        if (mNetDiskDentryStack.size() == 1) {
            // 查询父目录的ID
            NetDiskDentry top = mNetDiskDentryStack.pop();

            if (mListCache.containsKey(top)) {
                mListCache.remove(top);
            }

            getDirList(top, true);
            return true;
        }else {
            NetDiskDentry top = mNetDiskDentryStack.pop();
            mListCache.remove(top);
            NetDiskDentry currentTop = mNetDiskDentryStack.peek();
            // With stack [A, B, C], popping C leaves B on top, and B's cached list is shown
            // without a network call.
            List<NetDiskDentry> netDiskDentries = mListCache.get(currentTop);
            if (netDiskDentries != null) {
                mView.setDirList(netDiskDentries);
                if (!netDiskDentries.isEmpty()) {
                    mView.loading(4);
                } else {
                    mView.loading(3);
                }
            }else {
                // With no cached list, B is popped as well, because getDirList pushes it again
                // after reloading; without this pop B would sit on the stack twice.
                mNetDiskDentryStack.pop();
                getDirList(currentTop);
            }
        }

        return true;
    }

    @Override
    public void onDestroy() {
        if (mDataSubscription != null && !mDataSubscription.isUnsubscribed()) {
            mDataSubscription.unsubscribe();
        }

        if (mQuickUploadSubscription != null && !mQuickUploadSubscription.isUnsubscribed()) {
            mQuickUploadSubscription.unsubscribe();
        }
    }

    @Override
    public String getCurrentDirName(Context context) {
        // A one-entry stack is shown under the root name string, whatever that entry is; an empty
        // stack gives "".
        if (mNetDiskDentryStack.size() == 1) {
            return context.getString(R.string.netdisk_root_dir);
        } else if (!mNetDiskDentryStack.isEmpty()) {
            return mNetDiskDentryStack.peek().getName();
        } else {
            return "";
        }
    }

    @Override
    public void quickUpload(final String pMd5, final String pFileName, final NetDiskDentry pNetDiskDentry) {
        mView.loadingDlg();
        // The upload runs on an IO thread and results arrive on the main thread. A null result
        // shows the failure toast, and after the result onCompleted dismisses the dialog and
        // closes the view.
        mQuickUploadSubscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    String uid = ImUtil.getCurrentUserUid();
                    NetDiskDentry resultDentry = mNetDiskSdk.getNetDiskList().quickUpload(pMd5, pFileName, pNetDiskDentry, uid);
                    subscriber.onNext(resultDentry);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<NetDiskDentry>() {
            @Override
            public void onCompleted() {
                mView.dismissDlg();
                mView.close();
            }

            @Override
            public void onError(Throwable e) {
                mView.error(e);
                mView.dismissDlg();
            }

            @Override
            public void onNext(NetDiskDentry dentry) {
                if (dentry != null) {
                    mView.toast(R.string.netdisk_forward_success);
                } else {
                    mView.toast(R.string.netdisk_forward_failure);
                }
            }
        });
    }

    @Override
    public Stack<NetDiskDentry> getDentryStack() {
        // Returns the live stack itself, so a caller's changes affect navigation here.
        return mNetDiskDentryStack;
    }

    /**
     * Default action when a folder is opened: records the loaded folder as the new top and caches
     * its filtered list.
     */
    private class PushToStackAction implements Action1<Pair<NetDiskDentry, List<NetDiskDentry>>> {
        @Override
        public void call(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
            // 将当前的Dentry记录下来
            mNetDiskDentryStack.push(pair.first);
            mListCache.put(pair.first, pair.second);
        }
    }

    /**
     * Works out which folder to list. Null means the root; isBack means the parent of
     * parentDentry, built as a bare folder dentry carrying only the parent id and isDir 1. If
     * getDir throws a ResourceException, the given dentry is emitted unchanged, so that same
     * folder is listed again.
     */
    private Observable<NetDiskDentry> ensureNetDiskDentry(final NetDiskDentry parentDentry, final boolean isBack) {
        return Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                NetDiskDentry currentDentry = parentDentry;
                if (currentDentry == null) {
                    // 为空表示请求根目录
                    currentDentry = mNetDiskSdk.getNetDiskList().getRootDentry();
                } else if (isBack) {
                    // 此种情况表示返回
                    try {
                        NetDiskDentry netDiskDentry = mNetDiskSdk.getNetDiskList().getDir(parentDentry.getId(), 1);
                        currentDentry = new NetDiskDentry();
                        currentDentry.setId(netDiskDentry.getParentId());
                        currentDentry.setIsDir(1);
                    } catch (ResourceException e) {
                        e.printStackTrace();
                    }
                }

                subscriber.onNext(currentDentry);
                subscriber.onCompleted();
            }
        });
    }
    /**
     * 获取层级结构
     */
    private Observable<Pair<NetDiskDentry, List<NetDiskDentry>>> getDirListNet(final NetDiskDentry pNetDiskDentry) {
        // Children are sorted by name through ListSortOperator, paired with the folder they belong
        // to, then filtered.
        return Observable.create(new Observable.OnSubscribe<List<NetDiskDentry>>() {
            @Override
            public void call(Subscriber<? super List<NetDiskDentry>> subscriber) {
                try {
                    // The root fetched here is only logged; the listing comes from getListNet for
                    // the folder's own id.
                    NetDiskRoot root = mNetDiskSdk.getNetDiskList().getRoot(1);
                    if (root != null) {
                        Log.i(TAG, root.toString());
                    }
                    subscriber.onNext(mNetDiskSdk.getNetDiskList().getListNet(pNetDiskDentry.getId(), mSourceType));
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }

            }
        }).lift(new ListSortOperator(SortType.ByNameOrder)).map(new Func1<List<NetDiskDentry>, Pair<NetDiskDentry, List<NetDiskDentry>>>() {
            @Override
            public Pair<NetDiskDentry, List<NetDiskDentry>> call(List<NetDiskDentry> netDiskDentries) {
                return new Pair<>(pNetDiskDentry, netDiskDentries);
            }
        }).map(new Func1<Pair<NetDiskDentry, List<NetDiskDentry>>, Pair<NetDiskDentry, List<NetDiskDentry>>>() {
            @Override
            public Pair<NetDiskDentry, List<NetDiskDentry>> call(Pair<NetDiskDentry, List<NetDiskDentry>> pair) {
                // Builds the set of ids to hide: the single move folder, or else each folder among
                // the batch-move items. For example, batch items with id 5 (folder) and id 7
                // (file) give {5}.
                ArrayMap<Long, Boolean> dentryIdMap = null;
                if (mNetDiskDirForMove != null) {
                    dentryIdMap = new ArrayMap<>(1);
                    dentryIdMap.put(mNetDiskDirForMove.getId(), true);
                } else if (mDentriesForBatchMove != null){
                    dentryIdMap = new ArrayMap<>();
                    for (NetDiskDentry dentry : mDentriesForBatchMove) {
                        if (dentry.getIsDir() == 1) {
                            dentryIdMap.put(dentry.getId(), true);
                        }
                    }
                }
                // Keeps only folders whose id is not in that set; files are always dropped. With
                // {5}, children 5 (folder), 6 (folder) and 8 (file) yield [6].
                ArrayList<NetDiskDentry> list = new ArrayList<>();
                for (NetDiskDentry dentry : pair.second) {
                    if (dentry.getIsDir() == 1) {
                        if (dentryIdMap != null) {
                            if (dentryIdMap.get(dentry.getId()) == null) {
                                list.add(dentry);
                            }
                        } else {
                            list.add(dentry);
                        }
                    }
                }
                return new Pair<>(pair.first, list);
            }
        });
    }
}
