/*
 * Manages authorization against the auth service and the clients built from it. A BehaviorSubject
 * holds the service api manager, and it is filled by a cloud configuration fetch that starts the
 * first time any caller subscribes to the service api. Login, token refresh and updateToken send
 * their result through AuthorizationTransformer, which stores it in the local database and, once
 * per process, sets up the other service managers from the URLs it carries. getAuthorization picks
 * between the stored authorization, a refresh and a new login by comparing server time with the
 * stored expiry. Server time is fetched once and then computed locally unless a refresh is
 * requested.
 */
package com.nd.rtc.client.sdk.adapter.client

import android.os.Process
import android.os.SystemClock
import com.nd.rtc.client.sdk.adapter.client.request.ItemConfigReq
import com.nd.rtc.client.sdk.adapter.client.utils.LocaleUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServerTimeUtil
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Authorization
import com.nd.rtc.client.sdk.adapter.model.ItemConfig
import com.nd.rtc.client.sdk.adapter.model.Tenant
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.JvmStatic
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONArray
import kotlin.Pair

object AuthServiceManager {

    private const val TAG = "AuthServiceManager"
    private const val CLOUD_ITEM_CONFIGS = "CLOUD_ITEM_CONFIGS"

    /**
     * Set only by updateServerTime; once true, getServerTime(refresh = false) returns the locally
     * computed time without a network call.
     */
    private var hasGetServerTime: Boolean = false
    /**
     * Becomes true only as the last step of initOtherServices, which makes later calls to it
     * return at once.
     */
    var hasInitOtherServices: Boolean = false

    /**
     * Created on first access; getItemConfig hands it to ServiceApiSwitchTransformer through its
     * callback.
     */
    @JvmStatic
    internal val serviceApiManager: IServiceApiManager<AuthServiceApi> by lazy {
        ServiceApiManagerFactory()
    }

    /**
     * publishes the usable service api manager
     */
    @JvmStatic
    internal val serviceApiManagerPublish: BehaviorSubject<IServiceApiManager<AuthServiceApi>> by lazy {
        // A BehaviorSubject replays its latest value, so take(1) on it completes at once after
        // publication and waits until then otherwise.
        BehaviorSubject.create<IServiceApiManager<AuthServiceApi>>()
    }

    private val authorizationTransformer by lazy {
        AuthorizationTransformer()
    }

    /**
     * For each emitted authorization, it stores it when the database is available, initializes the
     * other services, and passes the same object on. These side effects run only when the chain is
     * subscribed.
     */
    class AuthorizationTransformer : ObservableTransformer<Authorization, Authorization> {
        override fun apply(upstream: Observable<Authorization>): ObservableSource<Authorization> {
            return upstream.map { authorization ->
                NdRtcDatabase.get()?.authorizationDao()?.insertAuthorization(authorization)
                AuthServiceManager.initOtherServices(authorization)
                authorization
            }
        }
    }

