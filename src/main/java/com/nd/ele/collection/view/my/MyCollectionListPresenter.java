/*
 * Loads the current user's collection list in pages of 20 from the collection service. Each
 * request runs on the io scheduler, and its result is handled on the ui scheduler. start shows the
 * full-screen loader and requests page 0, and onRefreshing requests page 0 without that loader.
 * onLoadingMore asks for the next page only while fewer rows are shown than the server total.
 * mPageNo decides whether a result replaces or extends the list, and every request is kept in
 * mSubscriptions so that unSubscribe cancels them all.
 */
package com.nd.ele.collection.view.my;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.CollectionInfo;
import com.nd.ele.collection.data.CollectionList;
import com.nd.ele.collection.service.protocol.DataLayer;
import com.nd.ele.collection.view.base.schedulers.BaseSchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MyCollectionListPresenter implements MyCollectionListContract.Presenter {

    private static final int PAGE_SIZE = 20;

    private final MyCollectionListContract.View mView;
    private final DataLayer.CollectionService mCollectionService;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions;

    /**
     * Index of the next page to request. It is reset to 0 by start and onRefreshing and advanced
     * only after a non-empty response, so 0 means the next result replaces the list.
     */
    private int mPageNo;
    /**
     * Server total from the last non-empty response. It starts at 0, so a load-more before any
     * result just hides the indicator.
     */
    private int mTotalCount;

    public MyCollectionListPresenter(DataLayer.CollectionService collectionService, MyCollectionListContract.View view, BaseSchedulerProvider schedulerProvider) {
        mCollectionService = collectionService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        mPageNo = 0;
        getMyCollectionList();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void onRefreshing() {
        mPageNo = 0;
        getMyCollectionList();
    }

    @Override
    public void onLoadingMore(int currentSize) {
        // Example: with a total of 45 and 40 rows shown, page 2 is requested; once 45 rows are
        // shown, the indicator is simply turned off.
        if (currentSize < mTotalCount) {
            mView.setLoadingMoreIndicator(true);
            getMyCollectionList();
        } else {
            mView.setLoadingMoreIndicator(false);
        }
    }

    private void getMyCollectionList() {
        Subscription getMyCollectionListSubscription = mCollectionService.getMyCollectionList(null, mPageNo, PAGE_SIZE)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<CollectionList>() {
                    @Override
                    public void call(CollectionList collectionList) {
                        mView.setLoadingIndicator(false);

                        // A null list or a total of 0 or less shows the empty tip and leaves
                        // mPageNo and mTotalCount unchanged.
                        if (isCollectionListEmpty(collectionList)) {
                            mView.showEmptyView(R.string.ele_my_collect_my_collect_list_empty);
                            return;
                        }

                        List<CollectionInfo> tempList = collectionList.getItems();
                        if (tempList == null) {
                            tempList = new ArrayList<>();
                        }

                        mTotalCount = collectionList.getTotal();
                        // After page 0 arrives, mPageNo is 1, so later results are appended; a
                        // refresh resets it to 0, and the next result replaces the rows.
                        if (isLoadingMore()) {
                            mView.setLoadingMoreIndicator(false);
                            mView.addCollectionList(tempList);
                        } else {
                            mView.addCollectionListAndClearOld(tempList);
                        }

                        mPageNo++;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        // The page number is not advanced on failure, so a later load-more asks
                        // for the same page again.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        // clear on a CompositeSubscription unsubscribes its members but keeps it usable, so
        // requests made after onStart are still tracked.
        mSubscriptions.add(getMyCollectionListSubscription);
    }

    private boolean isCollectionListEmpty(CollectionList collectionList) {
        return collectionList == null || collectionList.getTotal() <= 0;
    }

    private boolean isLoadingMore() {
        return mPageNo > 0;
    }
}
