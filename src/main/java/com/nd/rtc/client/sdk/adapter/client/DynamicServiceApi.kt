/*
 * Declares one generic Retrofit method per HTTP verb. Every method uses the fixed relative path
 * _url_, and DynamicServiceManager's interceptor replaces it with the real URL carried in the
 * header map. Each method returns Response<ResponseBody>, which keeps the status code and headers.
 * As a result, replies that are not 2xx arrive as values instead of errors.
 */
package com.nd.rtc.client.sdk.adapter.client

import io.reactivex.Observable
import java.util.HashMap
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

interface DynamicServiceApi {
    @GET("_url_")
    fun get(@HeaderMap headers: HashMap<String, String>): Observable<Response<ResponseBody>>

    @PUT("_url_")
    fun put(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): Observable<Response<ResponseBody>>

    @POST("_url_")
    fun post(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): Observable<Response<ResponseBody>>

    @PATCH("_url_")
    fun patch(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): Observable<Response<ResponseBody>>

    @DELETE("_url_")
    fun delete(@HeaderMap headers: HashMap<String, String>): Observable<Response<ResponseBody>>
}
