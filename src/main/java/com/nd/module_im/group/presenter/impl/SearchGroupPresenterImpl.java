/*
 * Searches groups by keyword and tag on the IO scheduler and reports the results, errors and
 * completion to the view on the main thread. Searches made while not scrolling pass through a
 * PublishSubject debounced by 500 ms, so only the last request in a burst of typing runs.
 * Scrolling (paging) requests run at once. startSearchGroupAsync keeps one search alive by
 * cancelling the previous one. Every subscription is tracked in a CompositeSubscription, which
 * release tears down.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.module_im.group.presenter.ISearchGroupPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Implemented class of SearchGroupPresenter
 */
public class SearchGroupPresenterImpl implements ISearchGroupPresenter {

    /**
     * Feeds non-scrolling search requests into the debounce pipeline that the constructor builds.
     */
    private final PublishSubject<SearchGroupParam> mSearchSubject = PublishSubject.create();
    private ISearchGroupView mView;
    /**
     * The search currently in flight. Each new search replaces it and cancels the old one.
     */
    private Subscription searchGroupSubscription;
    private CompositeSubscription compositeSubscription;
    private Subscription recommendGroupSubscription;

    public SearchGroupPresenterImpl(ISearchGroupView pView) {
        mView = pView;
        compositeSubscription = new CompositeSubscription();
        // Debounce waits for 500 ms with no new request. For example, calls at 0, 200 and 400 ms
        // produce a single search, using the parameters from the 400 ms call, at about 900 ms.
        Subscription searchGroupSub = mSearchSubject.debounce(500, TimeUnit.MILLISECONDS).subscribe(
                new Action1<SearchGroupParam>() {
                    @Override
                    public void call(SearchGroupParam param) {
                        if (param != null) {
                            startSearchGroupAsync(param.key, param.tag, param.start, param.size, param.append);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashReportManager.postException(throwable);
                    }
                });
        // Tracking the pipeline in the composite means release stops the debouncing as well as the
        // searches.
        compositeSubscription.add(searchGroupSub);
    }

    @Override
    public void searchGroupByKey(String pKeyWord, int groupTag, int pStart, int pSize, boolean pIsScrolling) {
        // Paging bypasses the debounce so the next page loads immediately. The scrolling flag
        // travels through to onSearchResult so the view can tell a page that follows on from a
        // fresh result.
        if (pIsScrolling) {
            startSearchGroupAsync(pKeyWord, groupTag, pStart, pSize, pIsScrolling);
        } else {
            mSearchSubject.onNext(new SearchGroupParam(pKeyWord, groupTag, pStart, pSize, pIsScrolling));
        }
    }

    /**
     * This is synchronized because it is called both directly and from the debounce subscriber,
     * which runs on a scheduler thread, and both paths swap searchGroupSubscription.
     */
    private synchronized void startSearchGroupAsync(String pKeyWord, int groupTag, int pStart, int pSize, final boolean pIsScrolling) {
        Observable<List<Group>> observable = getSearchGroupObservable(pKeyWord, groupTag, pStart, pSize);
        // Cancelling the previous query keeps an older, slower response from overwriting newer
        // results. Removing it keeps the composite from growing with every search.
        if (searchGroupSubscription != null) {
            searchGroupSubscription.unsubscribe();
            compositeSubscription.remove(searchGroupSubscription);
        }
        searchGroupSubscription = observable.subscribe(new Subscriber<List<Group>>() {
            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.onSearchComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.onSearchError(e);
                }

                if (e != null) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(List<Group> pGroups) {
                if (mView != null) {
                    // The scrolling flag of the request that produced these groups is passed along
                    // with them.
                    mView.onSearchResult(pGroups, pIsScrolling);
                }
            }
        });
        compositeSubscription.add(searchGroupSubscription);
    }

    private Observable<List<Group>> getSearchGroupObservable(final String pKeyWord, final int groupTag, final int pStart, final int pSize) {
        return Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> pSubscriber) {
                try {
                    // This is a blocking SDK call. It runs on the IO scheduler because of the
                    // subscribeOn below.
                    List<Group> groupList = _IMManager.instance.getMyGroups().searchGroupWithTag(GroupSearchType.GroupSearchByKeyword,
                            pKeyWord, pStart, pSize, groupTag);
                    // A null list is reported as an error carrying a localized not-found message.
                    // An empty list, by contrast, goes to onNext normally.
                    if (groupList == null) {
                        pSubscriber.onError(new Throwable(AppFactory.instance().getApplicationContext().getString(R.string.im_chat_group_not_found_by_keyword)));
                        return;
                    }
                    pSubscriber.onNext(groupList);
                } catch (Exception e) {
                    e.printStackTrace();
                    pSubscriber.onError(e);
                } finally {
                    // Completion is signalled in both the success and the error case. Rx ignores
                    // events after an error, so the view gets either onSearchResult followed by
                    // onSearchComplete, or only onSearchError.
                    pSubscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Builds a page query for hot groups. Unlike the keyword search, it passes a null list
     * straight to onNext.
     */
    private Observable<List<Group>> getRecommendGroupObservable(final int pStart, final int pSize) {
        return Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> pSubscriber) {
                try {
                    List<Group> groupList = _IMManager.instance.getMyGroups().getHotGroup(pStart, pSize);
                    pSubscriber.onNext(groupList);
                } catch (Exception e) {
                    e.printStackTrace();
                    pSubscriber.onError(e);
                } finally {
                    pSubscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Unsubscribing the composite stops the debounce pipeline and any running search. Setting
        // the field to null makes later release calls do nothing.
        if (null != compositeSubscription) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

    /**
     * A snapshot of one search request carried through the subject; append holds the scrolling
     * flag.
     */
    private static class SearchGroupParam {
        int start;
        int size;
        boolean append;
        String key;
        int tag;

        public SearchGroupParam(String key, int tag, int start, int size, boolean append) {
            this.key = key;
            this.start = start;
            this.size = size;
            this.append = append;
            this.tag = tag;
        }
    }
}
