package com.nd.rtc.client.sdk.adapter.client

import io.reactivex.subjects.BehaviorSubject

/**
 * Creates an empty BehaviorSubject, which replays its latest manager to each new subscriber.
 */
internal object ServiceApiManagerPublishFactory : Function0<BehaviorSubject<IServiceApiManager<AuthServiceApi>>> {
    override fun invoke(): BehaviorSubject<IServiceApiManager<AuthServiceApi>> {
        return BehaviorSubject.create()
    }
}
