/*
 * Launches a screen that checks a group call's parameters and hands them to a handler object,
 * whose class is passed in the intent; the handler sends the group invitation and then closes the
 * screen. The companion builds the start intent and stores the handler class and the parameters as
 * extras. onCreate reads them back, checks them, creates the handler by reflection and calls
 * doProcess. A missing extra, bad parameters or any exception finishes the screen at once.
 * InvitedProcess first fetches an attendee key and the server time, then calls groupInvite.
 * onDestroy calls release, which disposes the pending request.
 */
package com.nd.rtc.client.call.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArraySet
import androidx.fragment.app.FragmentActivity
import com.nd.rtc.client.call.CallMemberManager
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.NdRtcVideoCallSdk
import com.nd.rtc.client.call.R
import com.nd.rtc.client.call.RequestCallback
import com.nd.rtc.client.call.StateEnum
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.call.service.VideoCallService
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.utils.MD5
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.SoftReference
import org.json.JSONObject

open class GroupCallProcessActivity : AppCompatActivity() {
    private var callProcess: IGroupCallProcess? = null

    companion object {
        private const val INTENT_KEY_PROCESS_CLASS = "INTENT_KEY_PROCESS_CLASS"
        private const val INTENT_KEY_CALL_PARAMS = "INTENT_KEY_CALL_PARAMS"
        private const val TAG = "GroupCallProcessActivity"

        /**
         * Starts GroupCallProcessRemoteActivity when the SDK or ConferenceManager asks for a
         * separate process, otherwise this class. FLAG_ACTIVITY_NEW_TASK is added only for a
         * non-Activity context, because Android needs it to start an activity from outside an
         * activity.
         */
        private fun getStartIntent(context: Context): Intent {
            return Intent(context, if (NdRtcVideoCallSdk.isStartAlone
                            || ConferenceManager.getInstance().isStartAloneProcess(context)) {
                GroupCallProcessRemoteActivity::class.java
            } else {
                GroupCallProcessActivity::class.java
            }).apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        }

        /**
         * 被邀请方会议处理
         */
        fun invitedCallOut(context: Context, callParams: GroupCallParams) {
            val intent = getStartIntent(context)
            // The class itself is stored as a Serializable extra. onCreate creates it with
            // newInstance, so the class needs a no-argument constructor and must implement
            // IGroupCallProcess.
            intent.putExtra(INTENT_KEY_PROCESS_CLASS, InvitedProcess::class.java)
            intent.putExtra(INTENT_KEY_CALL_PARAMS, callParams)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(TAG, "GroupCallProcessActivity onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ndrtc_activity_group_call_process)
        val process = intent.getSerializableExtra(INTENT_KEY_PROCESS_CLASS)
        if (process != null) {
            Logger.info(TAG, "onCreate process:$process")
            try {
                // A missing or wrongly typed extra makes this cast throw. The catch below logs it
                // and falls through to finish().
                val param = intent.getSerializableExtra(INTENT_KEY_CALL_PARAMS) as GroupCallParams
                if (param.currentUid.isEmpty()) {
                    Logger.warn(TAG, "onCreate currentUid param error")
                    finish()
                    return
                }
                if (param.callees.isNullOrEmpty()) {
                    Logger.warn(TAG, "onCreate callees param error")
                    finish()
                    return
                }
                // Any exception thrown inside doProcess, such as a non-numeric uid, is also caught
                // here and ends the screen.
                callProcess = (process as Class<*>).newInstance() as IGroupCallProcess
                callProcess?.doProcess(this, param, intent)
                // Returning skips the finish() at the bottom, so the screen stays open until the
                // handler's async callbacks close it.
                return
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.warn(TAG, String.format("onCreate process:%s, error:%s", process, e.message))
            }

        } else {
            Logger.warn(TAG, "onCreate not process")
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the handler cancel work that is still running when the screen is destroyed.
        callProcess?.release()
    }

    /**
     * doProcess is called once from onCreate, only after currentUid and callees are checked to be
     * non-empty. release is called from onDestroy.
     */
    internal interface IGroupCallProcess {
        fun doProcess(context: FragmentActivity, callParams: GroupCallParams, intent: Intent)
        fun release()
    }

    class GroupCallProcessRemoteActivity : GroupCallProcessActivity()

    /**
     * 被邀请方的处理
     */
    internal class InvitedProcess : IGroupCallProcess {

        /**
         * Holds the subscription to the attendee-key and server-time request, so release can
         * cancel it.
         */
        private var dispose: Disposable? = null
        private var currentUid: String? = null
        private var channelName: String? = null

        override// 被邀请方
        fun doProcess(context: FragmentActivity, callParams: GroupCallParams, intent: Intent) {
            // The async callbacks reach the activity only through this SoftReference. If the
            // activity has been collected, they skip finish().
            val activityContext = SoftReference(context)
            val applicationContext = context.applicationContext
            currentUid = callParams.currentUid
            channelName = callParams.channelName

            // parseLong throws NumberFormatException for a uid that is not numeric. That exception
            // reaches the catch in onCreate.
            val withUid = ArraySet<Long>() // 通知列表
            for (member in callParams.callees) {
                withUid.add(java.lang.Long.parseLong(member.uid))
            }

            // 被发起方, 则需要邀请
            val invitedUid = ArraySet<Long>() // 邀请列表

            // The invite list is the callees plus every current participant except this user.
            // ArraySet drops duplicates. For example, callees {2,3} and participants {1 (current
            // user), 3, 4} give withUid {2,3} and invitedUid {2,3,4}.
            invitedUid.addAll(withUid)

            val participantList = ConferenceManager.getInstance().inConferenceService.participantExtend.participantList
            val newList = ArrayList<Participant>()
            for (p in participantList) {
                if (p.thirdPartyUid != currentUid) {
                    newList.add(p)
                }
            }

            for (p in newList) {
                if (p.thirdPartyUid != null) {
                    invitedUid.add(java.lang.Long.valueOf(p.thirdPartyUid!!))
                }
            }

            // The parameters are stored on VideoCallService only when no call is in progress, so
            // an active call's parameters are not overwritten.
            if (NdRtcVideoCall.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.value) {
                VideoCallService.callParams = callParams
            }

            // The chain gets the attendee key, then the server time, and pairs them. It then
            // applies the service schedulers and error handler, and sends the invite in onNext.
            // channelName must be non-null here.
            dispose = getAttendeeKey(channelName!!)
                    .flatMap { attendeeKey ->
                        ConferenceManager.getInstance().preConferenceService.getTime(false)
                                .map { time -> Pair(attendeeKey, time) }
                    }
                    .compose(ServiceApiSchedulersTransformer())
                    .compose(ServiceApiErrorHandlerTransformer<Pair<String, Long>>(applicationContext, false))
                    .subscribe({ pair ->
                        val attendeeKey = pair.first
                        val serverTime = pair.second!!
                        // 不在日志中输出参会密钥
                        Logger.info(TAG, String.format("getAttendeeKey onNext:%s, serverTime:%s, channelName:%s", if (attendeeKey.isNotEmpty()) "***" else "", serverTime, channelName))

                        // extraInfo always carries "time". It carries "attendeeKey" only when one
                        // was found, for example {"time":1700,"attendeeKey":"..."}. The key is
                        // also cached in confParams, so the next getAttendeeKey returns it without
                        // a query.
                        val json = JSONObject()
                        json.put("time", serverTime)
                        if (attendeeKey.isNotEmpty()) {
                            json.put("attendeeKey", attendeeKey)
                            ConferenceManager.getInstance().conferenceService.confParams.attendeeKey = attendeeKey
                        }
                        val extraInfo = json.toString()
                        // 本地缓存
                        for (member in callParams.callees) {
                            // The callees are written to the local member cache before the invite,
                            // so updateState in the failure callbacks has entries to change.
                            CallMemberManager.addOrReplace(applicationContext, member)
                        }

                        NdRtcVideoCall.sharedInstance().groupInvite(
                                withUid.toTypedArray(),
                                invitedUid.toTypedArray(), java.lang.Long.parseLong(currentUid!!),
                                extraInfo,
                                object : RequestCallback<Void> {
                                    // On success, the screen's work is done and it closes.
                                    override fun onSuccess(param: Void?) {
                                        activityContext.get()?.finish()
                                    }

                                    // On failure, every callee is marked fail before the screen
                                    // closes.
                                    override fun onFailed(code: Int) {
                                        Logger.warn(TAG, String.format("groupInvite fail:%s", code))
                                        for (member in callParams.callees) {
                                            CallMemberManager.updateState(member.uid, CallMember.State.fail)
                                        }
                                        activityContext.get()?.finish()
                                    }

                                    override fun onException(error: Throwable) {
                                        error.printStackTrace()
                                        for (member in callParams.callees) {
                                            CallMemberManager.updateState(member.uid, CallMember.State.fail)
                                        }
                                        activityContext.get()?.finish()
                                    }
                                }, channelName)
                    }, { throwable ->
                        throwable.printStackTrace()
                        // If the key or time request fails, no invite is sent and the screen just
                        // closes.
                        Logger.warn(TAG, String.format("getAttendeeKey fail:%s, channelName:%s", throwable.message, channelName))
                        activityContext.get()?.finish()
                    })
        }

        /**
         * A key already cached in confParams is returned directly. Otherwise the first conference
         * record is queried. The MD5 of its attendeeKey is returned only when ifAttendee is 1 and
         * the key is non-empty. In every other case an empty string is returned, which doProcess
         * treats as having no key.
         */
        private fun getAttendeeKey(conferenceId: String): Observable<String> {
            val key = ConferenceManager.getInstance().conferenceService.confParams.attendeeKey

            if (!key.isNullOrEmpty()) {
                return Observable.just(key)
            }

            return ConferenceStore(conferenceId).query()
                    .take(1)
                    .map { conference ->
                        if (null != conference.ifAttendee && 1 == conference.ifAttendee) {
                            //该场会议已作为参会人加入过
                            val serverKey = conference.attendeeKey
                            if (!serverKey.isNullOrEmpty()) {
                                return@map MD5.getMD5(serverKey)!!
                            }
                        }
                        ""
                    }
        }

        override fun release() {
            // Disposing stops the key and time result from being delivered if it has not arrived
            // yet.
            dispose?.dispose()
        }
    }
}
