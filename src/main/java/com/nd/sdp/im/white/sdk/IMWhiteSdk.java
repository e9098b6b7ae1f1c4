/*
 * Single entry point for the white-list feature: the one enum constant holds one IMWhiteSdkImpl
 * and passes each call to it unchanged, so setHost must run before update, ping or pingSync,
 * because the fetch builds its request URL from that host.
 */
package com.nd.sdp.im.white.sdk;

import android.content.Context;
import android.util.Pair;

import com.nd.sdp.im.white.sdk.dao.rbean.GetWhiteListResp;

import java.io.File;

import rx.Observable;

public enum IMWhiteSdk {
    INSTANCE;

    IMWhiteSdkImpl imWhiteSdkImpl = new IMWhiteSdkImpl();

    public void setHost(String hostUrl) {
        imWhiteSdkImpl.setHost(hostUrl);
    }

    public Observable<Pair<GetWhiteListResp, File>> update(Context ctx, boolean isForceFetch) {
        return imWhiteSdkImpl.update(ctx, isForceFetch);
    }

    public Observable<Boolean> ping(Context ctx, boolean isForceFetch, String urlHost) {
        return imWhiteSdkImpl.ping(ctx, isForceFetch, urlHost);
    }

    public Boolean pingSync(Context ctx, boolean isForceFetch, String urlHost) {
        return imWhiteSdkImpl.pingSync(ctx, isForceFetch, urlHost);
    }

    public Boolean pingSyncByLocal(Context ctx, String urlHost) {
        return imWhiteSdkImpl.pingSyncByLocal(ctx, urlHost);
    }
}
