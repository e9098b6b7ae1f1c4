/*
 * Exposes the client's remote calls as RxJava Observables behind one singleton: login and tokens,
 * users, conferences, live streams, cloud recording, member lists, logs, uploads and storage
 * tokens. Most methods build a request and hand a lambda to beforeServiceManager, which passes it
 * on to AuthServiceManager.checkLoginAndRun. The login, token, server-time, tenant, item-config
 * and logout calls instead delegate straight to AuthServiceManager, and upload goes directly to
 * CSFileUploadService. Shared state is the InitParams set by init, a per-host cache of OkHttp
 * connection pools and one lazily created Dispatcher. init must run before anything reads
 * initParams.
 */
package com.nd.rtc.client.sdk.adapter.client

import android.content.Context
import android.os.Build

import com.fasterxml.jackson.databind.node.ObjectNode
import com.nd.rtc.client.sdk.adapter.client.request.CSTokenRequestEntity
import com.nd.rtc.client.sdk.adapter.client.request.CreateConferenceReq
import com.nd.rtc.client.sdk.adapter.client.request.GetUsersReq
import com.nd.rtc.client.sdk.adapter.client.request.ItemConfigReq
import com.nd.rtc.client.sdk.adapter.client.request.JoinConferenceReq
import com.nd.rtc.client.sdk.adapter.client.request.LogReq
import com.nd.rtc.client.sdk.adapter.client.request.PushReq
import com.nd.rtc.client.sdk.adapter.client.request.StartCloudRecordingReq
import com.nd.rtc.client.sdk.adapter.client.request.StartLiveReq
import com.nd.rtc.client.sdk.adapter.client.request.StopCloudRecordingReq
import com.nd.rtc.client.sdk.adapter.client.request.UpdateUserReq
import com.nd.rtc.client.sdk.adapter.client.response.CSTokenResponseEntity
import com.nd.rtc.client.sdk.adapter.client.response.CensorCheck
import com.nd.rtc.client.sdk.adapter.client.response.ConferenceId
import com.nd.rtc.client.sdk.adapter.client.response.Invite
import com.nd.rtc.client.sdk.adapter.client.response.LogCommand
import com.nd.rtc.client.sdk.adapter.client.response.Members
import com.nd.rtc.client.sdk.adapter.client.response.PageResult
import com.nd.rtc.client.sdk.adapter.client.response.RecordId
import com.nd.rtc.client.sdk.adapter.client.response.Resource
import com.nd.rtc.client.sdk.adapter.client.response.UploadResult
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSwitchTransformer
import com.nd.rtc.client.sdk.adapter.model.Authorization
import com.nd.rtc.client.sdk.adapter.model.Conference
import com.nd.rtc.client.sdk.adapter.model.ItemConfig
import com.nd.rtc.client.sdk.adapter.model.Tenant
import com.nd.rtc.client.sdk.adapter.model.User

import io.reactivex.Observable

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Declared as a Kotlin object, so every caller shares one instance and with it the pool cache, the
 * dispatcher and initParams.
 */
object ServiceManager {

    const val TAG = "ServiceManager"
    /**
     * The three timeouts are plain numbers with the same value 10; no time unit is attached in
     * this object, so code that applies them must supply one.
     */
    const val CONNECTION_TIME_OUT = 10
    const val READ_TIME_OUT = 10
    const val WRITE_TIME_OUT = 10

    /**
     * Maps a host string to a weakly held pool, so a pool nothing else references can be garbage
     * collected, after which its entry resolves to null. The map itself is created on first
     * access.
     */
    private val connectionPoolCache by lazy {
        hashMapOf<String, WeakReference<ConnectionPool>>()
    }

    /**
     * Reuses the pool cached for host while it is still reachable; otherwise builds a new pool
     * with up to 3 idle connections kept alive for 30 seconds and stores it, overwriting any
     * cleared entry. Example: two clients for the same host get the same pool as long as one of
     * them still holds it; once both drop it and it is collected, the next call creates and caches
     * a fresh one.
     */
    fun createConnectionPool(host: String): ConnectionPool {
        connectionPoolCache[host]?.get()?.let {
            return it
        }
        return ConnectionPool(3, 30, TimeUnit.SECONDS).apply {
            connectionPoolCache[host] = WeakReference(this)
        }
    }

    /**数据环境类*/
    lateinit var initParams: InitParams

