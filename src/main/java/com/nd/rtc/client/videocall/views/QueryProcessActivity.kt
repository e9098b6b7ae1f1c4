/*
 * Decides, for an audio call notice, whether the user can rejoin the channel or should be offered
 * a new call. startQuery checks the network and the global RTC status, then packs the call
 * parameters into intent extras. onCreate reads the extras back and, if the user is already joined
 * to that channel, enters the meeting at once. Otherwise it shows a spinner and queries the
 * channel's members: a matching, non-empty room enters the meeting, and anything else opens a
 * recall dialog.
 */
package com.nd.rtc.client.videocall.views

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.NdRtcVideoCallSdk
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.status.GlobalRtcStatus
import com.nd.rtc.client.ui.utils.AutoDisposeObservableTransformer
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.client.videocall.R
import com.nd.rtc.client.videocall.utils.HttpErrorHandlerTransformer
import com.nd.rtc.client.call.utils.NetworkUtils
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

class QueryProcessActivity : AppCompatActivity() {

    companion object {

        private const val TAG = "QueryProcessActivity"

        private const val INTENT_KEY_CURRENT_USER_ID = "INTENT_KEY_CURRENT_USER_ID"

        private const val INTENT_KEY_CALLER = "INTENT_KEY_CALLER"

        private const val INTENT_KEY_CALLEES = "INTENT_KEY_CALLEES"

        private const val INTENT_KEY_CHANNEL_ID = "INTENT_KEY_CHANNEL_ID"

        private const val INTENT_KEY_CHANNEL_NAME = "INTENT_KEY_CHANNEL_NAME"

        private const val INTENT_KEY_GROUP_ID = "INTENT_KEY_GROUP_ID"

        private const val INTENT_KEY_ATTENDEEKEY = "INTENT_KEY_ATTENDEEKEY"

        /**
         * True only when the conference service's current conference id equals channelName and
         * hasJoined also reports true, so a matching id alone is not enough.
         */
        private fun isSameChannel(context: Context, channelName: String?): Boolean {
            Logger.info(TAG, "isSameChannel currentConferenceId:${ConferenceManager.getInstance().conferenceService.currentConferenceId}, channelName:${channelName}")
            return ConferenceManager.getInstance().conferenceService.currentConferenceId == channelName &&
                    ConferenceManager.getInstance().conferenceService.hasJoined(context.applicationContext)
        }

        /**
         * Each failed precheck shows a toast and returns without starting the activity; groupId
         * and attendeeKey may stay null because onCreate does not require them.
         */
        fun startQuery(context: Context, currentUid: String, caller: String, callees: ArrayList<String>,
                       channelName: String, channelId: String, groupId: String? = null, attendeeKey: String? = null) {

            //校验网络状态
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.ndrtc_conf_call_net_work_disconnected, Toast.LENGTH_SHORT).show()
                return
            }

            //非当前频道 要校验全局占用状态
            if (!isSameChannel(context, channelName)) {
                // The global status is checked only when the user is not already joined to this
                // channel; an inOtherUsing status blocks the launch, and its statusDesc is shown
                // in the toast.
                val globalRtcStatus = ConferenceManager.getInstance().conferenceService.getGlobalRtcStatus(context.applicationContext)
                if (globalRtcStatus?.status == GlobalRtcStatus.RtcStatus.inOtherUsing.value) {
                    Logger.info("ConferenceServiceImpl", "global is in using status:${globalRtcStatus},statusDesc:${globalRtcStatus.statusDesc}")
                    Toast.makeText(context, context.getString(R.string.ndrtc_conference_rtc_in_using, globalRtcStatus.statusDesc), Toast.LENGTH_SHORT).show()
                    return
                }
            }


