/*
 * Builds and holds one DynamicServiceApi on its own OkHttpClient, and turns request(method, url,
 * headers, body) into a call on the verb that matches. request puts the target URL and a token
 * flag into the header map. An interceptor added after the caller's token interceptors sets the
 * real URL, strips both marker headers, and removes nd-meeting-token unless the flag is "true".
 * Because token interceptors run before that rewrite, they still see the marker headers and the
 * URL Retrofit resolved from the base. One of the init overloads must run before request, which
 * dereferences serviceApi with !!.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object DynamicServiceManager {

    private const val TAG = "DynamicService"

    /**
     * Volatile makes an api installed by either init visible to threads that later call request.
     */
    @Volatile
    private var serviceApi: DynamicServiceApi? = null

    @JvmStatic
    fun getServiceApi(): DynamicServiceApi? {
        return serviceApi
    }

    /**
     * This installs a prebuilt api in place of the client built below. Whichever init ran last
     * decides the api that request uses.
     */
    fun init(dynamicServiceApi: DynamicServiceApi) {
        serviceApi = dynamicServiceApi
    }

    /**
     * The values are seconds, converted to Long where the builder is configured.
     */
    private const val CONNECTION_TIME_OUT = 10
    private const val WRITE_TIME_OUT = 10
    private const val READ_TIME_OUT = 10

    /**
     * These header names exist only between request and the rewriting interceptor, and are never
     * sent on the wire.
     */
    private const val INTERCEPTOR_URL = "__url"
    private const val INTERCEPTOR_CARRY_MEETING_AUTHORIZATION = "__carryMeetingAuthorization"

    @JvmStatic
    fun init(vararg tokenInterceptor: Interceptor) {

        val httpLoggingInterceptor =
            HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    Logger.debug("DynamicService", message)
                }

            })
        // HEADERS level logs request and response lines with their headers but no bodies. The
        // value of nd-meeting-token is masked in those logs.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        httpLoggingInterceptor.redactHeader("nd-meeting-token")
        val builder = OkHttpClient.Builder().dispatcher(ServiceManager.dispatcher)
            .connectTimeout(CONNECTION_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(READ_TIME_OUT.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(false) //错误重试
            .dns(object : Dns {
                // Every resolved address is logged. A failed lookup is logged and then rethrown,
                // so OkHttp still sees the original exception.
                override fun lookup(hostname: String): List<InetAddress> {
                    return try {
                        if (hostname == null) {
                            throw UnknownHostException("hostname == null")
                        } else {
                            val addresses = Arrays.asList(
                                *InetAddress.getAllByName(hostname)
                            )
                            for (address in addresses) {
                                Logger.info("DynamicService", "lookup $address")
                            }
                            addresses
                        }
                    } catch (e: Exception) {
                        Logger.info("DynamicService", "lookup failed ${e.message}", e)
                        throw e
                    }
                }
            })

        for (interceptor in tokenInterceptor) {
            builder.addInterceptor(interceptor)
        }
        // Every call must go through request, because a request without the __url header fails on
        // the url!! below.
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                val request = chain.request()
                val url = request.headers[INTERCEPTOR_URL]
                // OkHttp's url(String) throws for text that is not an http or https URL, so such a
                // url fails the call inside the interceptor.
                val builder = request.newBuilder().url(url!!).removeHeader(INTERCEPTOR_URL)
                    .removeHeader(INTERCEPTOR_CARRY_MEETING_AUTHORIZATION)
                // Only the exact string "true" keeps the meeting token. request writes either
                // "true" or "false" here from a Boolean.
                if (request.headers[INTERCEPTOR_CARRY_MEETING_AUTHORIZATION] != "true") {
                    builder.removeHeader("nd-meeting-token")
                }
                return chain.proceed(builder.build())
            }
        })
        // This interceptor is added last, so it logs the request after the URL has been rewritten
        // and the marker headers removed.
        builder.addInterceptor(httpLoggingInterceptor)
        val httpClient = builder.build()
        serviceApi = Retrofit.Builder()
            .client(httpClient)
            .baseUrl("http://127.0.0.1")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(DynamicServiceApi::class.java)
    }

    /**
     * The caller's header map is changed in place, because the two marker entries are added to it.
     */
    fun request(method:String,
                          url:String,
                          header:HashMap<String, String>,
                          body:JSONObject?,
                          carryMeetingAuthorization:Boolean = true
    ):Observable<Response<ResponseBody>> {

        header[INTERCEPTOR_URL] = url
        header[INTERCEPTOR_CARRY_MEETING_AUTHORIZATION] = carryMeetingAuthorization.toString()
        // The method name is matched without regard to case, so "post" and "POST" both work. GET
        // and DELETE ignore body. Any other verb returns an error Observable without touching
        // serviceApi.
        return when (method.uppercase()) {
            "GET" -> serviceApi!!.get(header)
            "PUT" -> serviceApi!!.put(header, toRequestBody(body))
            "POST" -> serviceApi!!.post(header, toRequestBody(body))
            "PATCH" -> serviceApi!!.patch(header, toRequestBody(body))
            "DELETE" -> serviceApi!!.delete(header)
            else -> return Observable.error(IllegalArgumentException("method invalid $method"))
        }
    }

    private fun toRequestBody(json:JSONObject?):RequestBody {
        val mediaType = "application/json".toMediaTypeOrNull()
        // A null body is sent as the empty JSON object "{}", so PUT, POST and PATCH always carry a
        // JSON body.
        val jsonText:String = json?.toString() ?: "{}"
        return RequestBody.create(mediaType, jsonText)
    }
}