    /**
     * Holds the configuration passed to init; expireTime and context are private constructor
     * properties, reachable only through the getters below.
     */
    class InitParams(
        /**环境类型,serviceCloud名称 */
        val serviceCloud: String,
        /**域列表，顺序为环境顺序 */
        val host: List<String>,
        /**内部服务使用 */
        val sdpAppId: String,
        /**usc接口使用 */
        val type: String,
        /**request拦截器 */
        val tokenInterceptor: Interceptor?,
        /**token刷新提前时间 */
        private val expireTime: Long = 0L,
        /**上下文 */
        private val context: Context
    ) {

        /**
         * Returns the token refresh lead time given at construction, or 0 when the caller left it
         * out.
         */
        fun getExpireTime(): Long {
            return expireTime
        }

        fun getContext(): Context {
            return context
        }
    }

    @JvmStatic
    fun init(initParams: InitParams) {
        this.initParams = initParams
    }

    /**
     * As with the other wrapped calls, the request is produced inside the lambda passed to
     * beforeServiceManager, not at this point.
     */
    fun getConfig(): Observable<MutableMap<String, String>> {
        return beforeServiceManager { GetConfigLambda() }
    }

    /**
     * Unlike most calls here, the auth-related methods down to logout skip beforeServiceManager
     * and go straight to AuthServiceManager.
     */
    fun login(): Observable<Authorization> {
        return AuthServiceManager.login()
    }

    fun refreshToken(token: String): Observable<Authorization> {
        return AuthServiceManager.refreshToken(token)
    }

    /**
     * Forwards both flags to AuthServiceManager.getServerTime; by default it does not force a
     * refresh and asks for errors to be caught.
     */
    fun getServiceTime(refresh: Boolean = false, catchError: Boolean = true): Observable<Long> {
        return AuthServiceManager.getServerTime(refresh, catchError)
    }

    fun getTenant(): Observable<Tenant> {
        return AuthServiceManager.getTenant()
    }

    fun getItemConfig(version: String, operateSystem: String, body: ItemConfigReq): Observable<ItemConfig> {
        return AuthServiceManager.getItemConfig(version, operateSystem, body)
    }

    /**
     * 注销
     */
    fun logout() {
        AuthServiceManager.logout()
    }

    /**
     * Wraps target in a lambda given to AuthServiceManager.checkLoginAndRun instead of calling it
     * here, so when and whether the request is built is decided there. target may yield null, as
     * addToBlackList does when no extend service API is available.
     */
    private fun <T> beforeServiceManager(target: () -> Observable<T>?): Observable<T> {
        return AuthServiceManager.checkLoginAndRun {
            target()
        }
    }

    fun getUser(): Observable<User> {
        return beforeServiceManager {
            UserLambda()
        }
    }

    /**
     * Each supplier or lambda object is created and invoked with () inside the block, so nothing
     * is sent until checkLoginAndRun runs the block.
     */
    fun updateUser(updateUserReq: UpdateUserReq): Observable<ResponseBody> {
        return beforeServiceManager {
            UpdateUserSupplier(updateUserReq)()
        }
    }

    fun getUsers(getUserReq: GetUsersReq): Observable<PageResult<User>> {
        return beforeServiceManager {
            UsersLambda(getUserReq)()
        }
    }

    fun createConference(conference: CreateConferenceReq): Observable<ConferenceId> {
        return beforeServiceManager {
            CreateConferenceLambda(conference)()
        }
    }

    fun getConference(conferenceId: String): Observable<Conference> {
        return beforeServiceManager {
            GetConferenceLambda(conferenceId)()
        }
    }

    fun updateConference(conferenceId: String, conference: Conference): Observable<ResponseBody> {
        return beforeServiceManager {
            UpdateConferenceSupplier(conferenceId, conference)()
        }
    }

    fun deleteConference(conferenceId: String): Observable<ResponseBody> {
        return beforeServiceManager {
            DeleteConferenceLambda(conferenceId)()
        }
    }

    fun getFixedConference(): Observable<Conference> {
        return beforeServiceManager {
            GetFixedConferenceLambda()
        }
    }

    fun getAppointments(offset: Int, limit: Int, ifCount: Int): Observable<PageResult<Conference>> {
        return beforeServiceManager {
            GetAppointmentsLambda(offset, limit, ifCount)()
        }
    }

