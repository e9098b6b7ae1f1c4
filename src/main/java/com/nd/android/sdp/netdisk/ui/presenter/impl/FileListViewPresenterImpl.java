/*
 * Loads the entries of a net disk folder, or one file's record, on the io scheduler and hands the
 * results to a View on the main thread, reporting loading statuses 1 to 4 through it. onViewShow
 * updates the view's title and stack, cancels any folder load still running, and starts
 * getDentries, which fetches through getDentriesNet, sorts by mSortType and delivers a
 * ParamForGetNetDentries. getFile reads one record from NetDiskDaoManager into a one-item list,
 * and sort re-sorts a list the view already holds. Only one folder load is kept in
 * mGetSpecificListSubscription, while getFile loads collect in mSubscriptions, and onDestroy
 * cancels both.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.operator.ListSortOperator;
import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * FileListView的Presenter实现类
 * <p>
 * Loading status values: 1 loading, 2 error, 3 no item, 4 finished.
 */
public class FileListViewPresenterImpl implements FileListViewPresenter {
    private static final String TAG = "FileListViewPresenter";
    @Inject
    NetDiskSdk mNetDiskSdk;
    private final View mView;
    /**
     * Holds the single folder load in flight; it is cancelled before a new onViewShow load and
     * cleared when that load ends.
     */
    private Subscription mGetSpecificListSubscription;
    /**
     * Holds getFile loads and is created lazily by getSubscriptions.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Applied to each folder load in getDentries; set by setSortType, or by sort once its sort
     * completes.
     */
    private SortType mSortType = SortType.ByNameOrder;
    /**
     * Passed to every DAO and SDK lookup so that they read from the same source.
     */
    protected int mSourceType;

    private CompositeSubscription getSubscriptions() {
        // In RxJava an unsubscribed CompositeSubscription unsubscribes anything added to it at
        // once, so a fresh container is made after onDestroy.
        if (mSubscriptions == null || mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
        return mSubscriptions;
    }

    public FileListViewPresenterImpl(View pView,int pSourceType) {
        mView = pView;
        this.mSourceType = pSourceType;
        // Injection runs in the constructor, so mNetDiskSdk is set before any load can use it.
        DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);
    }

