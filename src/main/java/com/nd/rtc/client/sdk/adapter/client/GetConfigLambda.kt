/*
 * Gets the authorization from AuthServiceManager with the flag false and maps it to a string map
 * through GetConfigMapper.
 */
package com.nd.rtc.client.sdk.adapter.client

import io.reactivex.Observable

import kotlin.jvm.functions.Function0

internal object GetConfigLambda : Function0<Observable<MutableMap<String, String>>> {
    override fun invoke(): Observable<MutableMap<String, String>> {
        return AuthServiceManager.getAuthorization(false).map(GetConfigMapper)
    }
}
