/*
 * Runs in its own process and hands callers a binder through which they can start the SDK here,
 * close the conference screen, leave the current conference or end the whole process. Every bind
 * receives the same inner binder instance, and each call acts directly on the shared
 * ConferenceManager and ConferenceActivityDelegate singletons of this process.
 */
package com.nd.rtc.biz.process

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.nd.rtc.biz.ConferenceManagerInitInterface
import com.nd.rtc.biz.SdkInitHelper
import com.nd.rtc.biz.SdkInitParams
import com.nd.rtc.client.ui.ConferenceManager
import com.nd.rtc.client.ui.NDRtcSDKInitListener
import com.nd.rtc.client.ui.utils.InConferenceRestoreHelper
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate
import com.nd.rtc.logger.Logger

import kotlin.system.exitProcess

class ConferenceManagerInitService : Service() {

    /**
     * Built once with the service, so every onBind returns this same object.
     */
    private val conferenceBinder = ConferenceManagerInitImpl()

    override fun onBind(intent: Intent?): IBinder? = conferenceBinder

    inner class ConferenceManagerInitImpl : ConferenceManagerInitInterface.Stub() {

        override fun initSdk(sdkInitParams: SdkInitParams) {
            // Set before SDK init starts, so the manager already knows it runs in a separate
            // process while init is under way.
            ConferenceManager.getInstance().setIsAloneProcess(true)
            SdkInitHelper.initSdk(this@ConferenceManagerInitService, sdkInitParams, object : NDRtcSDKInitListener {
                override fun onNDRtcSDKInitResult(result: Int, detail: Int) {
                    // Only a result of 0 counts as success, and only then, with disconnectedReBind
                    // set, is the in-conference restore check run.
                    if (result == 0) {
                        if (sdkInitParams.disconnectedReBind) {
                            InConferenceRestoreHelper.checkAndStartActivity(applicationContext)
                        }
                    } else {
                        Logger.warn(TAG, "haven't addHandler for log upload")
                    }
                }
            })
        }

        override fun finishCurrentActivity() {
            ConferenceActivityDelegate.getInstance().conferenceActivity?.finish()
        }

        /**
         * exitProcess ends the whole process, including this service, so any bound client loses
         * this binder.
         */
        override fun killProcess() {
            Logger.info(TAG, "manual killProcess")
            exitProcess(0)
        }

        override fun leaveCurrentConference(endIfPossible: Boolean, newHostUid: String?): Int {
            ConferenceActivityDelegate.getInstance().closeActivities()
            // Activities are already closed at this point; a connection state of 1 skips the leave
            // call and returns 0, while any other state returns the in-conference service's own
            // result.
            return if (ConferenceManager.getInstance().inConferenceService.connectionState != 1) {
                ConferenceManager.getInstance().inConferenceService.leaveCurrentConference(endIfPossible, newHostUid)
            } else {
                0
            }
        }

    }

    companion object {
        private const val TAG = "ConferenceManagerInitService"
    }

}
