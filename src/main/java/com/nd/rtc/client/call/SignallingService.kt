package com.nd.rtc.client.call

import android.content.Context
import android.os.Handler
import io.reactivex.Observable

/**
 *
 * 信令通道
 * 用于 互通 信号频道
 *
 */
interface SignallingService {

    /**
     * 信令服务类型
     */
    enum class QosFlag(val value:Int) {
        /**
         * 在线消息
         */
        OnLine(0x0),

        /**
         * 离线消息
         */
        OffLine(0x1),
    }

    /**
     * start, subscribe and unSubscribe default to doing nothing, so an implementation may skip
     * them. The other members must be implemented. sendSignal defaults to offline delivery.
     */
    fun start(context: Context, uid: String, callbackHandler: Handler){}

    fun subscribe(topic: String){

    }

    fun unSubscribe(topic: String) {

    }
    /**
     * 停止，释放资源
     */
    fun stop()

    /**
     * 添加消息通知handler
     * @param handler SignallingHandler 回调
     */
    fun addSignallingHandler(handler: SignallingHandler)

    /**
     * 移除消息通知handler
     * @param handler SignallingHandler 回调
     */
    fun removeSignallingHandler(handler: SignallingHandler)

    /**
     * 发送 信号
     *
     * @param toUid 接收方
     * @param content 发送消息
     */
    fun sendSignal(toUid: String, content: String, qosFlag: QosFlag = QosFlag.OffLine): Observable<Int>

    /**
     * 当前连接状态
     */
    fun isConnected(): Boolean
}
