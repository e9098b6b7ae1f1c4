/*
 * Holds the one-time initialization settings for the RTC client, collected through the nested
 * Builder, which checks them and fills defaults before creating the instance. The engine is not
 * created by the constructor: the first read of sdkEngine takes the supplied engine, or loads one
 * by reflection, then initializes it and notifies the optional callback. Call build only after the
 * required setters, because values that are still missing fail inside build.
 */
package com.nd.rtc.client.ui

import android.content.Context
import android.os.SystemClock
import com.nd.rtc.client.sdk.adapter.SdkEngine
import com.nd.rtc.logger.Logger
import okhttp3.Interceptor

// 一次性初始化的参数
class NDRtcSDKInitParams private constructor(
        // Android Context
        val context: Context,
        // SDK Server
        val serverCloud: String,
        // domain list
        val domain: List<String>,
        // SDK Appid
        val appId: String,
        // SDK type
        val type: String,
        // token过期时间
        val tokenExpireTime: Long,
        // token 获取拦截器
        val authInterceptor: Interceptor?,
        // 会议布局工厂
        val conferenceLayoutFactory: AbsConferenceLayoutFactory,
        // 业务透传参数
        val bizContext: BizContext,
        // 独立启动
        val isStartAlone: Boolean,

        // SDK底层引擎，默认用NDRTC
        sdk: SdkEngine?,
        // 回调
        callback: ICallback?){

    /**
     * By default, lazy is synchronized, so creation, init and the callback run once, on first
     * access; later reads return that same engine.
     */
    val sdkEngine: SdkEngine by lazy {
        Logger.info("NDRtcSDKInitParams", "new sdkEngine ")
        (sdk ?: Class.forName("com.nd.rtc.client.sdk.adapter.ndrtc.NdrtcSdkEngine").newInstance() as SdkEngine)
                    .also {
                        // Init runs before startAlone is set and before the callback, so the
                        // callback receives an engine that is already initialized.
                        it.init(context)
                        it.startAlone = isStartAlone
                        callback?.onSdkEngineInit(it)
                    }
    }

    /**
     * Called once from the lazy sdkEngine block, after the engine's init.
     */
    interface ICallback{
        fun onSdkEngineInit(sdk: SdkEngine)
    }

    class Builder{
        var mServerCould: String? = null
        var mDomain: List<String>? = null
        var mAppId: String? = null
        var mType: String? = null
        /**
         * Stays 0 if the setter is never called; build passes the value through unchanged.
         */
        var mTokenExpireTime: Long = 0
        var mAuthInterceptor: Interceptor? = null
        var mSdkEngine: SdkEngine? = null
        var mConferenceLayoutFactory: AbsConferenceLayoutFactory? = null
        var mBizContext: BizContext? = null
        /**
         * Defaults to false and is copied to the engine's startAlone on first sdkEngine access.
         */
        var mStartAlone = false
        var mCallback: ICallback? = null

        fun setServerCould(serverCloud: String): Builder{
            mServerCould = serverCloud
            return this
        }

        fun setDomain(domain: List<String>?): Builder{
            mDomain = domain
            return this
        }

        fun setAppId(appId: String?): Builder{
            mAppId = appId
            return this
        }

        fun setType(type: String?): Builder{
            mType = type
            return this
        }

        fun setTokenExpireTime(tokenExpireTime: Long): Builder{
            mTokenExpireTime = tokenExpireTime
            return this
        }

        fun setAuthInterceptor(authInterceptor: Interceptor?): Builder{
            mAuthInterceptor = authInterceptor
            return this
        }

        fun setSdkEngine(mSdkEngine: SdkEngine?): Builder{
            this.mSdkEngine = mSdkEngine
            return this
        }

        fun setConferenceLayoutFactory(conferenceLayoutFactory: AbsConferenceLayoutFactory): Builder{
            mConferenceLayoutFactory = conferenceLayoutFactory
            return this

        }

        fun setBizContext(bizContext: BizContext?): Builder{
            mBizContext = bizContext
            return this
        }

        fun setStartAlone(startAlone: Boolean): Builder{
            mStartAlone = startAlone
            return this
        }

        /**
         * Unlike most setters here, this takes a non-null value; leaving it unset keeps the
         * callback null.
         */
        fun setCallback(callback: ICallback): Builder{
            mCallback = callback
            return this
        }

        /**
         * The domain list is checked first; a missing server, appId, type or bizContext then
         * throws NullPointerException through !!. The interceptor, engine and callback may stay
         * null.
         */
        fun build(context: Context): NDRtcSDKInitParams{
            val t = SystemClock.elapsedRealtime()
            // Rejects both null and an empty list; for example, setDomain(emptyList()) makes build
            // throw IllegalArgumentException.
            if(mDomain == null || mDomain!!.isEmpty()){
                throw IllegalArgumentException("domain list cannot be empty")
            }

            // The default factory is stored in the builder field, so a second build reuses the
            // same instance.
            if(mConferenceLayoutFactory == null){
                mConferenceLayoutFactory = ConferenceLayoutFactory()
            }

            return NDRtcSDKInitParams(context, mServerCould!!, mDomain!!,
                    mAppId!!, mType!!, mTokenExpireTime,
                    mAuthInterceptor, mConferenceLayoutFactory!!,
                    mBizContext!!, mStartAlone, mSdkEngine, mCallback).also {
                // Logs the build time in milliseconds, measured from the elapsedRealtime value
                // taken at entry.
                Logger.info("NDRtcSDKInitParams", "build cost:${SystemClock.elapsedRealtime() - t}")
            }

        }
    }
}
