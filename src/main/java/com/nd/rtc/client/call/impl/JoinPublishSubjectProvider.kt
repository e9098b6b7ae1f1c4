/*
 * Each call returns a new PublishSubject of JoinResult; subscribers receive only the results
 * emitted after they subscribe.
 */
package com.nd.rtc.client.call.impl

import io.reactivex.subjects.PublishSubject

internal object JoinPublishSubjectProvider: ()->PublishSubject<NdRtcVideoCallImpl.JoinResult> {
    override fun invoke(): PublishSubject<NdRtcVideoCallImpl.JoinResult> {
        return PublishSubject.create()
    }
}