    @Override
    public void sort(final List<NetDiskDentry> pNetDiskDentries, final SortType pSortType, boolean needLoading) {
        // While the view shows status 2 (error), sort does nothing, so a sorted list never
        // replaces the error state.
        if (mView.getLoadingStatus() == 2)
            return;
        if (needLoading) {
            mView.setLoadingStatus(1);
        }
        // The just-emitted list passes through ListSortOperator on an io thread and is delivered
        // on the main thread.
        Observable.just(pNetDiskDentries)
                .lift(new ListSortOperator(pSortType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<NetDiskDentry>>() {
                    @Override
                    public void onCompleted() {
                        // This checks the original argument, so a null list ends with status 4 and
                        // only a non-null empty list gives 3; mSortType changes only after a
                        // successful sort.
                        if (pNetDiskDentries != null && pNetDiskDentries.isEmpty()) {
                            mView.setLoadingStatus(3);
                        } else {
                            mView.setLoadingStatus(4);
                        }
                        mSortType = pSortType;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        mView.getDataComplete();
                    }

                    @Override
                    public void onNext(List<NetDiskDentry> pNetDiskDentries) {
                        mView.refreshDiskDentries(pNetDiskDentries);
                        mView.getDataComplete();
                    }
                });
    }

    @Override
    public void getFile(final long id){
        // Status 1 is shown while the lookup runs.
        getFile(id, 1);
    }

    @Override
    public void getFile(final long id,final int type) {
        mView.setLoadingStatus(type);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<NetDiskDentry>() {
            @Override
            public void call(Subscriber<? super NetDiskDentry> subscriber) {
                try {
                    // A null record emits nothing, so only onCompleted runs, setting status 4 and
                    // leaving the view's list unchanged.
                    ResultFile file = NetDiskDaoManager.getInstance().getFile(id,mSourceType);
                    if(file != null) {
                        subscriber.onNext(file.buildNetDiskDentry());
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    // onCompleted is also called after onError, but Rx drops any event after the
                    // first terminal one, so the view keeps status 2.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NetDiskDentry>() {
                    @Override
                    public void onCompleted() {
                        mView.setLoadingStatus(4);
                        mView.getDataComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.setLoadingStatus(2);
                        mView.error(e);
                        mView.getDataComplete();
                    }

                    @Override
                    public void onNext(NetDiskDentry file) {
                        // The single record is wrapped in a list so the view takes it through the
                        // same setter used for folder contents.
                        ArrayList<NetDiskDentry> list = new ArrayList<>();
                        list.add(file);
                        mView.setNetDiskDentries(list);
                    }
                });
        // Tracked so that onDestroy can cancel a lookup that is still running.
        getSubscriptions().add(subscription);
    }

    @Override
    public void setSortType(SortType pSortType) {
        this.mSortType = pSortType;
    }

    @Override
    public void onDestroy() {
        // Cancelling both kinds of load stops their callbacks from reaching the view after
        // destruction; the nulled container is rebuilt by getSubscriptions on later use.
        if (mGetSpecificListSubscription != null) {
            mGetSpecificListSubscription.unsubscribe();
            mGetSpecificListSubscription = null;
        }
        if(mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
    }

    @Override
    public void onViewShow(NetDiskDentry pNetDiskDentry) {
        // Status 1 is shown while the folder loads.
        onViewShow(pNetDiskDentry, 1);
    }

    @Override
    public void onViewShow(NetDiskDentry pNetDiskDentry, int loadingStatus) {
        // The title and stack are updated before loading starts, so a null entry is pushed as-is
        // and the resolved root is pushed again in onNext.
        mView.setTitle(pNetDiskDentry);
        mView.setLoadingStatus(loadingStatus);
        mView.pushToStack(pNetDiskDentry);
        // This cancels the previous folder load so that its late result cannot overwrite the
        // folder now shown.
        if (mGetSpecificListSubscription != null && !mGetSpecificListSubscription.isUnsubscribed()) {
            mGetSpecificListSubscription.unsubscribe();
        }
        mGetSpecificListSubscription = getDentries(pNetDiskDentry);
    }

    @Override
    public SortType getSortType() {
        return mSortType;
    }

    private Subscription getDentries(final NetDiskDentry pNetDiskDentry) {
        // There is only one source; mergeDelayError would hold its errors until every source in
        // the list had finished.
        List<Observable<ParamForGetNetDentries>> observables = new ArrayList<>();
        observables.add(getDentriesNet(pNetDiskDentry));
        return Observable.mergeDelayError(Observable.from(observables))
                .map(new Func1<ParamForGetNetDentries, ParamForGetNetDentries>() {
                    @Override
                    public ParamForGetNetDentries call(ParamForGetNetDentries pParamForGetNetDentries) {
                        // Sorting uses mSortType as it stands when the result arrives on the io
                        // thread, not when the load started.
                        pParamForGetNetDentries.mNetDiskDentries = ListSortOperator.sort(pParamForGetNetDentries.mNetDiskDentries, mSortType);
                        return pParamForGetNetDentries;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ParamForGetNetDentries>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field marks that no folder load is in flight.
                        mGetSpecificListSubscription = null;
                        mView.getDataComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mGetSpecificListSubscription = null;
                        e.printStackTrace();
                        mView.error(e);
                        mView.setLoadingStatus(2);
                        mView.getDataComplete();
                    }

                    @Override
                    public void onNext(ParamForGetNetDentries pParamForGetNetDentries) {
                        // A null argument asked for the root, so the root resolved in
                        // getDentriesNet becomes the view's root and is pushed onto the stack.
                        if (pNetDiskDentry == null) {
                            mView.setRootDentry(pParamForGetNetDentries.mParentDentry);
                            mView.pushToStack(pParamForGetNetDentries.mParentDentry);
                        }
                        mView.setNetDiskDentries(pParamForGetNetDentries.mNetDiskDentries);
                        mView.setLoadingStatus(pParamForGetNetDentries.mLoadingStatus);
                    }
                });
    }

    private Observable<ParamForGetNetDentries> getDentriesNet(final NetDiskDentry pNetDiskDentry) {

        return Observable.create(new Observable.OnSubscribe<ParamForGetNetDentries>() {
            @Override
            public void call(Subscriber<? super ParamForGetNetDentries> subscriber) {
                try {
                    NetDiskDentry dentry = pNetDiskDentry;
                    if (dentry == null) {
                        // A null entry means the root is listed, and it is fetched from the SDK.
                        dentry = mNetDiskSdk.getNetDiskList().getRootDentry();
                    }
                    // The root is fetched here only to be logged.
                    NetDiskRoot root = mNetDiskSdk.getNetDiskList().getRoot(mSourceType);
                    if(root != null) {
                        Log.i(TAG, root.toString());
                    }
                    List<NetDiskDentry> dentries = mNetDiskSdk.getNetDiskList().getListNet(dentry.getId(), mSourceType);
                    // Example: an empty list gives 3 and three entries give 4; a null list makes
                    // the ParamForGetNetDentries constructor throw, and the catch turns that into
                    // onError and status 2.
                    int loadingStatus = 2;
                    if (dentries != null) {
                        if (dentries.isEmpty()) {
                            loadingStatus = 3;
                        } else {
                            loadingStatus = 4;
                        }
                    }
                    subscriber.onNext(new ParamForGetNetDentries(dentry, dentries, loadingStatus));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Carries the listed folder, its entries and the derived loading status from the io thread to
     * the main thread.
     */
    public static class ParamForGetNetDentries {
        private NetDiskDentry mParentDentry;
        private int mLoadingStatus;
        private List<NetDiskDentry> mNetDiskDentries;

        public ParamForGetNetDentries(NetDiskDentry pParentDentry, List<NetDiskDentry> pNetDiskDentries, int pLoadingStatus) {
            mLoadingStatus = pLoadingStatus;
            // A null parent or list throws here, which getDentriesNet's catch reports as an error.
            if (pParentDentry == null || pNetDiskDentries == null) {
                throw new IllegalArgumentException();
            }
            mParentDentry = pParentDentry;
            mNetDiskDentries = pNetDiskDentries;
        }
    }


}
