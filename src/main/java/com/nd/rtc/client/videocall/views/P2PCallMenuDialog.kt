/*
 * Shows a menu with video call, audio call and cancel for one callee. Choosing a call type checks
 * the network and creates a temporary conference. It then looks up the caller's CallMember for
 * currentUid inside the same stream and passes the pair to NdRtcVideoCallSdk.startCallActivity.
 * Failures are logged and shown as a toast.
 */
package com.nd.rtc.client.videocall.views

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.NdRtcVideoCallSdk
import com.nd.rtc.client.call.params.CallMember
import com.nd.rtc.client.sdk.adapter.client.request.CreateConferenceReq
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.views.dialogs.BaseDialog
import com.nd.rtc.client.videocall.R
import com.nd.rtc.client.videocall.utils.HttpErrorHandlerTransformer
import com.nd.rtc.client.call.utils.NetworkUtils
import com.nd.rtc.client.videocall.utils.UserInfoHelper
import com.nd.rtc.logger.Logger
import io.reactivex.functions.Consumer

class P2PCallMenuDialog(
    context: Context,
    val currentUid: String,
    val callee: CallMember
) : BaseDialog(context), View.OnClickListener {

    companion object {
        private const val TAG = "P2PCallMenuDialog"
    }

    override fun getLayoutId(): Int {
        return R.layout.ndrtc_layout_conf_call_p2p_menu
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the back key and a touch outside the dialog dismiss it.
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        findViewById<View>(R.id.fl_video_call).setOnClickListener(this)
        findViewById<View>(R.id.fl_audio_call).setOnClickListener(this)
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.fl_video_call || v.id == R.id.fl_audio_call) {
            // Only the two call ids reach this line, so any id other than fl_video_call means
            // audio.
            val channelType = if (v.id == R.id.fl_video_call) NdRtcVideoCall.ChannelType.VIDEO else NdRtcVideoCall.ChannelType.AUDIO
            doCall(channelType)
        } else if (v.id == R.id.tv_cancel) {
            dismiss()
        }
    }

    private fun doCall(channelType: NdRtcVideoCall.ChannelType) {
        // With no network the dialog shows a toast and stays open, because this path returns
        // before the dismiss at the end.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.ndrtc_conf_call_net_work_disconnected, Toast.LENGTH_SHORT).show()
            return
        }

        // Sends a request with a fixed name, and its field values are set without any per-call
        // input.
        val request = CreateConferenceReq()
        request.name = "video-call-temp"
        request.ifGuest = 1
        request.conferenceType = 2
        ConferenceManager.getInstance().preConferenceService.createConference(request)
                .map { conferenceId ->
                    val caller = UserInfoHelper.getCallMemberInfo(currentUid)
                    // The Pair carries both the new conference id and the caller to the success
                    // consumer, which uses first for the id and second for the caller.
                    Pair(conferenceId, caller)
                }
                .compose(ServiceApiSchedulersTransformer())
                .compose(HttpErrorHandlerTransformer())
                .subscribe(Consumer { callInfo: Pair<ConferenceId, CallMember> ->
                    NdRtcVideoCallSdk.startCallActivity(context, callInfo.second, callee, channelType, callInfo.first.conferenceId!!)
                }, Consumer { ex: Throwable ->
                    ex.printStackTrace()
                    Logger.warn(TAG, "createConference fail:${ex.message}")
                    // The dialog has usually been dismissed by now, so the error shows only as a
                    // toast.
                    Toast.makeText(context, R.string.ndrtc_conf_call_create_channel_fail, Toast.LENGTH_SHORT).show()
                })
        // Dismissal happens right after subscribing, without waiting for the request to finish.
        // When the dialog is hosted by P2PCallMenuActivity, this dismissal also finishes that
        // activity.
        dismiss()
    }
}
