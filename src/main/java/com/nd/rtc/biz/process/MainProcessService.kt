/*
 * Lives in the main process and exposes a binder that returns a UC key and a serialized
 * authorization to other processes. Its companion binds to this service on demand, keeps the
 * resulting proxy in a static field and emits it through a PublishSubject. Callers in other
 * processes get the proxy as an Observable and then call getUcKey or getAuthorization on it.
 */
package com.nd.rtc.biz.process

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.nd.rtc.biz.IMainProcess
import com.nd.rtc.client.sdk.adapter.client.AuthServiceManager
import com.nd.rtc.client.sdk.adapter.client.utils.ObjectMapperUtils
import com.nd.rtc.logger.Logger
import com.nd.uc.account.NdUc

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MainProcessService : Service() {

    /**
     * Lazy, so the binder is made on the first bind and then reused for later ones.
     */
    private val bindImpl by lazy {
        MainProcessBindImpl()
    }

    override fun onBind(intent: Intent?): IBinder = bindImpl

    inner class MainProcessBindImpl : IMainProcess.Stub() {

        /**
         * Makes at most 5 tries and stops at the first non-empty key; a throw waits 1 second
         * before the next try, so the calling binder thread can stay blocked for about 5 seconds.
         */
        override fun getUcKey(): String {
            var ucKey = ""
            var times = 0    // 重试次数
            val maxRetryTimes = 5
            while (ucKey.isEmpty() && times < maxRetryTimes) {
                // run is inline, so the return inside it leaves getUcKey at once with this
                // snapshot when there is no current user.
                val curKey = ucKey
                try {
                    ucKey = NdUc.getIAuthenticationManager().run {
                        val user = currentUser
                        if (user != null) {
                            user.generateUCKey()
                        } else {
                            Logger.warn(TAG, "getUcKey currentUser is null")
                            return curKey
                        }
                    }
                    Logger.info(TAG, "generateUCKey process:${android.os.Process.myPid()}, retry:${times}")
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                    Logger.warn(TAG, "getUcKey retry:${times}, fail:${ex.message}")
                    Thread.sleep(1000)
                }
                times++
            }
            return ucKey
        }

        /**
         * blockingFirst holds the binder thread until the first authorization arrives, which is
         * then written out as a string; an error from the source is thrown to the caller.
         */
        override fun getAuthorization(refresh: Boolean): String {
            return AuthServiceManager.getAuthorization(refresh).map {
                it -> ObjectMapperUtils.getMapperInstance().writeValueAsString(it)
            }.blockingFirst()
        }

    }

    companion object {

        const val TAG = "MainProcessService"

        /**
         * Cached proxy; it is set on connect and cleared on disconnect, so the next request binds
         * again.
         */
        private var bind: IMainProcess? = null

        /**
         * A PublishSubject does not replay, so only observers subscribed at the time of connection
         * receive the proxy.
         */
        private val bindPublish: PublishSubject<IMainProcess> by lazy {
            PublishSubject.create<IMainProcess>()
        }

        private val serviceConnection: ServiceConnection by lazy {
            object : ServiceConnection{
                override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                    Logger.info(TAG, "onServiceConnected process:${android.os.Process.myPid()}")
                    bind = IMainProcess.Stub.asInterface(service)
                    bindPublish.onNext(bind!!)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    Logger.warn(TAG, "onServiceDisconnected")
                    bind = null
                }

            }
        }

        /**
         * When a proxy is cached it is emitted at once; otherwise each subscription calls
         * bindService, and take(1) completes after the first proxy that is delivered.
         */
        fun getMainProcessBind(context: Context): Observable<IMainProcess> {
            bind?.let {
                Logger.info(TAG, "getMainProcessBind just process:${android.os.Process.myPid()}, bind:${it}")
                return Observable.just(it)
            }
            val appContext = context.applicationContext
            return bindPublish.take(1).doOnSubscribe {
                Logger.info(TAG, "getMainProcessBind doOnSubscribe bindService")
                appContext.bindService(
                        Intent(appContext, MainProcessService::class.java),
                        serviceConnection,
                        Context.BIND_AUTO_CREATE
                )
            }
        }

    }

}
