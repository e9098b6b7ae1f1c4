/*
 * Join progress stages with integer codes, from not joined through both sides joined.
 */
package com.nd.rtc.client.call

enum class JoinStateEnum(val value: Int) {

    NOT_JOINED(0),
    /**
     * 加入中
     */
    IN_JOINING(1),

    /**
     * 已加入
     */
    SELF_JOINED(2),

    /**
     * 双方都加入
     */
    BOTH_JOINED(3),

}
