/*
 * Process-wide singleton that sets up the conference SDK once and then hands out service objects.
 * initialize runs under a lock: it stores the params, starts the toast helper, database, process
 * lifecycle observer, ServiceManager and web delegate, and in start-alone mode binds the remote
 * service, then marks itself initialized and reports code 0 to the listener. The lazy services
 * read state stored by initialize, so they must not be touched before it succeeds.
 * checkInitialized lets callers start initialization through a ServiceLoader provider, and the
 * process-alone answer is computed once from the process name and cached.
 */
package com.nd.rtc.client.ui

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.sdk.adapter.client.ServiceManager
import com.nd.rtc.client.sdk.adapter.store.db.NdRtcDatabase
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException

class ConferenceManager private constructor() {

    /**
     * Read by the lazy services, so touching them before initialize has stored this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSDKInitParams: NDRtcSDKInitParams
    private lateinit var mDomain: List<String>
    private lateinit var mAppId: String
    /**
     * Read only when conferenceSettingsHelper is first built, so setting it after that first
     * access has no effect on the helper.
     */
    private var localConfig: ConferenceSettingsHelper.LocalConfig? = null
    /**
     * Set together with isInitialized and returned by isDeviceSupported.
     */
    private var mSdkEngineInitialized = false
    var isInitialized = false
        private set
    var isStartAlone = false
        private set
    lateinit var bizContext: BizContext

    // 当前是否运行在独立进程（进程名以 ndrtc_startalone 结尾），首次判断后缓存
    // 注意：不是指是否是使用startAloneProcess参数进行的初始化
    private var isAloneProcess: Boolean? = null

    lateinit var context: Context
        private set

    val preConferenceService: PreConferenceService by lazy {
        PreConferenceServiceImpl(mSDKInitParams.conferenceLayoutFactory.getMainConferenceWebDelegate())
    }


    /**
     * Needs no init params, but initialize casts it to ConferenceServiceImpl in start-alone mode.
     */
    val conferenceService: ConferenceService by lazy {
        ConferenceServiceImpl()
    }


    private val mInitLock = Any()

    /**
     * Keeps the process lifecycle observer from being registered twice when initialize is retried
     * after a failure.
     */
    private var mLifecycleObserverAdded = false
    
    fun setLocalConfig(config: ConferenceSettingsHelper.LocalConfig?) {
        this.localConfig = config
    }

    /**
     *  初始化SDK，已初始化时直接返回
     *  结果通过 listener 回调：0 成功，1 缺少 conferenceLayoutFactory，2 初始化异常
     * @param context
     * @param listener
     * @param params
     */
    fun initialize(context: Context, listener: NDRtcSDKInitListener?, params: NDRtcSDKInitParams) {
        synchronized(mInitLock) {
            try {
                // Returning inside synchronized releases the lock, and a repeat call does not
                // invoke the listener at all.
                if (isInitialized) return


                // Stored before the factory check, so after a code 1 failure the params are kept
                // while isInitialized stays false; a retry overwrites them.
                mSDKInitParams = params
                val startTime = SystemClock.elapsedRealtime()

                // The application context is kept so the singleton does not hold on to an
                // Activity.
                this.context = context.applicationContext
                ToastUtils.init(this.context)

                if (params.conferenceLayoutFactory == null) {
                    Logger.error(
                        TAG,
                        "init failed, params.conferenceLayoutFactory is null",
                        NDRtcException("ERROR-SDK-INIT-FAIL", Throwable())
                    )
                    // Code 1 means the layout factory is missing; every call here passes 0 as the
                    // second argument.
                    listener?.onNDRtcSDKInitResult(1, 0)
                    return
                }

                // 初始化数据库
                NdRtcDatabase.initialize(this.context)


                mDomain = params.domain
                mAppId = params.appId
                bizContext = params.bizContext
                isStartAlone = params.isStartAlone

                // 初始化应用生命周期监听
                initApplicationLifecycle(context, isStartAlone)

                ServiceManager.init(
                    ServiceManager.InitParams(
                        mSDKInitParams.serverCloud,
                        mSDKInitParams.domain,
                        mSDKInitParams.appId,
                        mSDKInitParams.type,
                        mSDKInitParams.authInterceptor,
                        mSDKInitParams.tokenExpireTime, mSDKInitParams.context
                    )
                )



                // 初始化会议 WebView 代理
                mSDKInitParams.conferenceLayoutFactory?.getMainConferenceWebDelegate()?.init(context)

                // Only the non-alone process binds; when this code runs inside the start-alone
                // process itself, the bind is skipped.
                if (isStartAlone) {
                    // startAlone 模式下，非独立进程需要绑定远程服务
                    if (!isStartAloneProcess(this.context)) {
                        val start = SystemClock.elapsedRealtime()
                        (conferenceService as ConferenceServiceImpl).bindRemoteService(this.context)
                        Logger.info(TAG, "InConferenceServiceImpl init alone cost ${SystemClock.elapsedRealtime() - start}ms")
                    }

                }

                // Both flags are set only after every earlier step succeeded, so an exception
                // before this point leaves the manager uninitialized and a later call runs the
                // whole sequence again.
                mSdkEngineInitialized = true
                isInitialized = true

                Logger.info(TAG, "init success cost ${SystemClock.elapsedRealtime() - startTime}ms")
                val sLBTime = SystemClock.elapsedRealtime()
                // Called while mInitLock is held; since the lock is reentrant, a listener that
                // calls initialize again simply returns. If the listener throws, the catch below
                // also reports code 2.
                listener?.onNDRtcSDKInitResult(0, 0)
                Logger.info(TAG, "onNDRtcSDKInitResult cost ${SystemClock.elapsedRealtime() - sLBTime}ms")
            } catch (e: Exception) {
                Logger.error(TAG, "init failed", NDRtcException("ERROR-SDK-INIT-FAIL", e))
                listener?.onNDRtcSDKInitResult(2, 0)
            }
        }
    }

