/*
 * Retrofit declaration of the authentication service endpoints, each returning an RxJava
 * Observable of the parsed response. Login and token refresh give raw Jackson ObjectNode trees,
 * while server time, tenant and item config map to typed models. Calls that need authorisation
 * take the token explicitly in the nd-meeting-token header.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.client.request.LoginReq
import com.nd.rtc.client.sdk.adapter.client.response.CurrentTime
import com.nd.rtc.client.sdk.adapter.model.ItemConfig
import com.nd.rtc.client.sdk.adapter.model.Tenant
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthServiceApi {

    /**
     * 登录
     * @param loginReq 登录信息
     * @param expireTime 过期时间
     */
    @POST("/v2/api/login")
    fun login(@Body loginReq: LoginReq,
              @Query("expire_time") expireTime: String? = null): Observable<ObjectNode>

    /**
     * 刷新token
     * @param token old token
     */
    @POST("/v2/api/refresh_token")
    fun refreshToken(@Header("nd-meeting-token") token: String): Observable<ObjectNode>

    /**
     * 获取服务时间
     */
    @GET(" /v2/api/time")
    fun getServiceTime(): Observable<CurrentTime>

    /**
     * 获取租户
     * @param token token
     */
    @GET(" /v2/api/tenant")
    fun getTenant(@Header("nd-meeting-token") token: String): Observable<Tenant>

    /**
     * 获取配置项
     * @param version 版本号
     * @param operateSystem 操作系统
     * @param device 设备型号
     * @param uid 用户ID
     */
    @GET("/v2/guest/itemconfig/{version}/{operateSystem}")
    fun getItemConfig(@Path("version") version: String,
                      @Path("operateSystem") operateSystem: String,
                      @Query("device") device: String = "",
                      @Query("uid") uid: String): Observable<ItemConfig>

}
