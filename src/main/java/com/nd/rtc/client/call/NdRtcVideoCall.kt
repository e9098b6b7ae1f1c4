/*
 * Defines the public contract of the video-call SDK. Callers get one process-wide instance from
 * sharedInstance and set it up with init. They then use it to place, accept, reject, cancel and
 * hang up one-to-one or group calls, to control local audio, video and rendering views, and to
 * register NdRtcCallingEventHandler listeners. The nested enums give the integer codes for audio
 * versus video and for one-to-one versus group calls. Many operations take an optional
 * RequestCallback or JoinChannelCallBack, and their trailing parameters default to null so callers
 * can leave them out.
 */
package com.nd.rtc.client.call

import android.content.Context
import android.view.View

import com.nd.rtc.client.VideoCanvas
import com.nd.rtc.client.call.impl.NdRtcVideoCallImpl

/**
 * The object returned by sharedInstance is always an NdRtcVideoCallImpl.
 */
interface NdRtcVideoCall {
    /**
     * 通话类型：语音/视频
     */
    enum class ChannelType(val value: Int) {
        /**
         * Media kind of a call, which switchCallType changes. value gives the integer form, for
         * example VIDEO is 2.
         */
        AUDIO(1),
        VIDEO(2),
    }

    /**
     * 呼叫
     */
    enum class CallType(val value: Int) {
        /**
         * Whether a call is one-to-one or a group call, separate from ChannelType. A group audio
         * call therefore pairs GROUP (1) with AUDIO (1).
         */
        P2P(0),
        GROUP(1)
    }

    /**
     * 获取全局唯一实例
     */
    companion object {
        /**
         * Only sharedInstance reads or writes this field, and it is never reset to null here. The
         * first instance created therefore stays for the life of the process.
         */
        private var  instance: NdRtcVideoCall? = null
        /**
         * The lock on the companion lets only one of several concurrent first callers create the
         * NdRtcVideoCallImpl. Later calls still take the lock but only return the stored value.
         */
        @Synchronized
        fun sharedInstance(): NdRtcVideoCall {
            if (instance == null){
                instance = NdRtcVideoCallImpl()
            }
            // The non-null assertion holds because the branch above fills instance while the lock
            // is still held.
            return instance!!
        }
    }
    /**
     * 获取SDK对应的版本号
     */
    fun getVersion(): String

    /**
     * 初始化
     */
    public fun init(ctx: Context, userId: Long, tokenService: TokenService, signalService: SignallingService)

    /**
     * 注册事件接收器
     */
    fun addCallingEventHandler(eventHandler: NdRtcCallingEventHandler)

    /**
     * 反注册事件接收器
     */
    fun removeCallingEventHandler(eventHandler: NdRtcCallingEventHandler)

    /**
     * 发起呼叫
     * @param targetUserId 被叫用户身份id
     * @param type 呼叫类型
     */
    fun call(targetUserId: Long, selfUserId: Long, type: ChannelType, extraJson: String?,
             joinChannelCallBack: JoinChannelCallBack?, channel: String? = null, nickName: String? = null)

    /**
     * 发起多人呼叫（群聊）
     * @param targetUserIds 被叫用户身份id
     * @param joinChannel 返回一个对象，持有加入成功后的callbakc
     */
    fun groupCall(targetUserIds: Array<Long>,selfUserId: Long, type: ChannelType, extraJson: String?,
             joinChannelCallBack: JoinChannelCallBack?, channel: String? = null, nickName: String? = null, joinChannel: Class<out IRtcJoinChannel>? = null)

    /**
     * 接听来电
     *  @param joinChannelCallBack 接听成功后加入频道回调
     *  @param nickName 用户在多人频道中显示的昵称
     *  @param joinChannel 返回一个对象，持有加入成功后的callbakc
     */
    fun accept(joinChannelCallBack: JoinChannelCallBack?, nickName:String? = null, joinChannel: Class<out IRtcJoinChannel>?=null)

    /**
     * 切换语音/视频
     */
    fun switchCallType(type: ChannelType, callback: RequestCallback<Void>?)

    /**
     * 启用/停用本地视频
     */
    fun enableLocalVideo(enable: Boolean)

    /**
     * 拒绝来电
     */
    fun reject(callback: RequestCallback<Void>? = null)

    /**
     * 取消呼出
     */
    fun cancel(callback: RequestCallback<Void>? = null)

    /**
     * 挂断通话
     */
    fun hangup(callback: RequestCallback<Void>? = null)
    /**
     * 开关麦克风
     */
    fun muteLocalAudio(isMute :Boolean)
    /**
     * 开关摄像头
     */
    fun muteLocalVideo(isMute : Boolean)

    /**
     * 设置本地渲染视图
     */
    fun setupLocalView(videoCanvas : VideoCanvas)

    /**
     * 设置远端渲染视图
     */
    fun setupRemoteView(videoCanvas : VideoCanvas)

    /**
     * 切换摄像头
     */
    fun switchCamera()

    /**
     * 设置扬声器模式
     */
    fun setLoudSpeakerMode(speaker: Boolean)

    /**
     * 设置静音
     */
    fun setAudioMute(mute: Boolean,uid: String)
    /**
     * 本地音频是否打开
     */
    fun isLocalAudioEnable():Boolean
    /**
     * 是否为扬声器模式
     */
    fun isLoudSpeakerEnable():Boolean

    /**
     * 获取当前通话状态
     */
    fun getCurrentState(): Int
    /**
     * 获取通话时长
     */
    fun getCallDuration(): Long

    /**
     *创建可用RendererView对象
     */
    fun createRendererView(context: Context): View
    /**
     * 创建内置的TextureView
     */
    fun createTextureView(context: Context): View
    /**
     * 获取context
     */

    fun getApplicationContext():Context
    /**
     * 销毁
     */
    fun destroy()

    /**
     * 设置超时时间
     */
    fun setTimeOut(timeOut: Long)
    /**
     * 设置获取token类
     */
    fun setTokenService(tokenService:TokenService)
    /**
     * 多人点对点邀请
     */
    fun groupInvite(targetUserIds: Array<Long>, totalUserIds: Array<Long>, selfUserId: Long, extraJson: String?,
                    callback: RequestCallback<Void>?, channel: String?)

    /**
     * Unlike groupInvite, this takes a single target user id and no channel argument.
     */
    fun groupCancel(targetUserId: Long, selfUserId: Long, callback: RequestCallback<Void>?)
}
