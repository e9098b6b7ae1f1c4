/*
 * Enumerates call signalling actions, each paired with a fixed integer code.
 */
package com.nd.rtc.client.call

enum class Action(val value: Int){
    CALL(0),
    ACCEPT(1),
    HANGUP(2),
    REJECT(3),
    CANCEL(4),
    SWITCH_CALL_TYPE(5),
    LEAVE(6)
}
