/*
 * Runs an exact account search for a phone-style keyword and hands the users related to that
 * account to the View. searchResult posts a tracking event, then builds an RxJava Observable that
 * normalizes the keyword, looks the account up through NdUc, collects related users other than the
 * current one with their cached display names, and emits the list or an error. The work runs on
 * the IM network scheduler and the View is called back on the Android main thread.
 * searchSubscription is shared: searchResult will not start while it is active, and release
 * cancels it.
 */
package com.nd.im.friend.ui.presenter.impl;

import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.friend.ui.presenter.ExactSearchResult;
import com.nd.im.friend.ui.presenter.IFriendExactSearchPresenter;
import com.nd.im.friend.ui.util.EventPoster;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.AccountPublicInfo;
import com.nd.uc.account.bean.AccountRelation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FriendExactSearchPresenter implements IFriendExactSearchPresenter {

    /**
     * Set once by the constructor; getContext and both notify callbacks are called on it, so it
     * must not be null.
     */
    IFriendExactSearchPresenter.View view;

    Subscription searchSubscription;

    public FriendExactSearchPresenter(View view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Cancelling an active search stops any pending callback to the view, and a later
        // searchResult call can then start a new search.
        if (searchSubscription != null) {
            if (!searchSubscription.isUnsubscribed()) {
                searchSubscription.unsubscribe();
            }
        }
    }

    @Override
    public void searchResult(final String keyword) {
        // A call made while a search is still running is dropped, not queued. Under RxJava 1 a
        // subscription reports unsubscribed once its completion or error callback has run, so a
        // finished search does not block the next one.
        if (searchSubscription != null) {
            if (!searchSubscription.isUnsubscribed()) {
                return;
            }
        }
        // Tracking is best effort: any failure here is only printed, and the search still runs.
        try {
            JSONObject paramJsonObj = new JSONObject();
            paramJsonObj.put("action", "add_friend_search");
            paramJsonObj.put("content", keyword);
            EventPoster.INSTANCE.postTrackingEvent(view.getContext(), null, paramJsonObj);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        searchSubscription = Observable.create(new Observable.OnSubscribe<List<ExactSearchResult>>() {
            @Override
            public void call(Subscriber<? super List<ExactSearchResult>> subscriber) {
                // A null or empty keyword fails at once with an error and no network call.
                if (TextUtils.isEmpty(keyword)) {
                    subscriber.onError(new Exception("input is null"));
                    return;
                }
                // Spaces are removed and a country prefix is added unless a plus is present: "138
                // 0000 0000" becomes "+8613800000000", "8613800000000" becomes "+8613800000000",
                // and "+1 555" stays "+1555". Because every "+86" string also starts with "+",
                // only the leading plus and the "86" check decide the result.
                String displayName = keyword.replace(" ", "");
                boolean ph1 = displayName.startsWith("+86");
                boolean ph2 = displayName.startsWith("+");
                boolean ph3 = displayName.startsWith("86");
                if (!ph1 && !ph2) {
                    if (ph3) {
                        displayName = "+" + displayName;
                    } else {
                        displayName = "+86" + displayName;
                    }
                }

                try {
                    List<ExactSearchResult> toCList = new ArrayList<>();
                    Logger.v("FriendExactSearchPresenter", "query num " + displayName);
                    AccountPublicInfo accountPublicInfo = NdUc.getIAccountManager().getAccountPublicInfoByLoginCredential(displayName, null);
                    // When no account matches, the search ends with an error before any relation
                    // lookup.
                    if (!accountPublicInfo.isHasAccount()) {
                        subscriber.onError(new Exception("uc no found user"));
                        return;
                    } else {
                        long accountId = accountPublicInfo.getAccountId();
                        List<? extends AccountRelation> relationDtos = NdUc.getIAccountManager().getAccountRelationList(accountId, 0, 100, null);

                        // The searcher's own user id is skipped, so a search for one's own number
                        // can end with an empty list.
                        for (AccountRelation auth : relationDtos) {
                            if (UCManager.getInstance().getCurrentUserId() == (auth.getUserId())) {
                                continue;
                            }
                            Logger.v("FriendExactSearchPresenter", "query isHasAccount and print ");
                            // Blocking for the first display name is allowed here because this
                            // code runs on the network scheduler, not the main thread.
                            CharSequence finalName = ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, String.valueOf(auth.getUserId()))
                                    .toBlocking().first();
                            toCList.add(new ExactSearchResult(auth.getUserId(), auth.getAccountId(), finalName.toString()));
                        }
                        // An empty list is reported as an error, so the view's success callback
                        // always receives at least one result.
                        if (toCList.size() == 0) {
                            subscriber.onError(new Exception("list.size() == 0"));
                        } else {
                            subscriber.onNext(toCList);
                            subscriber.onCompleted();
                        }
                    }
                } catch (Throwable e) {
                    // Any thrown failure reaches the view as a new Exception with no message; the
                    // caught one is only printed.
                    e.printStackTrace();
                    subscriber.onError(new Exception());
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExactSearchResult>>() {
                    @Override
                    public void call(List<ExactSearchResult> toCList) {
                        view.notifyFriendGroupListSuccess(toCList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable is printed when present and passed to the view either way.
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        view.notifySearchListFail(throwable);
                    }
                });
    }
}
