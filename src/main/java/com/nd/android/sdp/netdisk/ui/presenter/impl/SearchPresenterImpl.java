/*
 * Runs file searches for the search screen in two modes: by keyword, paged with an update-time
 * cursor, and by file category, paged by offset. Both modes share one Subscription, so starting
 * either cancels whatever search is still running. Both do the lookup on an IO thread through
 * NetDiskDaoManager and hand the page to the View on the main thread. mType and mKeyword record
 * which mode ran last, for getType and getKeyword.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.netdisk.sdk.common.util.NetDiskDaoManager;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesOrder;
import com.nd.android.sdp.netdisk.sdk.model.strategy.GetFilesSort;
import com.nd.android.sdp.netdisk.ui.presenter.SearchPresenter;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索相关逻辑处理
 */
public class SearchPresenterImpl implements SearchPresenter {

    private static final String TAG = SearchPresenterImpl.class.getSimpleName();

    private final View mView;

    private Subscription mSearchSubscription;

    private int mType = 0;
    private String mKeyword;
    /**
     * Cursor for keyword paging. It is cleared when a search starts at offset 0 and set to the
     * last delivered item's update timestamp after each non-empty page.
     */
    private String mUpdateTimeStamp;

    /**
     * Passed unchanged to every NetDiskDaoManager query.
     */
    private int mSourceType;
    public SearchPresenterImpl(View view,int sourceType) {
        mSourceType = sourceType;
        mView = view;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public void search(final String keyword, final int offset) {
        // An empty or null keyword only resets the keyword and cursor. No query runs and the
        // view's loading state is not touched.
        if (TextUtils.isEmpty(keyword)) {
            mKeyword = "";
            mUpdateTimeStamp = "";
            return;
        }
        mView.loading(true);
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        mType = 0;
        mKeyword = keyword;
        // Only the first page resets the cursor; later pages continue from the timestamp stored by
        // the previous onNext. For example, a first page ending with an item stamped T makes the
        // next call with offset 20 query from T.
        if (offset == 0) {
            mUpdateTimeStamp = "";
        }
        final String queryKeyword = mKeyword;
        final String queryTimeStamp = mUpdateTimeStamp;
        mSearchSubscription = Observable.create(new Observable.OnSubscribe<List<NetDiskDentry>>() {
            @Override
            public void call(Subscriber<? super List<NetDiskDentry>> subscriber) {
                try {
                    // The keyword and cursor are captured when search was called, and the cursor
                    // is advanced on the main thread when the page is delivered.
                    List<NetDiskDentry> searchFileDentryList = NetDiskDaoManager.getInstance().searchFile(queryKeyword, queryTimeStamp,mSourceType);
                    if (searchFileDentryList != null && !searchFileDentryList.isEmpty()) {
                        Log.i(TAG, "getSearchObservable :: searchFile :: result size-->" + searchFileDentryList.size());
                    }

                    subscriber.onNext(searchFileDentryList);
                } catch (ResourceException e) {
                    Log.w(TAG, "searchFileRecursion Exception", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NetDiskDentry>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error hides the loading indicator here because onCompleted does
                        // nothing in this subscriber.
                        mView.error(e);
                        mView.loading(false);
                    }

                    @Override
                    public void onNext(List<NetDiskDentry> netDiskDentries) {
                        if (netDiskDentries != null && !netDiskDentries.isEmpty()) {
                            mUpdateTimeStamp = netDiskDentries.get(netDiskDentries.size() - 1).getUpdateTimeStamp();
                        }
                        // offset is not sent to searchFile; it only decides whether the page
                        // replaces the list or extends it.
                        if (offset > 0) {
                            mView.addNetDiskDentries(netDiskDentries);
                        } else {
                            mView.setNetDiskDentries(netDiskDentries);
                        }
                        mView.loading(false);
                    }
                });
    }

    /**
     * Lists files of one category. Any type other than 101 to 104 falls back to "DOCUMENT": for
     * example, 103 queries "PICTURE" and 100 queries "DOCUMENT". The keyword and cursor are
     * cleared, so getKeyword returns an empty string afterwards. Each call fetches 20 items from
     * offset, newest update time first.
     */
    @Override
    public void searchWithType(int type, final int offset) {
        mView.loading(true);
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        mType = type;
        mKeyword = "";
        mUpdateTimeStamp = "";

        String searchType = "DOCUMENT";
        switch (type) {
            case 101:
                searchType = "MUSIC";
                break;
            case 102:
                searchType = "VIDEO";
                break;
            case 103:
                searchType = "PICTURE";
                break;
            case 104:
                searchType = "OTHER";
                break;
        }

        final String finalSearchType = searchType;
        mSearchSubscription = Observable.create(new Observable.OnSubscribe<List<NetDiskDentry>>() {
            @Override
            public void call(Subscriber<? super List<NetDiskDentry>> subscriber) {
                try {
                    subscriber.onNext(NetDiskDaoManager.getInstance().getFileList(finalSearchType, GetFilesOrder.UPDATE_TIME, GetFilesSort.DESC, offset, 20,mSourceType).buildNetDiskDentryList());
                } catch (ResourceException e) {
                    Log.w(TAG, "searchFileRecursion Exception", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NetDiskDentry>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.error(e);
                        mView.loading(false);
                    }

                    @Override
                    public void onNext(List<NetDiskDentry> netDiskDentries) {
                        // No cursor is recorded in this mode; paging relies only on the offset
                        // passed to getFileList.
                        if (offset > 0) {
                            mView.addNetDiskDentries(netDiskDentries);
                        } else {
                            mView.setNetDiskDentries(netDiskDentries);
                        }
                        mView.loading(false);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The handle is unsubscribed without checking its state and then nulled, so a later search
        // starts with nothing to cancel.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
            mSearchSubscription = null;
        }
    }

}
