package com.nd.rtc.client.call

/**
 * Handlers are registered through SignallingService.addSignallingHandler.
 */
interface SignallingHandler {

    /**
     * 信令连接状态 发生变化
     * @param isConnected true 连接状态
     */
    fun onConnectStatus(isConnected: Boolean)

    /**
     * 通知 信令接收
     * @param msgId 全局统一的业务消息ID
     * @param sendTimestamp 发送时的时间戳 单位为毫秒
     * @param content 接收到的内容
     */
    fun onReceiveSignal(msgId: Long, sendTimestamp: Long, content: String)
}
