/*
 * Re-checks ownership for every participant by asking the engine in mSdkEngineRef and emits only
 * those whose isOwner flag flips. The engine reference must still be set when this runs.
 */
package com.nd.rtc.client.sdk.adapter

class OnOwnerChangedWork(private val handler: ParticipantManagerRtcEngineEventHandler) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        for (item in newParticipants) {
            val isOwner = handler.manager.mSdkEngineRef.get()!!.isOwner(item.id)
            if (item.isOwner != isOwner) {
                item.isOwner = isOwner
                handler.manager.mParticipantSubject.onNext(item)
            }
        }
    }
}
