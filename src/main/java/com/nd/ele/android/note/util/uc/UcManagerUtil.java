/*
 * Wraps UCManager and UcTextViewLoader to get the current user's id and avatar, any user's avatar,
 * and user names with remark names turned on. Names can be bound straight into a TextView, fetched
 * synchronously, or fetched on an IO thread. In the async case the result is delivered to a
 * callback on the main thread. When nobody is signed in, the current-user getters return 0 or an
 * empty string instead of failing.
 */
package com.nd.ele.android.note.util.uc;

import android.content.Context;
import android.widget.TextView;

import com.nd.sdp.android.common.ui.uctextview.loader.UcTextViewLoader;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户信息相关
 */
public class UcManagerUtil {

    /**
     * 获取用户头像
     */
    public static String getAvatarWithUid(long userId) {
        return UCManager.getInstance().getAvatarWithUid(userId, null, 80);
    }



    private static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    public static long getUserId() {
        // 0 when nobody is logged in.
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getUid() : 0L;
    }

    public static String getCurrentUserAvatar() {
        // Empty string when nobody is logged in.
        return isUserLogin() ? UCManager.getInstance().getCurrentUser().getUser().getAvatar("", 80) : "";
    }

    /**
     * 通过用户id设置用户名
     */
    public static void setUserNameById(Context context, long userId, TextView textView) {
        UcTextViewLoader.with(context)
                .uid(userId)
                .showRemarkName(true).into(textView);
    }

    /**
     * 通过用户id获取用户名
     */
    public static String getUserNameWithRemarkSync(final long userId) {
        // Blocks the calling thread; a null loader result stays null rather than becoming the text
        // "null".
        CharSequence result = getUserNameWithRemarkSyncInternal(userId);
        return result != null ? result.toString() : null;
    }

    private static CharSequence getUserNameWithRemarkSyncInternal(long userId) {
        CharSequence result = UcTextViewLoader.withSync()
                .uid(userId)
                .showRemarkName(true).get();
        return result;
    }

    /**
     * 异步获取用户名称
     */
    public static void getUserNameAsync(final long userId, final IDisplayUserName callback) {

        // The lookup runs on the IO scheduler and the callback runs on the main thread; with a
        // null callback the result is dropped.
        Observable
                .create(new Observable.OnSubscribe<CharSequence>() {
                    @Override
                    public void call(Subscriber<? super CharSequence> subscriber) {
                        subscriber.onNext(getUserNameWithRemarkSyncInternal(userId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // On failure the raw id is shown instead, e.g. 12345 becomes "12345".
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