            val intent = Intent(context, QueryProcessActivity::class.java)
            intent.putExtra(INTENT_KEY_CURRENT_USER_ID, currentUid)
            intent.putExtra(INTENT_KEY_CALLER, caller)
            intent.putStringArrayListExtra(INTENT_KEY_CALLEES, callees)
            intent.putExtra(INTENT_KEY_CHANNEL_NAME, channelName)
            intent.putExtra(INTENT_KEY_CHANNEL_ID, channelId)
            intent.putExtra(INTENT_KEY_GROUP_ID, groupId)
            intent.putExtra(INTENT_KEY_ATTENDEEKEY, attendeeKey)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application or service context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentUid = intent.getStringExtra(INTENT_KEY_CURRENT_USER_ID)
        val caller = intent.getStringExtra(INTENT_KEY_CALLER)
        val callees = intent.getStringArrayListExtra(INTENT_KEY_CALLEES)
        val channelName = intent.getStringExtra(INTENT_KEY_CHANNEL_NAME)
        val channelId = intent.getStringExtra(INTENT_KEY_CHANNEL_ID)
        val groupId = intent.getStringExtra(INTENT_KEY_GROUP_ID)
        val attendeeKey = intent.getStringExtra(INTENT_KEY_ATTENDEEKEY)

        // Any missing or empty required extra ends the activity at once, before any UI is set.
        if (currentUid.isNullOrEmpty() || caller.isNullOrEmpty() || channelName.isNullOrEmpty() || callees.isNullOrEmpty() || channelId.isNullOrEmpty()) {
            Logger.warn(TAG, "onCreate params error return")
            finish()
            return
        }

        // Already inside this channel, so the member query is skipped; the Runnable passed to
        // enterMeetingActivity finishes this activity.
        if (isSameChannel(this, channelName)) {
            Logger.info(TAG, "isSameChannel channelName:${channelName}")
            NdRtcVideoCallSdk.enterMeetingActivity(this, channelName, NdRtcVideoCall.ChannelType.AUDIO, attendeeKey, Runnable { this.finish() })
            return
        }


        // The spinner is the only content while the member query is pending.
        addLoading()

        // Built once and shared by the mismatch branch and the error branch of the query below.
        val showRecallDialog = Runnable {
            // When the current user placed the original call, the recall goes to all the original
            // callees; otherwise it goes back to the caller alone.
            val isCallerMessage = caller == currentUid
            val message = if (isCallerMessage) getString(R.string.ndrtc_conf_call_recall_message_caller) else getString(R.string.ndrtc_conf_call_recall_message_callee)
            CommonDialog.Builder(this)
                    .layout(com.nd.rtc.client.ui.R.layout.ndrtc_dialog_common)
                    .message(message, true)
                    .cancelClickListener(DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    })
                    .confirmClickListener(DialogInterface.OnClickListener { dialog, _ ->
                        val calleesToUse = if (isCallerMessage) callees else arrayListOf(caller)
                        // A one-person recall drops groupId; for example, a callee calling back
                        // gets the list [caller] of size 1, so null is passed instead of the
                        // group.
                        GroupSelectMemberResultActivity.startCall(this, currentUid, if (calleesToUse.size == 1) null else groupId, calleesToUse)
                        dialog.dismiss()
                        finish()
                    })
                    .dismissListener(DialogInterface.OnDismissListener { _ -> finish() })
                    .build()
                    .show()
        }

        // The member list is fetched by channelName, and AutoDisposeObservableTransformer is given
        // this activity, tying the subscription to it.
        ConferenceManager.getInstance().preConferenceService.getMembers(channelName)
                .compose(ServiceApiSchedulersTransformer())
                .compose(AutoDisposeObservableTransformer(this))
                .compose(HttpErrorHandlerTransformer())
                .subscribe(Consumer {
                    Logger.info(TAG, "getMembers result roomId:${it.roomId}, channelId:${channelId}, channelName:${channelName}")
                    // The meeting is entered only when the returned roomId equals channelId and at
                    // least one member is listed; for example, a matching roomId with empty items
                    // still opens the recall dialog.
                    if (it.roomId == channelId && !it.items.isNullOrEmpty()) {
                        NdRtcVideoCallSdk.enterMeetingActivity(this, channelName, NdRtcVideoCall.ChannelType.AUDIO, attendeeKey, Runnable { this.finish() })
                    } else {
                        showRecallDialog.run()
                    }
                }, Consumer {
                    it.printStackTrace()
                    Logger.warn(TAG, "queryCallbackStatus error:${it.message}")
                    showRecallDialog.run()
                })


    }

    /**
     * Sets a FrameLayout holding a centered, wrap-content ProgressBar as the whole content view,
     * replacing any earlier content.
     */
    private fun addLoading() {
        val rootView = FrameLayout(this)
        val progressBar = ProgressBar(this)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        rootView.addView(progressBar, layoutParams)

        setContentView(rootView)
    }
}
