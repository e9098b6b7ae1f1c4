package com.nd.android.coresdk.push;

import android.content.Context;

import rx.Observable;

/**
 * Whether the user lets the app push notifications.
 */
public interface IPushEnableListener {
    Observable<Boolean> getPushEnable(Context context);
}
