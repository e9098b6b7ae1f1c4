/*
 * Singleton function that fetches the user from the user service API and composes it with
 * ServiceApiSwitchTransformer.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.User

import io.reactivex.Observable

internal object UserLambda:()->Observable<User>? {
    override fun invoke(): Observable<User>? {
        // Creates a new UserCallback per invoke. It returns null when the API or getUser() is
        // null.
        return UserServiceManager.getServiceApi()?.getUser()?.compose(ServiceApiSwitchTransformer(UserCallback()))
    }
}