    fun getHistoryConferences(offset: Int, limit: Int, ifCount: Int): Observable<PageResult<Conference>> {
        return beforeServiceManager {
            GetHistoryConferencesLambda(offset, limit, ifCount)()
        }
    }

    fun joinConference(conferenceId: String, joinConferenceReq: JoinConferenceReq): Observable<Conference> {
        return beforeServiceManager {
            JoinConferenceLambda(conferenceId, joinConferenceReq)()
        }
    }

    fun getPersonalConferenceId(): Observable<ConferenceId> {
        return beforeServiceManager {
            PersonalConferenceIdLambda()
        }
    }

    /**
     * A null nickName is sent as an empty string.
     */
    fun invite(conferenceId: String, nickName: String?): Observable<Invite> {
        return beforeServiceManager {
            InviteLambda(conferenceId, nickName.orEmpty())()
        }
    }

    fun commands(conferenceId: String, data: ObjectNode): Observable<ResponseBody> {
        return beforeServiceManager {
            CommandsLambda(conferenceId, data)()
        }
    }

    /**
     * Encodes the kick as a command payload with type 1 when forever is true and 0 otherwise; for
     * example, kickout("c1", "u9", true) yields {"type":1,"uid":"u9"}. The payload is built with
     * org.json and then parsed into a Jackson ObjectNode by the shared mapper. This happens
     * eagerly, before the login check, while uid and forever are also passed to KickoutLambda on
     * their own.
     */
    fun kickout(conferenceId: String, uid: String, forever: Boolean = false): Observable<ResponseBody> {
        val obj = JSONObject()
        val type = if (forever) 1 else 0
        obj.put("type", type)
        obj.put("uid", uid)
        val objCMD: ObjectNode = ObjectMapperUtils.getMapperInstance().readValue<ObjectNode>(
            obj.toString(),
            ObjectNode::class.java
        )
        return beforeServiceManager {
            KickoutLambda(conferenceId, objCMD, uid, forever)()
        }
    }

    fun censorCheck(content: String): Observable<CensorCheck> {
        return beforeServiceManager {
            CensorCheckLambda(content)()
        }
    }

    fun startLive(conferenceId: String, startLiveReq: StartLiveReq): Observable<ConferenceId> {
        return beforeServiceManager {
            StartLiveSupplier(conferenceId, startLiveReq)()
        }
    }

    fun stopLive(conferenceId: String, participantId: String): Observable<ConferenceId> {
        return beforeServiceManager {
            StopLiveSupplier(conferenceId, participantId)()
        }
    }

    fun upload(file: File, mediaType: MediaType, bizCode: String, path: String, suffix: String, name: String): Observable<UploadResult> {
        // This call does not go through the login check. The upload always targets "/logs", and
        // the result carries the URL of the uploaded file.
        return CSFileUploadService.uploadFile(file, "/logs", mediaType).map(UploadMapper)
    }

    fun logCommand(osName: String): Observable<LogCommand> {
        return beforeServiceManager {
            LogCommandLambda(osName)()
        }
    }

    /**
     * Fills LogReq with device details read from android.os.Build: osVersion is the release
     * string, and deviceName is brand and model joined by a space, e.g. "google Pixel 7". A null
     * serialNumber stays null in the LogReq but reaches LogsLambda as an empty string.
     */
    fun logs(osName: String, appVersion: String, guid: String, url: String, serialNumber: String?): Observable<ResponseBody> {
        val logReq = LogReq()
        logReq.apply {
            this.osName = osName
            this.osVersion = Build.VERSION.RELEASE
            this.appVersion = appVersion
            this.deviceName = "${Build.BRAND} ${Build.MODEL}"
            this.guid = guid
            this.url = url
            this.serialNumber = serialNumber
        }
        return beforeServiceManager {
            LogsLambda(logReq, osName, appVersion, guid, url, serialNumber.orEmpty())()
        }
    }


    fun startCloudRecording(startCloudRecordingReq: StartCloudRecordingReq): Observable<RecordId> {
        return beforeServiceManager {
            StartCloudRecordingSupplier(startCloudRecordingReq)()
        }
    }


    fun stopCloudRecording(stopCloudRecordingReq: StopCloudRecordingReq): Observable<ResponseBody> {
        return beforeServiceManager {
            StopCloudRecordingSupplier(stopCloudRecordingReq)()
        }
    }

