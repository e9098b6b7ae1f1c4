/*
 * Holds one lazily built service-api manager for ConferenceServiceApi and sends conference joins
 * to a host chosen from the caller's authorization. init registers a host and its interceptors on
 * that manager. getServiceApi asks the manager for its current api. joinConference first obtains
 * an Authorization and looks for a route whose numeric range contains the conference id. It then
 * switches to that route's domain, or falls back to the manager's current api. Every join goes
 * through doJoinConference, which adds ServiceApiSwitchTransformer with a callback that can
 * rebuild the same join against another ConferenceServiceApi.
 */
package com.nd.rtc.client.sdk.adapter.client

import com.nd.rtc.client.sdk.adapter.client.request.JoinConferenceReq
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Authorization
import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.math.BigDecimal
import okhttp3.Interceptor

object ConferenceServiceManager {
    private const val TAG = "ConferenceServiceManager"

    @JvmStatic
    fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> = serviceApiManagerInstance

    /**
     * Kotlin's lazy is synchronized by default, so all callers share one ServiceApiManagerImpl
     * created on first access.
     */
    private val serviceApiManagerInstance: IServiceApiManager<ConferenceServiceApi> by lazy {
        ServiceApiManagerImpl(ConferenceServiceApi::class.java)
    }

    @JvmStatic
    fun init(host: String, vararg tokenInterceptor: Interceptor) {
        // The spread operator passes each interceptor on as a separate vararg element.
        getServiceApiManager().addHost(
            host, *tokenInterceptor)
    }

    /**
     * 获取的ConferenceServiceApi对象
     */
    @JvmStatic
    fun getServiceApi(): ConferenceServiceApi? = getServiceApiManager().getServiceApi()

    /**
     * The recursion is deferred: doJoinConference calls itself again only when the transformer
     * invokes targetObservable.
     */
    internal fun doJoinConference(
        serviceApi: ConferenceServiceApi,
        conferenceId: String, joinConferenceReq: JoinConferenceReq
    ): Observable<Conference> {
        return serviceApi.joinConference(conferenceId, joinConferenceReq)
            .compose(ServiceApiSwitchTransformer(object :
                ServiceApiSwitchTransformer.ICallback<Conference, ConferenceServiceApi> {
                override fun getServiceApiManager(): IServiceApiManager<ConferenceServiceApi> {
                    // The object name must be written out here. Unqualified, the call would
                    // resolve to this override itself and recurse forever.
                    return ConferenceServiceManager.getServiceApiManager()
                }

                override fun targetObservable(serviceApi: ConferenceServiceApi): Observable<Conference> {
                    // The captured conferenceId and joinConferenceReq are reused, so a rebuilt
                    // join sends exactly the same request to the new api.
                    return doJoinConference(serviceApi, conferenceId, joinConferenceReq)
                }
            }))
    }

    fun joinConference(conferenceId: String, joinConferenceReq: JoinConferenceReq): Observable<Conference> {
        return AuthServiceManager.getAuthorization(false).flatMap(object : Function<Authorization, Observable<Conference>> {
            override fun apply(authorization: Authorization): Observable<Conference> {
                try {
                    // A conference id that is not a number makes BigDecimal throw. The catch block
                    // below handles that and the join falls back to the default api. BigDecimal
                    // compares ids of any length exactly.
                    val conferenceIdValue = BigDecimal(conferenceId)
                    if (authorization.route != null) {
                        // Routes are scanned in order. The first route whose range holds the id,
                        // whose domain is non-empty and whose host switch returns an api is used.
                        // If any of these checks fails, the loop moves on to the next route.
                        for (route in authorization.route!!) {
                            // The bounds are inclusive. For example, id "1500" matches a route
                            // from 1000 to 1999, and so does id "1999".
                            if (conferenceIdValue >= BigDecimal(route.start)
                                && conferenceIdValue <= BigDecimal(route.end)
                            ) {
                                if (route.domain != null) {
                                    if (route.domain!!.isNotEmpty()) {
                                        Logger.info(TAG, "joinConference use domain ${route.domain!!}")
                                        // The manager's last-retry state is reset each time a
                                        // route domain is chosen, before the host is switched.
                                        getServiceApiManager().resetLastRetry()
                                        val serviceApi =
                                            getServiceApiManager().switchByHost(route.domain!!)
                                        if (serviceApi != null) {
                                            return doJoinConference(
                                                serviceApi, conferenceId,
                                                joinConferenceReq
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception raised while matching routes or switching hosts is only
                    // logged, and the default api is used instead.
                    Logger.warn(TAG, "joinConference error ${e.message}", e)
                }

                // This fallback runs when there is no route list, no route matches, or the host
                // switch for every matching route returns null.
                val serviceApi = ConferenceServiceManager.getServiceApi()
                if (serviceApi != null) {
                    return doJoinConference(
                        serviceApi, conferenceId,
                        joinConferenceReq
                    )
                }
                // No api is available, so the failure is emitted as an error Observable inside
                // flatMap rather than thrown.
                return Observable.error(IllegalStateException("service invalid"))
            }
        })
    }
}
