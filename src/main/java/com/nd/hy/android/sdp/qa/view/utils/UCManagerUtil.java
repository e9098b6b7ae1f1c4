/*
 * Reads the logged-in user's id and avatar from the UCManager singleton and looks up display names
 * by uid through UcTextViewLoader, with remark names preferred. A user counts as logged in only
 * when UCManager has a current user, and getUserId and getUserAvatar return an empty string when
 * there is none. Name lookups come in three forms: a blocking call, a binding straight into a
 * TextView, and a background lookup that reports to an IDisplayUserName on the main thread.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.view.IDisplayUserName;
import com.nd.sdp.android.common.ui.uctextview.loader.UcTextViewLoader;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UCManagerUtil {

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    /**
     * Reads the uid without the login check that getUserId makes, so a current user must be
     * present when this is called.
     */
    public static long getCurrentUserId() {
        return UCManager.getInstance().getCurrentUser().getUser().getUid();
    }

    public static String getUserId() {
        return isUserLogin() ? String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()) : "";
    }

    public static String getUserAvatar() {
        String avatar = "";

        if (isUserLogin()) {
            // Asks for the avatar at size 80 with an empty first argument; when nobody is logged
            // in the empty string set above is returned.
            avatar = UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 80);
        }
        return avatar;
    }

    public static String getAvatarWithUid(long uid, int width) {
        return UCManager.getInstance().getAvatarWithUid(uid, null, width);
    }

    /**
     * Blocking lookup with remark names enabled, shared by getUserNameWithRemarkSync and the
     * background path of getUserNameSync.
     */
    private static CharSequence getUserNameCharSequenceWithRemarkSync(long uid) {
        return UcTextViewLoader.withSync()
                .uid(uid)
                .showRemarkName(true)
                .get();
    }

    /**
     * 通过uid获取用户名(RemarkName优先)
     *
     * @param uid 人员id
     * @return 用户名
     */
    public static String getUserNameWithRemarkSync(long uid) {
        CharSequence charSequence = getUserNameCharSequenceWithRemarkSync(uid);
        // A null result from the loader is returned as null, not as an empty string.
        return charSequence != null ? charSequence.toString() : null;
    }

    /**
     * 通过uid获取用户名(RemarkName优先)
     *
     * @param context 上下文信息
     * @param uid  人员id
     * @param view 内层赋值，设置到Textview
     */
    public static void setUserNameById(Context context, long uid, TextView view) {
        UcTextViewLoader.with(context).uid(uid)
                .showRemarkName(true)
                .into(view);
    }

    public static void getUserNameSync(final long userId, final IDisplayUserName callback) {
        // The lookup runs inside the subscription, so it happens on the io scheduler chosen below
        // rather than on the calling thread.
        Observable<CharSequence> observable = Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                subscriber.onNext(getUserNameCharSequenceWithRemarkSync(userId));
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // When the lookup fails the callback still gets the uid as text, so uid 1024
                    // is shown as "1024".
                    callback.displayUserName(String.valueOf(userId));
                }
            }

            @Override
            public void onNext(CharSequence charSequence) {
                if (callback != null) {
                    callback.displayUserName(charSequence);
                }
            }
        });
    }
}