    /**
     * Builds the call from ExtendServiceManager's current service API; if that API is null, the
     * block returns null instead of an Observable. The result is composed with
     * ServiceApiSwitchTransformer, whose callback supplies the extend service API manager.
     */
    fun addToBlackList(conferenceId: String, roomId: String, uid: String, data: ObjectNode): Observable<ResponseBody> {
        return beforeServiceManager {
            val observable = ExtendServiceManager.getServiceApi()?.addToBlackList(conferenceId, roomId, uid, data)
            observable?.compose(ServiceApiSwitchTransformer(object : ServiceApiSwitchTransformer.ICallback<ResponseBody, ExtendServiceApi> {
                override fun getServiceApiManager(): IServiceApiManager<ExtendServiceApi> {
                    return ExtendServiceManager.getServiceApiManager()
                }

                // Ignores the serviceApi argument and re-enters ServiceManager.addToBlackList with
                // the same arguments, so a replacement request passes the login check again and
                // fetches the API from ExtendServiceManager again.
                override fun targetObservable(serviceApi: ExtendServiceApi): Observable<ResponseBody> {
                    return ServiceManager.addToBlackList(conferenceId, roomId, uid, data)
                }
            }))
        }
    }

    /**
     * The remaining list and member calls hand off to their lambdas without the transformer step
     * used in addToBlackList.
     */
    fun removeFromBlackList(conferenceId: String, roomId: String, uid: String, data: ObjectNode): Observable<ResponseBody> {
        return beforeServiceManager {
            RemoveFromBlackListLambda(conferenceId, roomId, uid, data)()
        }
    }

    fun addToWhiteList(conferenceId: String, roomId: String, uid: String, data: ObjectNode): Observable<ResponseBody> {
        return beforeServiceManager {
            AddToWhiteListLambda(conferenceId, roomId, uid, data)()
        }
    }

    fun removeFromWhiteList(conferenceId: String, roomId: String, uid: String, data: ObjectNode): Observable<ResponseBody> {
        return beforeServiceManager {
            RemoveFromWhiteListLambda(conferenceId, roomId, uid, data)()
        }
    }

    fun members(conferenceId: String): Observable<Members> {
        return beforeServiceManager {
            MembersLambda(conferenceId)()
        }
    }

    fun push(pushReq: PushReq): Observable<ResponseBody> {
        return beforeServiceManager {
            PushLambda(pushReq)()
        }
    }

    fun resources(): Observable<PageResult<Resource>> {
        return beforeServiceManager {
            ResourcesSupplier()
        }
    }

    /**
     * The storage token type defaults to "UPLOAD_NORMAL". The request entity is filled here,
     * before the login check, and the raw path, params and token type are passed to
     * GetCSTokenLambda alongside it.
     */
    fun getCSToken(path: String, params: String, tokenType: String = "UPLOAD_NORMAL"): Observable<CSTokenResponseEntity> {
        val csTokenRequestEntity = CSTokenRequestEntity()
        csTokenRequestEntity.apply {
            this.path = path
            this.params = params
            this.token_type = tokenType
        }
        return beforeServiceManager {
            GetCSTokenLambda(csTokenRequestEntity, path, params, tokenType)()
        }
    }

    /**
     * One OkHttp Dispatcher is created on first access and shared through this object, so all code
     * that uses it shares one request queue and its concurrency limits.
     */
    val dispatcher: Dispatcher by lazy {
        Dispatcher()
    }

    /**
     * The error codes are strings under the "IMP/" prefix; the two token codes at the end carry no
     * ERROR_CODE_ prefix in their constant names.
     */
    const val ERROR_CODE_IS_BAN = "IMP/IS_BAN"

    const val ERROR_CODE_USER_KICKED_OUT_ALWAYS = "IMP/USER_KICKED_OUT_ALWAYS"

    /**
     * 获取通用token 错误
     */
    const val ERROR_CODE_UC_TOKEN_ERROR = "IMP/UC_TOKEN_ERROR"

    /**
     * 获取通用token 空
     */
    const val ERROR_CODE_UC_TOKEN_NULL = "IMP/UC_TOKEN_NULL"


    const val ERROR_CODE_ATTENDEE_KEY = "IMP/ATTENDEE_KEY"

    /**
     * TOKEN_EXPIRE and TOKEN_ERROR use the same "IMP/" namespace as the codes above.
     */
    const val TOKEN_EXPIRE = "IMP/TOKEN_EXPIRE"

    const val TOKEN_ERROR = "IMP/TOKEN_ERROR"
}