    /**
     * Registers in every process when isStartAlone is false; when it is true, only processes that
     * are not the start-alone process register.
     */
    private fun initApplicationLifecycle(ctx: Context, isStartAlone: Boolean) {
        // 应用回到前台时，若会议仍在进行且不在会议界面，则返回会议界面
        if (!mLifecycleObserverAdded && (!isStartAlone || !isStartAloneProcess(ctx))) {
            Logger.info(TAG, "initApplicationLifecycle")

            ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
                // ON_START of ProcessLifecycleOwner fires when the app's first activity becomes
                // visible, i.e. the app returns to the foreground.
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onForeground() {
                    val existConferenceActivity = conferenceService.existsConferenceActivity(ctx)
                    val hasJoin = conferenceService.hasJoined(ctx)

                    Logger.info(TAG, "onForeground hasJoin:$hasJoin, existConferenceActivity:$existConferenceActivity")

                    if (hasJoin || existConferenceActivity) {

                        val isInConferenceViewExcludeFloatView = conferenceService.isInConferenceView(true)
                        val isInConferenceView = conferenceService.isInConferenceView(false)

                        Logger.info(TAG, "onForeground isInConferenceViewExcludeFloatView:$isInConferenceViewExcludeFloatView, isInConferenceView:$isInConferenceView")

                        // Example: a conference activity exists but only the float view shows, so
                        // isInConferenceView(true) is false and the user is sent back; joined with
                        // no conference view at all also returns.
                        if ((existConferenceActivity && !isInConferenceViewExcludeFloatView)
                            || (hasJoin && !isInConferenceView)
                        ) {
                            conferenceService.returnConferenceActivity(ctx)
                        }
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onBackground() {
                    Logger.info(TAG, "onBackground")
                }
            })
            mLifecycleObserverAdded = true
        }
    }

    /**
     * Returns isInitialized as it stands after the provider call, so it is true only if initSDK
     * completed initialization synchronously; in the start-alone process no provider is tried.
     */
    fun checkInitialized(ctx: Context): Boolean {

        // 非独立进程且尚未初始化时，由 ServiceLoader 找到的首个 ISDKInitProvider 进行初始化
        if (!isStartAloneProcess(ctx.applicationContext) && !isInitialized) {
            val initProviders = ServiceLoaderUtils.getFromServiceLoader(ISDKInitProvider::class.java)
            if (initProviders.isNotEmpty()) {
                // Only the first provider is used, and the Boolean returned by initSDK is ignored.
                val provider = initProviders[0]
                Logger.info(TAG, "checkInitialized init by ${provider.javaClass.name}")
                provider.initSDK(ctx.applicationContext)
            } else {
                Logger.warn(TAG, "checkInitialized not found ISDKInitProvider")
            }
        }
        return isInitialized
    }

