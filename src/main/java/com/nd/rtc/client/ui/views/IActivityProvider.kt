/*
 * Finds an optional provider through ServiceLoaderUtils that supplies the meeting, classroom and
 * main web activity classes. It also decides tablet mode from screen size together with whether a
 * provider exists.
 */
package com.nd.rtc.client.ui.views

import android.app.Activity
import android.content.Context

import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.logger.Logger

interface IActivityProvider {
    companion object {
        private const val TAG = "IActivityProvider"
        /**
         * The lookup result is cached. Only a null result triggers another service-loader lookup
         * on the next access.
         */
        private var providers: List<IActivityProvider>? = null

        val activityProvider: IActivityProvider?
            get() {
                if (providers == null) {
                    providers = ServiceLoaderUtils.getFromServiceLoader(IActivityProvider::class.java)
                }
                // The first provider found wins. An empty list logs the fact and yields null.
                return providers?.let {
                    if (it.isNotEmpty()) {
                        it[0].apply {
                            Logger.info(TAG, "activity provider:${this.javaClass.name}")
                        }
                    } else {
                        Logger.info(TAG, "activity provider:null")
                        null
                    }
                }
            }

        /**
         * This reports tablet only when ScreenUtils says the screen is a tablet and a provider is
         * also present.
         */
        fun isTablet(context: Context): Boolean {
            return ScreenUtils.isTablet(context) && activityProvider != null
        }
    }

    fun getMeetingActivityClass(context: Context): Class<out BaseConferenceActivity>?
    fun getClassroomActivityClass(context: Context): Class<out BaseConferenceActivity>?

    fun getMainConferenceWebActivityClass(context: Context): Class<out Activity>?
}
