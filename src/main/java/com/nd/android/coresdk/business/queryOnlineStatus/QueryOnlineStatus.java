package com.nd.android.coresdk.business.queryOnlineStatus;

import rx.Observable;

public interface QueryOnlineStatus {
    Observable<UserOnlineInfo> getQueryOnlineStatusObservable(String userId);
}