    fun setDomain(domain: List<String>) {
        // check throws IllegalStateException before initialization; require throws
        // IllegalArgumentException on an empty list.
        check(isInitialized) { "ConferenceManager hasn't been initialized" }
        require(domain.isNotEmpty()) { "domain cannot be empty" }
        this.mDomain = domain
        // Keeps the pre-conference service in step with the new domain, creating that service if
        // it was never accessed.
        preConferenceService.setDomain(domain)
    }

    fun getDomain(): List<String> {
        check(isInitialized) { "ConferenceManager hasn't been initialized" }
        return mDomain
    }

    val appId: String
        get() {
            check(isInitialized) { "ConferenceManager hasn't been initialized" }
            return mAppId
        }


    /**
     * Overrides the cached answer; set before the first isStartAloneProcess call, it skips the
     * process-name lookup entirely.
     */
    fun setIsAloneProcess(isAloneProcess: Boolean) {
        this.isAloneProcess = isAloneProcess
    }


    /**
     * The context argument is not consulted; the first result is cached for the life of the
     * singleton.
     */
    fun isStartAloneProcess(context: Context): Boolean {
        if (isAloneProcess != null) {
            return isAloneProcess!!
        }

        val className = getProcessName()
        // A null process name, e.g. when reflection fails, counts as not being the alone process.
        isAloneProcess = className != null && className.endsWith("ndrtc_startalone")
        Logger.info(TAG, "isStartAloneProcess call getRunningAppProcesses:$className")
        return isAloneProcess!!
    }

    private fun getProcessName(): String? {
        // Application.getProcessName exists from API 28; older releases fall back to reflection on
        // ActivityThread.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getProcessNameV4()
        } else {
            getProcessNameV3()
        }
    }

    private fun getProcessNameV3(): String? {
        var processName: String? = null
        try {
            @SuppressLint("PrivateApi")
            val clazz = Class.forName(
                "android.app.ActivityThread",
                false,
                Application::class.java.classLoader
            )
            val method = clazz.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            val result = method.invoke(null)
            if (result is String) {
                processName = result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        Logger.info(TAG, "getProcessNameV3:$processName")
        return processName
    }

    @TargetApi(Build.VERSION_CODES.P)
    private fun getProcessNameV4(): String? {
        val processName = Application.getProcessName()
        Logger.info(TAG, "getProcessNameV4:$processName")
        return processName
    }

    fun getVersion(context: Context): String {
        return "1"
    }

    /**
     * Chosen once on first access: start-alone mode outside the alone process gets the remote
     * implementation; otherwise the real one if the engine is initialized, else the mock. Later
     * engine initialization does not replace a mock already created.
     */
    val inConferenceService: InConferenceService by lazy {
        if (mSDKInitParams.isStartAlone) {
            if (!isStartAloneProcess(context)) {
                InConferenceServiceRemoteImpl(context)
            } else {
                if (mSDKInitParams.sdkEngine.isInitialized) {
                    InConferenceServiceImpl(mSDKInitParams.sdkEngine, mSDKInitParams.conferenceLayoutFactory)
                } else {
                    InConferenceServiceMock()
                }
            }
        } else {
            if (mSDKInitParams.sdkEngine.isInitialized) {
                InConferenceServiceImpl(mSDKInitParams.sdkEngine, mSDKInitParams.conferenceLayoutFactory)
            } else {
                InConferenceServiceMock()
            }
        }

    }

    /**
     * Captures context and localConfig at first access; requires initialize to have set context.
     */
    val conferenceSettingsHelper: ConferenceSettingsHelper by lazy {
        ConferenceSettingsHelper(context, localConfig)
    }

    /**
     * Reflects only whether initialize completed.
     */
    fun isDeviceSupported(context: Context): Boolean {
    return  mSdkEngineInitialized;
    }

    companion object {

        @Volatile
        private var sInstance: ConferenceManager? = null

        @JvmStatic
        fun getInstance(): ConferenceManager {
            // Double-checked locking: the volatile field lets the unlocked first check see a fully
            // published instance.
            if (sInstance == null) {
                synchronized(ConferenceManager::class.java) {
                    if (sInstance == null) {
                        sInstance = ConferenceManager()
                    }
                }
            }
            return sInstance!!
        }


        /**
         * Without the rename, the property getter would compile to getInstance() and clash with
         * the method above on the JVM.
         */
        @get:JvmName("instanceOf")
        val instance: ConferenceManager
            get() = getInstance()

        private const val TAG = "ConferenceManager"

    }

}
