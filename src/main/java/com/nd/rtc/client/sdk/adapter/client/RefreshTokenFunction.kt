/*
 * Calls refreshToken on the given service api with the token held by this instance, and maps the
 * JSON reply to an Authorization.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.model.Authorization
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * refreshToken function实现
 */
internal class RefreshTokenFunction(private val token: String) : Function<AuthServiceApi, Observable<Authorization>> {
    @Throws(Exception::class)
    override fun apply(authServiceApi: AuthServiceApi): Observable<Authorization> {
        return authServiceApi.refreshToken(token).map(RefreshTokenResponseMapper)
    }
}