    /**
     * OkHttp's header() replaces any existing value with the same name, so these four headers
     * override what the request already carried.
     */
    class BasicInterceptor(private val sdpAppId: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val requestBuilder = original.newBuilder()
                    .header("Accept", "application/json")
                    .header("Accept-Language", LocaleUtils.getLang())
                    .header("Content-Type", "application/json")
                    .header("sdp-app-id", sdpAppId)
            val request = requestBuilder.build()
            return chain.proceed(request)
        }

    }

    /**
     * Read from ServiceManager on every access rather than copied, so it reflects whatever
     * ServiceManager holds at that moment.
     */
    internal val initParams: ServiceManager.InitParams
        get() = ServiceManager.initParams

    val type: String
        get() = initParams.type

    /**
     * Computed once, on first access. A non-positive expire time gives an empty string, for
     * example 0 gives "" and 3600 gives "3600".
     */
    val expireTime: String by lazy {
        initParams.getExpireTime().takeIf { it > 0 }?.toString().orEmpty()
    }

    /**
     * Copies the array's entries as strings, in their original order. An empty array gives an
     * empty list.
     */
    internal fun configToList(items: JSONArray): List<String> {
        val list = mutableListOf<String>()
        val count = items.length()
        var index = 0
        while (index < count) {
            list.add(items.getString(index))
            index++
        }
        return list
    }

    // Skips while an update is running or once the service api manager has been published
    internal fun triggerUpdateCloudConfig() {
        if (disposable != null && !disposable!!.isDisposed) {
            return
        }
        if (serviceApiManagerPublish.hasValue()) {
            return
        }
        // The cloud configuration is fetched on the network scheduler; its hosts (or, when the
        // fetch fails, the cached or initial ones) are added to the manager, which is then
        // published.
        disposable = Observable.create(CloudConfigFetcher).subscribeOn(SchedulersUtils.netScheduler)
                .subscribe(CloudHostsApplier, CloudConfigErrorHandler)
    }

    /**
     * Holds the subscription of the cloud configuration fetch. It is never set back to null, so
     * triggerUpdateCloudConfig checks isDisposed to tell whether a fetch is still running.
     */
    private var disposable: Disposable? = null

    /**
     * BasicInterceptor comes first, followed by the token interceptor. listOfNotNull drops the
     * token interceptor when it is null.
     */
    internal val apiInterceptors: List<Interceptor> by lazy {
        listOfNotNull<Interceptor>(BasicInterceptor(initParams.sdpAppId), initParams.tokenInterceptor)
    }

    /**
     * Array form of the list, so it can be spread into the varargs init calls in
     * initOtherServices.
     */
    internal val apiInterceptorArray: Array<Interceptor> by lazy {
        apiInterceptors.toTypedArray()
    }

    /**
     * A single shared instance that is appended after the api interceptors in every service init.
     */
    private val authorizationInterceptor by lazy {
        AuthorizationInterceptor()
    }

    /**
     * Emits one api and then completes. The trigger runs as the subscription to the subject is
     * made, so an early subscriber starts the fetch and then receives the manager once it is
     * published.
     */
    internal fun serviceApiObservable(): Observable<AuthServiceApi> {
        return serviceApiManagerPublish.take(1)
            .map(ServiceApiExtractor)
            .doOnSubscribe { triggerUpdateCloudConfig() }
    }

    fun getServerTime(
        refresh: Boolean,
        catchError: Boolean = true
    ): Observable<Long> {
        return if (hasGetServerTime && !refresh) {
            Observable.just(getCurrentTime())
        } else {
            // The start time is taken when getServerTime is called, so the measured interval also
            // includes any wait for the service api to be published.
            val elapsedRealtimeStart: Long = SystemClock.elapsedRealtime()
            // Example: the start is 5000 ms elapsed, the response arrives at 5200 ms, and the
            // server reports 1000. The value stored is 1000 + 200 / 2 = 1100.
            var observable: Observable<Long> = serviceApiObservable()
                .flatMap { serviceApi ->
                    serviceApi.getServiceTime().map { it.time.time }.map { serverTime ->
                        // compensates half of the request round trip
                        updateServerTime(serverTime + (SystemClock.elapsedRealtime() - elapsedRealtimeStart) / 2)
                        getCurrentTime()
                    }
                }
            // With catchError, any failure yields the locally computed time. hasGetServerTime
            // stays false in that case, so the next call tries the network again.
            if (catchError) {
                observable = observable.onErrorResumeNext(
                    Function<Throwable, ObservableSource<Long>> { Observable.just(getCurrentTime()) }
                )
            }
            observable
        }
    }

    /**
     * Obtains a valid authorization first, which may log in or refresh the token, and then sends
     * its token. A null token is sent as an empty string.
     */
    fun getTenant(): Observable<Tenant> {
        return getAuthorization(false)
            .flatMap {
                serviceApiObservable().flatMap { serviceApi -> serviceApi.getTenant(it.token.orEmpty()) }
            }
    }

    internal fun getCurrentTime(): Long {
        return ServerTimeUtil.computeServerTime()
    }

    /**
     * The flag is set after the time is stored, so a reader that sees it set also finds a stored
     * value.
     */
    internal fun updateServerTime(serverTime: Long) {
        ServerTimeUtil.setServerTime(serverTime)
        this.hasGetServerTime = true
    }

    /**
     * defer runs the database query at each subscription rather than at call time. A missing
     * database or a missing row reports (false, null).
     */
    fun hasLogin(): Observable<Pair<Boolean, Authorization?>> {
        return Observable.defer<Pair<Boolean, Authorization?>> {
            val authorization = NdRtcDatabase.get()?.authorizationDao()?.queryAuthorization()
            Observable.just(Pair(authorization != null, authorization))
        }
    }

    /**
     * The api request is wrapped by ServiceApiSwitchTransformer first, and only what that emits is
     * then stored and used to initialize services.
     */
    fun login(): Observable<Authorization> {
        return serviceApiObservable()
            .flatMap(LoginFunction)
            .compose(ServiceApiSwitchTransformer(LoginCallback()))
            .compose(authorizationTransformer)
    }

    /**
     * Deletes the stored authorizations only. hasInitOtherServices and the server time state are
     * left as they are.
     */
    fun logout() {
        Logger.info(
            TAG,
            "logout deleteAll db:" + NdRtcDatabase.get()?.authorizationDao() + " pid:" + Process.myPid()
        )
        NdRtcDatabase.get()?.authorizationDao()?.deleteAll()
    }

    fun refreshToken(token: String): Observable<Authorization> {
        Logger.info(TAG, "refreshToken pid:" + Process.myPid())
        return serviceApiObservable()
            .flatMap(RefreshTokenFunction(token))
            .compose(ServiceApiSwitchTransformer(RefreshTokenCallback(token)))
            .compose(authorizationTransformer)
    }

    /**
     * blockingFirst makes the store and the service initialization run on the caller's thread
     * before this returns.
     */
    fun updateToken(token: Authorization) {
        Observable.just(token)
            .compose<Authorization>(
                authorizationTransformer
            )
            .blockingFirst()
    }

    fun getItemConfig(
        version: String,
        operateSystem: String,
        body: ItemConfigReq
    ): Observable<ItemConfig> {
        return serviceApiObservable()
            .flatMap { it.getItemConfig(version, operateSystem, body.device, body.uid.orEmpty()) }
            .compose(
                ServiceApiSwitchTransformer(
                    object : ServiceApiSwitchTransformer.ICallback<ItemConfig, AuthServiceApi> {
                        override fun getServiceApiManager(): IServiceApiManager<AuthServiceApi> = serviceApiManager

                        // The serviceApi argument is ignored. The call is repeated through
                        // getItemConfig, which obtains the api again from serviceApiObservable.
                        override fun targetObservable(serviceApi: AuthServiceApi): Observable<ItemConfig> {
                            return getItemConfig(version, operateSystem, body)
                        }
                    }
                )
            )
    }

    /**
     * Decision order: no stored row or an empty token leads to login(); refreshToken = true leads
     * to a refresh; otherwise the authorization is kept while the server time is before its
     * expireTime. Example: with expireTime 2000, a time of 1500 returns the stored authorization
     * and 2500 refreshes it.
     */
    @JvmStatic
    fun getAuthorization(refreshToken: Boolean = false): Observable<Authorization> {
        return hasLogin()
            .flatMap(object : Function<Pair<Boolean, Authorization?>, Observable<Authorization>> {
                override fun apply(it: Pair<Boolean, Authorization?>): Observable<Authorization> {
                    if (it.first) {
                        val authorization = it.second
                        val token = authorization?.token
                        if (token.isNullOrEmpty()) {
                            Logger.info(TAG, "getAuthorization token isNullOrEmpty")
                            return login()
                        }
                        if (refreshToken) {
                            return refreshToken(token)
                        }
                        // getServerTime catches errors here by default, so when the server cannot
                        // be reached the expiry is judged against local time.
                        return getServerTime(refresh = false)
                            .flatMap { serverTime ->
                                if (authorization != null && serverTime < authorization.expireTime) {
                                    Observable.just(authorization)
                                } else {
                                    refreshToken(token)
                                }
                            }
                    }
                    Logger.info(TAG, "getAuthorization hasLogin:false")
                    return login()
                }
            })
    }

    fun <T> checkLoginAndRun(target: () -> Observable<T>?): Observable<T> {
        return getAuthorization(false)
            .flatMap {
                // A stored, unexpired authorization is returned without passing through the
                // transformer, so services are initialized from it here first.
                initOtherServices(it)
                if (hasInitOtherServices) {
                    target()
                } else {
                    Observable.error<T>(Exception("service invalid"))
                }
            }
    }

    /**
     * Every non-null URL is registered with its matching manager, and each manager gets the same
     * interceptor chain: the api interceptors, then the authorization interceptor. Top-level URLs
     * go first, then route domains, then domainList entries, then DynamicServiceManager.
     */
    internal fun initOtherServices(
        authorization: Authorization
    ) {
        if (hasInitOtherServices) {
            return
        }
        val authorizationInterceptor = this.authorizationInterceptor
        val userUrl = authorization.userUrl
        // plus() returns a new array on each call, so apiInterceptorArray itself is never
        // extended.
        if (userUrl != null) {
            UserServiceManager.init(
                userUrl,
                *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
            )
        }
        val dcUrl = authorization.meetingUrl
        if (dcUrl != null) {
            ConferenceServiceManager.init(
                dcUrl,
                *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
            )
        }
        // Each route with a non-null domain is registered with ConferenceServiceManager, after
        // meetingUrl. Routes with a null domain are skipped.
        val routes = authorization.route
        if (routes != null) {
            routes.forEach { route ->
                route.domain?.let {
                    ConferenceServiceManager.init(
                        it,
                        *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
                    )
                }
            }
        }
        val fileUrl = authorization.fileUrl
        if (fileUrl != null) {
            FileServiceManager.init(
                fileUrl,
                *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
            )
        }
        val logUrl = authorization.logUrl
        if (logUrl != null) {
            LogServiceManager.init(
                logUrl,
                *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
            )
        }
        val recordUrl = authorization.recordUrl
        if (recordUrl != null) {
            RecordServiceManager.init(
                recordUrl,
                *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
            )
        }
        val extendUrl = authorization.extendUrl
        if (extendUrl != null) {
            ExtendServiceManager.init(
                extendUrl,
                *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
            )
        }
        // Each domain entry repeats the top-level registrations, skipping any of its URLs that are
        // null.
        val domains = authorization.domainList
        if (domains != null) {
            domains.forEach { domain ->
                domain.userUrl?.let {
                    UserServiceManager.init(
                        it,
                        *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
                    )
                }
                domain.meetingUrl?.let {
                    ConferenceServiceManager.init(
                        it,
                        *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
                    )
                }
                domain.fileUrl?.let {
                    FileServiceManager.init(
                        it,
                        *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
                    )
                }
                domain.logUrl?.let {
                    LogServiceManager.init(
                        it,
                        *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
                    )
                }
                domain.recordUrl?.let {
                    RecordServiceManager.init(
                        it,
                        *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
                    )
                }
                domain.extendUrl?.let {
                    ExtendServiceManager.init(
                        it,
                        *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
                    )
                }
            }
        }
        // Initialized unconditionally, with interceptors only and no URL.
        DynamicServiceManager.init(
            *apiInterceptorArray.plus(listOf<Interceptor>(authorizationInterceptor))
        )
        // Set last, so if any init throws, the flag stays false and the next call repeats every
        // registration.
        hasInitOtherServices = true
    }

    /**
     * Emits the published manager's host, or an empty string when the host is null. Like
     * serviceApiObservable, subscribing starts the cloud configuration fetch if it is needed.
     */
    fun getCurrentService(): Observable<String> {
        return serviceApiManagerPublish.take(1)
            .map { it.getHost().orEmpty() }
            .doOnSubscribe { triggerUpdateCloudConfig() }
    }

}
