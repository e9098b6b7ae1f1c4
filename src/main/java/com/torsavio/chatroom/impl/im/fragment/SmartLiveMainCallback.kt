/*
 * Callbacks for chat room login, room closure, loading and kicked-off events, plus a query for a
 * last time value.
 */
package com.torsavio.chatroom.impl.im.fragment

interface SmartLiveMainCallback {
    /**
     * 登录成功
     */
    fun onLoginSuccess()

    /**
     * 房间被关闭
     */
    fun onRoomNoServer()

    /**
     * 显示Loading
     */
    fun onShowLoginingChatServer()

    fun getLastEntTime(): Long

    fun onKickedByAnotherLogin()
}
