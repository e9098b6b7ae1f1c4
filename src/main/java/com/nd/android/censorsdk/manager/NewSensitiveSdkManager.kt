/*
 * Static helpers for the newer censor SDK: a shared network thread pool, a one-time fill of the
 * new server base URL, and file paths under the app cache directory. getNewCensorLibPath builds on
 * getNewCensorLibParentPath, which creates the directory when it is missing.
 */
package com.nd.android.censorsdk.manager

import android.text.TextUtils
import com.nd.android.censorsdk.CensorSdkManager
import com.nd.android.censorsdk.common.CensorSdkConfig
import com.nd.smartcan.appfactory.AppFactory
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class NewSensitiveSdkManager {

    companion object {

        private const val NEW_SERVER_URL = "new_censor_url"

        /**
         * Created on first access with one thread per available processor, e.g. 8 threads on an
         * 8-core device.
         */
        val sFixedThreadNetPool: Executor by lazy {
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors())
        }

        @JvmStatic
        fun initNewSdk() {
            // The lookup is skipped once a URL is set, so repeated calls never overwrite an
            // existing value.
            if (TextUtils.isEmpty(CensorSdkConfig.NEW_BASE_URL)) {

                CensorSdkConfig.NEW_BASE_URL = CensorSdkManager.getServerUrl("com.nd.sdp.sensitivewordfilter.sensitivewordfilter",
                        NEW_SERVER_URL, false)
            }
        }

        @JvmStatic
        fun getNewCensorLibParentPath(): String {
            val context = AppFactory.instance().applicationContext
            val parentFile = File(context.cacheDir, "newCensor")
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }

            return parentFile.absolutePath
        }

        @JvmStatic
        fun getNewCensorLibPath(fileName: String): String {
            // For fileName "words" this yields the cache directory path plus
            // "/newCensor/words.txt".
            return StringBuilder(getNewCensorLibParentPath()).append(File.separator).append(fileName).append(".txt").toString()
        }


    }


}
