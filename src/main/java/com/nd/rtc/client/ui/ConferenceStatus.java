package com.nd.rtc.client.ui;

/**
 * Lifecycle of the local side of a conference; the WEBINAR states apply only to the webinar modes
 * named in their comments.
 */
public enum ConferenceStatus {
    IDLE, // 等待状态, 尚未joinChannel
    IN_WAITING_ROOM, // 等候室状态
    CONNECTING, //joinLinkpage and joinRtcChanne,正在连接中
    INMEETING, // 已join成功.
    FAILED, // 发生后,退出当前会议,状态变为IDLE.
    DISCONNECTING, // leaveLinkpage and leaveRtcChannel
    UNKNOWN,
    RECONNECTING,
    WAITINGFORHOST, // WEBINAR_ATTENDEE公共直播模式或分享模式下,在通信后等待主持人promote成功的状态
    WEBINAR_PROMOTE, //WEBINAR(聊天),或WEBINAR_ATTENDEE(私密直播)
    WEBINAR_DEPROMOTE, //WEBINAR(聊天),或WEBINAR_ATTENDEE(私密直播)
}
