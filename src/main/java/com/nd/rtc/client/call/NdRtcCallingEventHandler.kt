/*
 * Declares the listener through which the calling SDK reports errors, timeouts, invitations, peer
 * accept, reject and leave events, and local media and network changes. Every callback has an
 * empty default body, so a handler overrides only the events it needs.
 */
package com.nd.rtc.client.call

/**
 * Handlers are attached and detached with NdRtcVideoCall.addCallingEventHandler and
 * removeCallingEventHandler.
 */
interface NdRtcCallingEventHandler {

    //本地返回错误
    fun onError(errorCode: Int, errorMsg: String, needFinish: Boolean) {}
    //超时
    fun timeOut() {}
    //超时
    fun onUserTimeout(uid: String) {}
    //加入房间成功
    fun onJoinChannel(uid: String, userId: String, channelId: String, channelName: String) {}
    //呼叫状态变化
    fun onCallStateChanged(state: Int) {}

    /**
     * Reports that the call ended for the given uid. Like the other callbacks, it does nothing
     * unless overridden.
     */
    fun onCallEnd(uid: String) {}
    //被叫上线
    fun onCalleeOnLine(uid: String) {}
    //被叫离线
    fun onCalleeOffline(uidArr: Array<out String>) {}
    //Invited 自己收到邀请
    fun onInvited(invitedInfo: InvitedInfo) {}
    //被叫接听
    fun onCalleeAccept(uid: String) {}
    //被某人取消
    fun onCancelByUserId(uid: String) {}
    //被某人忙线
    fun onUserBusy(uid: String) {}
    //被某人拒绝
    fun onRejectByUserId(uid: String) {}
    //某个人进入
    fun onUserEnter(uid: String) {}
    //断开连接
    fun onDisconnect(res: Int) {}
    //某人断开连接
    fun onUserDisconnect(uid: String) {}
    //有人离开
    fun onUserLeave(uid: String) {}
    //自己发送了邀请事件
    fun onSentInvited(callees: Array<out String>) {}
    //本地操作结果
    fun onLocalAction(actionId: Int, resultCode: Int) {}
    //视频状态改变
    fun onLocalVideoStateChanged(deviceId: String, state: Int, error: Int) {}
    //语音状态改变
    fun onLocalAudioStateChanged(state: Int, error: Int) {}
    //视频状态
    fun onVideoMuted(uid: String, deviceId: String, isMuted: Boolean) {}
    //音频状态
    fun onAudioMuted(uid: String, isMuted: Boolean) {}
    //音频路由改变
    fun onAudioRouteChanged(routing: Int) {}
    //第一帧数据
    fun onFirstVideoFrameDecoded(uid: String, width: Int, height: Int) {}
    //NetWorkStatus用户网络质量统计
    fun onUserNetworkStatusChanged(stats: Array<out Pair<String, Int>>) {}
    //切换语音/视频
    fun onCallTypeChange(type: NdRtcVideoCall.ChannelType) {}

    /**
     * Disconnect reasons, each carried as a negative integer in value. For example,
     * REASON_HEARTBEAT_TIMEOUT.value is -4 and REASON_UN_KNOW.value is -1.
     */
    enum class DisConnectedReason(val value: Int) {
        REASON_UN_KNOW(-1),
        REASON_ROOM_DISCONNECT(-2),
        REASON_INVITOR_JOIN_OWT_FAIL(-3),
        REASON_HEARTBEAT_TIMEOUT(-4);
    }

}
