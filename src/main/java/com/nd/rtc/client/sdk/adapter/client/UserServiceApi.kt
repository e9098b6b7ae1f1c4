/*
 * Declares the Retrofit endpoints of the user service, each returning an RxJava Observable.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.GetUsersReq
import com.nd.rtc.client.sdk.adapter.client.request.UpdateUserReq
import com.nd.rtc.client.sdk.adapter.client.response.PageResult
import com.nd.rtc.client.sdk.adapter.model.User

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserServiceApi {

    @POST("/api/user")
    fun updateUser(@Body updateUserReq: UpdateUserReq): Observable<ResponseBody>

    /**
     * Fetches a page of users with the query sent as a POST body, not as GET parameters.
     */
    @POST("/v2/api/users")
    fun getUsers(@Body getUserReq: GetUsersReq): Observable<PageResult<User>>

    /**
     * Takes no parameters and the path carries no id.
     */
    @GET("/v2/api/user")
    fun getUser(): Observable<User>
}
