/*
 * Defines how callers get a channel token, either as an RxJava stream or as a direct value. Both
 * methods return null by default, so an implementer only overrides the form it supports.
 */
package com.nd.rtc.client.call

import io.reactivex.Observable

/**
 * token 接口
 */
interface TokenService {
    /**
     * 获取token
     */
    fun getTokenObservable(channelName: String, members: Array<Long>? = null, extra: String? = null): Observable<TokenInfo>? {
        return null
    }
    @Deprecated("废弃", ReplaceWith("getTokenObservable"))
    fun getToken(channelName: String, members: Array<Long>? = null, extra: String? = null): TokenInfo?{
        return null
    }
    /**
     * extra holds string pairs; TokenServiceImpl fills it with nickName, roomId and uid.
     */
    class TokenInfo(val token: String, val extra: MutableMap<String, String>? = null) // nickName, roomId, uid
}
