/*
 * Receives IM push messages and keeps the ones meant for the signed-in user in a shared
 * ReplaySubject, which replays them to later subscribers. Whether video calling is enabled is read
 * once, on the first message, and reused for the rest of the instance's life. A message is cached
 * only when the subject has not completed, the user id is above zero, and the topic equals that id
 * as text. The other callbacks do nothing.
 */
package com.nd.rtc.client.videocall.push

import com.nd.rtc.client.videocall.VideoCallComponentImpl
import com.nd.rtc.logger.Logger
import com.nd.sdp.android.im.push.sdk.callback.IIMPushCallback
import com.nd.sdp.android.im.push.sdk.callback.IMPushMessage
import com.nd.smartcan.accountclient.UCManager
import io.reactivex.subjects.ReplaySubject

class VideoCallPushCallbackImpl : IIMPushCallback {
  /**
   * 音视频组件是否启用，首次收到推送时获取
   */
  private var isEnable : Boolean? = null

  override fun onPushMessage(message: IMPushMessage) {
    // The flag is fetched only while it is still null, so a later change to the enabled state is
    // not seen by this instance.
    if (isEnable == null)
      isEnable = VideoCallComponentImpl.videoCallIsEnabled()

    if (isEnable == true) {
      val uc = UCManager.getInstance()
      val currentUid = uc.currentUserId
      val isInited = VideoCallComponentImpl.isInited.get()

      //如果pushMessageCacheSubject先complete了，后面的消息不用处理
      val hasCompleted = pushMessageCacheSubject.hasComplete()
      Logger.info(TAG, "onPushMessage msgId:${message.messageId}, topic:${message.topic}, isInited:$isInited, currentUid:$currentUid, hasCompleted:$hasCompleted")

      // For example, with uid 12345 only topic "12345" is cached, and a uid of 0 drops every
      // message.
      val isNeedHandMsg = !hasCompleted && currentUid > 0L && message.topic == currentUid.toString()
      if (isNeedHandMsg) {
        //只缓存发给当前用户的消息
        pushMessageCacheSubject.onNext(message)
      }
    } else {
      Logger.info(TAG, "onPushMessage videoCallIsEnabled == false")
    }
  }

  override fun onPushDeviceToken(deviceToken: String?): Unit = Unit

  override fun onPushShutdown(): Unit = Unit

  override fun onPushStatus(status: Boolean): Unit = Unit

  /**
   * The subject is shared by all instances. It is unbounded, so each cached message is delivered
   * again to every new subscriber until it completes.
   */
  companion object {
    const val TAG = "VideoCallPushCallbackImpl"
    //PushMessageCache只缓存当前用户的Push消息
    val pushMessageCacheSubject : ReplaySubject<IMPushMessage> by lazy { ReplaySubject.create<IMPushMessage>() }
  }

}
