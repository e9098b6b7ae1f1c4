package com.nd.im.friend.ui.helper;

import android.content.Context;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.ui.util.ToastUtils;
import com.nd.sdp.android.im.friend_ui.R;
import com.nd.sdp.im.common.executor.ImComExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Asks the person of a uid to become the user's friend (with a message, which may be null) and tells the user
 * whether the request went out; a friend already is told so and gets no request.
 */
public final class AddFriendManager {
    private AddFriendManager() {
    }

    public static void startAddFriend(final Context context, final String uid, final String message, final String source) {
        if (MyFriendsImpl.getInstance().getFriendLocal(uid) != null) {
            ToastUtils.display(context, R.string.im_friend_already_friend);
            return;
        }
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    MyFriendsImpl.getInstance().addFriendRequest(uid, message);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ToastUtils.display(context, R.string.im_friend_request_sent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.display(context, R.string.im_friend_request_failed);
                    }
                });
    }
}
