/*
 * Records one invited user: uid, signalling, current progress state and the time the invite was
 * made. That time comes from elapsedRealtime, a monotonic clock that wall-clock changes do not
 * move.
 */
package com.nd.rtc.client.call.impl

import android.os.SystemClock
import com.nd.rtc.client.call.impl.signalling.CallSignalling

class Callee(val uid: String, val signalling: CallSignalling) {
    enum class State(val value: Int) {
         invited(0), //邀请
         offline(1),
         online(2),
         busy(3),
         connecting(4), //接通中
         reject(5), //拒绝
         timeout(6), //超时
         joinfail(7), // 加入失败
         dialog(8), //会话
         end(9) //结束
    }

    val callTime = SystemClock.elapsedRealtime()
    var state = Callee.State.invited

    /**
     * True only for invited, offline and online, the states before the user has answered.
     */
    val isInWaiting: Boolean
        get() = (state == State.invited
                || state == State.offline
                || state == State.online)
}
