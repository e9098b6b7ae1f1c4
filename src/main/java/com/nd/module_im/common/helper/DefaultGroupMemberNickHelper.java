package com.nd.module_im.common.helper;

import android.text.TextUtils;

import com.nd.sdp.android.common.ui.uctextview.loader.UcTextViewLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The name a member shows in a group. The group's own nick names live in the IM part's group store, which is not in
 * the build: the member's user name stands for it (the member's id where the id isn't a number).
 */
public class DefaultGroupMemberNickHelper {
    public static Observable<CharSequence> getGroupMemberNameObs(String gid, String uid) {
        return Observable.fromCallable(() -> {
            if (TextUtils.isEmpty(uid) || !TextUtils.isDigitsOnly(uid)) {
                return (CharSequence) uid;
            }
            return UcTextViewLoader.withSync().uid(Long.parseLong(uid)).get();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
