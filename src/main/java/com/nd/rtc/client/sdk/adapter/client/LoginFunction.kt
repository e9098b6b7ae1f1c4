/*
 * Sends the login request through a given service api and turns the JSON reply into an
 * Authorization.
 */
package com.nd.rtc.client.sdk.adapter.client

import android.text.TextUtils
import com.nd.rtc.client.sdk.adapter.client.request.LoginReq
import com.nd.rtc.client.sdk.adapter.model.Authorization
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 登录的function实现
 */
internal object LoginFunction : Function<AuthServiceApi, Observable<Authorization>> {
    override fun apply(serviceApi: AuthServiceApi): Observable<Authorization> {
        // A null or empty expireTime is sent as null; any other value is passed as stored.
        return serviceApi.login(LoginReq(AuthServiceManager.type), if (TextUtils.isEmpty(AuthServiceManager.expireTime)) null else AuthServiceManager.expireTime)
                .map(RefreshTokenResponseMapper)
    }
}
