/*
 * Enum singleton relaying online-status query results to subscribers. Each incoming IMOnlineInfo
 * is copied field by field into a UserOnlineInfo and published, and a null result is published as
 * null.
 */
package com.nd.android.coresdk.business.queryOnlineStatus;

import com.nd.sdp.im.transportlayer.aidl.outstream.IMOnlineInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum QueryOnLineStatusPublishSubject {
    INSTANCE;

    /**
     * A PublishSubject does not replay, so subscribers see only results pushed after they
     * subscribe.
     */
    private final PublishSubject<UserOnlineInfo> mOnlineInfoPublishSubject;

    QueryOnLineStatusPublishSubject() {
        mOnlineInfoPublishSubject = PublishSubject.create();
    }

    public Observable<UserOnlineInfo> getQueryObservable() {
        return mOnlineInfoPublishSubject.asObservable();
    }

    /**
     * Copies only isIOsPushing, platforms and uid, and the platforms reference is shared rather
     * than duplicated.
     */
    public void onQueryOnlineStatusResult(IMOnlineInfo onlineInfo) {
        if (onlineInfo == null) {
            mOnlineInfoPublishSubject.onNext(null);
        } else {
            UserOnlineInfo userOnlineInfo = new UserOnlineInfo();
            userOnlineInfo.isIOsPushing = onlineInfo.isIOsPushing;
            userOnlineInfo.platforms = onlineInfo.platforms;
            userOnlineInfo.uid = onlineInfo.uid;
            mOnlineInfoPublishSubject.onNext(userOnlineInfo);
        }
    }
}
