/*
 * Builds and sends one push request that invites the target users to a call. The caller's profile
 * is looked up first through UserInfoHelper's observable. Inside flatMap, a notification is
 * assembled: the title is the caller's nickname, the text depends on the kind of call, and the
 * click URI points at a group chat or a single chat. The same title, text and URI are copied into
 * the Android, iOS and extra-field sections. All of this is wrapped in a single PushItem addressed
 * to every target uid. Nothing runs until the returned Observable is subscribed.
 */
package com.nd.rtc.client.videocall.push

import android.content.Context
import com.nd.rtc.client.call.NdRtcVideoCall
import com.nd.rtc.client.call.params.CallParams
import com.nd.rtc.client.call.params.GroupCallParams
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.client.request.PushItem
import com.nd.rtc.client.sdk.adapter.client.request.PushReq
import com.nd.rtc.client.videocall.R
import com.nd.rtc.client.videocall.utils.UserInfoHelper
import io.reactivex.Observable
import okhttp3.ResponseBody
import java.util.UUID

object ManufacturerPush {

  /**
   * All targetUids go into one item, so an empty array still sends a request with an empty uid
   * list.
   */
  fun push(context: Context, callParams: CallParams, targetUids: Array<out String>): Observable<ResponseBody> {
    return UserInfoHelper.getCallMemberObservable(callParams.caller.uid)
        .flatMap { caller ->
          val notification = PushItem.Notification()
          notification.title = caller.nickName
          // The group check comes first, so a group call always gets the group text, even when its
          // channel type is AUDIO. Only one-to-one calls are split into audio and video texts.
          notification.content = when {
            callParams is GroupCallParams -> context.getString(R.string.ndrtc_call_group_call_invited)
            callParams.channelType == NdRtcVideoCall.ChannelType.AUDIO -> context.getString(R.string.ndrtc_call_audio_invited_nofity)
            else -> context.getString(R.string.ndrtc_call_video_invited_notify)
          }
          notification.image = caller.avatar

          val clickAction = PushItem.ClickAction()
          // The safe cast gives null for params that are not group params, and isNullOrEmpty
          // treats that null like an empty groupId. Both cases fall back to the caller's chat with
          // type=1. The hard cast in the else branch runs only when a non-empty groupId exists,
          // which means the params are GroupCallParams.
          clickAction.uri = if ((callParams as? GroupCallParams)?.groupId.isNullOrEmpty()) {
            "cmp://com.nd.social.im/chat?id=" + callParams.caller.uid + "&type=1"
          } else {
            "cmp://com.nd.social.im/chat?id=" + (callParams as GroupCallParams).groupId + "&type=2"
          }
          val android = PushItem.Android()
          android.clickAction = clickAction
          android.notification = notification

          val data = PushItem.Data()
          // The title and content are joined with no separator; item.content below repeats the
          // same joined text.
          data.description = notification.title + notification.content
          android.data = data

          val payload = PushItem.CustomPayload()
          payload.clickUri = clickAction.uri

          val ios = PushItem.IOS()
          ios.title = notification.title
          ios.body = notification.content
          ios.threadId = "ndrtc.videocall"
          // An APNs collapse id keyed on the caller uid lets a newer invitation from the same
          // caller replace an older one on iOS.
          ios.apnsCollapseId = callParams.caller.uid
          ios.contentAvailable = 1
          ios.customPayload = payload

          val mfChannels = PushItem.PushMfChannels()
          mfChannels.android = android
          mfChannels.iOS = ios
          // A new random trace id is made each time the flatMap runs, so every subscription sends
          // a different id.
          mfChannels.traceId = UUID.randomUUID().toString()

          val extraFields = PushItem.ExtraFields()
          extraFields.event = "ndrtc.video.call.event"
          extraFields.title = notification.title
          extraFields.icon = notification.image
          extraFields.uri = clickAction.uri

          val item = PushItem()
          item.messageType = "0"
          item.content = notification.title + notification.content
          item.extraFields = extraFields
          item.mfChannels = mfChannels
          item.uids = targetUids.toList()

          // The push call's observable becomes the result, so the subscriber receives the
          // service's response body, and errors from either the lookup or the push pass through.
          ServiceManager.push(PushReq().apply {
            items = arrayListOf(item)
          })
        }
  }
}
