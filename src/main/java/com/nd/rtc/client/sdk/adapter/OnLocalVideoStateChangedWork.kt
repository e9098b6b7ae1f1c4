/*
 * Applies a local camera state change to the current user's entry in the working set, creating
 * that entry first when it is missing. A state of 1 or 2 marks the device's camera on and ready,
 * while any other code turns it off and drops it from the camera map. Observers then get the
 * updated participant, plus the full list whenever a camera was added or removed, and a local
 * focus on a vanished device is reset.
 */
package com.nd.rtc.client.sdk.adapter

internal class OnLocalVideoStateChangedWork(
    private val handler: ParticipantManagerRtcEngineEventHandler,
    private val state: Int,
    private val deviceId: String
) :
    ParticipantManager.ChangeWork {

    override fun work(newParticipants: MutableSet<Participant>) {
        var participant: Participant?
//                            本地用户可能尚未加入列表，需要先创建
        participant = newParticipants.find { it.id == handler.manager.currentUid }
        if (participant == null) {
            // The entry is built through joinWithUser with "0" and false, then added so the later
            // steps mutate the same object that lives in the set.
            participant = (handler.joinWithUser(
                "0",
                false
            ))
            newParticipants.add(participant)
        }

        // Example: state 2 gives isUpdate true, so the camera becomes ON and ready; state 0 gives
        // OFF and the device is removed below.
        val isUpdate = state == 1 || state == 2
        var isNew: Boolean
        var camera: Participant.Camera
        if (participant.cameras.containsKey(deviceId)) {
            camera = participant.cameras[deviceId]!!
            isNew = false
        } else {
            camera = Participant.Camera(deviceId)
            isNew = true
        }
        if (isUpdate) {
            camera.state = Participant.VideoState.ON
            camera.ready = true
        } else {
            camera.state = Participant.VideoState.OFF
            camera.ready = false
        }

        // 本地摄像头已关闭，从列表移除
        if (camera.state.isOff) {
            participant.cameras.remove(deviceId)
            // Removal changes the camera set, so the full list is republished just as when a new
            // camera is added.
            isNew = true
        } else {
            participant.cameras[deviceId] = camera
        }

        handler.manager.mParticipantSubject.onNext(participant)
        if (isNew) {
            handler.manager.notifyParticipantsSubject(handler.manager.mParticipants)
        }


        // A focusState of 1 means a local focus. If its focusDevice was just removed,
        // changeFocusChangeWork is called with the current uid to reset the focus.
        if (participant.focusState == 1) {
            // 本地聚焦时检查聚焦设备是否仍存在
            val cameras = participant.cameras
            if (!cameras.containsKey(participant.focusDevice)) {
//                            发现本地聚焦绑定到不存在的设备上，直接取消
                handler.manager.changeFocusChangeWork(newParticipants, handler.manager.currentUid)
            }
        }
    }
}
