/*
 * Keeps the conference participant list in step with outgoing call invitations, holding invitees
 * as ParticipantEx entries whose extendedProperties carry a "state" code and a "callTime"
 * timestamp. addOrReplace registers one shared calling event handler, then either re-marks an
 * existing entry as invited or adds a new one, unless that user is already in the conference. The
 * handler's reject, busy and timeout callbacks rewrite the state through updateState, entering
 * users are removed at once, and an idle call state unregisters the handler and clears the
 * disposables and extended participants. All of this state lives in the companion object, so it is
 * shared process-wide.
 */
package com.nd.rtc.client.call

import android.content.Context
import android.os.SystemClock
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.sdk.adapter.ParticipantEx
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.CompositeDisposable

class CallMemberManager {
    companion object {

        private val TAG = "CallMemberManager"
        /**
         * Set from the caller's context on each addOrReplace, keeping the application context
         * rather than the passed one.
         */
        private var appContext: Context? = null

        /**
         * Created on first use and cleared, not disposed, when the call goes idle, so it stays
         * usable for the next call.
         */
        private val compositeDisposable: CompositeDisposable by lazy {
            CompositeDisposable()
        }


        /**
         * Lazy, so every addOrReplace registers this same object, and the idle branch can
         * unregister it by passing this.
         */
        private val eventHandler by lazy {
            object: NdRtcCallingEventHandler{
                override fun onRejectByUserId(uid: String) {
                    super.onRejectByUserId(uid)
                    Logger.info(TAG, "onRejectByUserId uid:" + uid)
                    // Removal is scheduled only when updateState found the invitee; unknown uids
                    // are just logged.
                    updateState(uid, com.nd.rtc.client.call.params.CallMember.State.reject).apply {
                        if (this) {
                            delayRemoveMember(uid)
                        }
                    }
                }

                override fun onUserBusy(uid: String) {
                    super.onUserBusy(uid)
                    Logger.info(TAG, "onUserBusy uid:" + uid)
                    updateState(uid, com.nd.rtc.client.call.params.CallMember.State.busy).apply {
                        if (this) {
                            delayRemoveMember(uid)
                        }
                    }
                }

                override fun onUserEnter(uid: String) {
                    super.onUserEnter(uid)
                    Logger.info(TAG, "onUserEnter uid:" + uid)
                    // An entering user drops their invitee entry straight away rather than after a
                    // delay.
                    removeMember(uid)
                }

                override fun onUserTimeout(uid: String) {
                    super.onUserTimeout(uid)
                    Logger.info(TAG, "onUserTimeout uid:" + uid)
                   updateState(uid, com.nd.rtc.client.call.params.CallMember.State.timeout).apply {
                        if (this) {
                            delayRemoveMember(uid)
                        }
                    }
                }

                /**
                 * 通话状态变化回调
                 */
                override fun onCallStateChanged(state: Int) {
                    super.onCallStateChanged(state)
                    // On idle the handler unregisters itself first, so the next addOrReplace must
                    // register it again before further callbacks arrive.
                    if(state == StateEnum.STATE_IDLE.value){
                        Logger.info(TAG, "onCallStateChanged state is idle release")
                        NdRtcVideoCall.sharedInstance().removeCallingEventHandler(this)
                        compositeDisposable.clear()
                        ConferenceManager.instance.inConferenceService.participantExtend.clearParticipantExs()
                    }
                }
            }
        }

        /**
        更新状态
         */
        fun updateState(uid:String, state: CallMember.State): Boolean {
            // Returns true only when a ParticipantEx with this id exists and was updated;
            // otherwise nothing changes and it returns false.
            Logger.info(TAG, "updateState uid:" + uid + ", state:" + state)
            // A matching id on an entry that is not a ParticipantEx is skipped, giving false.
            ConferenceManager.instance.inConferenceService.participantExtend.participantList.find {
                it is ParticipantEx && it.id == uid
            }.let {
               // This return leaves updateState itself, not just the let block.
               return (it as? ParticipantEx)?.let {
                    it.extendedProperties["state"] = state.value.toString()
                    if (state == com.nd.rtc.client.call.params.CallMember.State.invited) {
                        // Only the invited state restarts the clock, so re-inviting a user who
                        // timed out gives a fresh callTime, while reject, busy and timeout keep
                        // the old one.
                        it.extendedProperties["callTime"] = SystemClock.elapsedRealtime().toString()
                    }
                   // Hands the modified entry back through addOrReplaceParticipant so the stored
                   // list takes the new properties.
                   ConferenceManager.instance.inConferenceService.participantExtend.addOrReplaceParticipant(it)
                    true
                } ?: false
            }
        }

        internal  fun removeMember(uid: String) {
            // Does nothing when no ParticipantEx has this id.
            ConferenceManager.instance.inConferenceService.participantExtend.participantList.find {
                it.id == uid && it is ParticipantEx
            }?.let {
                ConferenceManager.instance.inConferenceService.participantExtend.removeParticipant(it as ParticipantEx)
              }
        }

        internal fun delayRemoveMember(uid: String) {
        }

        /**
          添加不存在的成员
         */
        fun addOrReplace(context: Context, member: CallMember) {
            // Registration happens on every call, before the duplicate check, so even an early
            // return leaves the handler registered.
            appContext = context.applicationContext
            NdRtcVideoCall.sharedInstance().addCallingEventHandler(eventHandler)
            // Presence is tested against thirdPartyUid of in-conference participants, while
            // updateState and removeMember match on id.
            if (ConferenceManager.instance.inConferenceService.inConferenceParticipantList.find{
                    it.thirdPartyUid == member.uid
                } == null) {
            }else{
                Logger.info(TAG, "addOrReplace already in meeting uid:" + member.uid + " return")
                return
            }
            // An existing invitee entry is reused and re-marked invited; only when none exists is
            // a new entry built.
            if (!updateState(member.uid, com.nd.rtc.client.call.params.CallMember.State.invited)) {
                var p = ParticipantEx(member.uid, 4098)
                p.displayName = member.nickName
                p.avatar = member.avatar
                // A new entry starts with audio off and gets the same "state" and "callTime" keys
                // that updateState writes.
                p.isAudioEnabled = false
                p.thirdPartyUid = member.uid
                p.extendedProperties["state"] = com.nd.rtc.client.call.params.CallMember.State.invited.value.toString()
                p.extendedProperties["callTime"] = SystemClock.elapsedRealtime().toString()
                ConferenceManager.instance.inConferenceService.participantExtend.addOrReplaceParticipant(p)
            }
        }



    }
}
