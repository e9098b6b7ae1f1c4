/*
 * Posts positive-feedback reports and reads open-live counts for a target through the praise
 * services.
 */
package com.nd.xst.interact.sdk.publiclive

import com.nd.hy.android.hermes.frame.rx.SchedulersCompat
import com.nd.xst.interact.sdk.service.ServiceManager

object PublicLiveManager {

    fun onReport(targetId: String, type: String?) {
        // Runs on IO schedulers with empty handlers, so the caller never sees the result or any
        // error.
        ServiceManager.getPraiseApi(null).onPositive(targetId, type).compose(SchedulersCompat.applyIoSchedulers<String>()).subscribe({}) {}
    }

    fun getPublicLiveCount(targetId: String, type: String?): Long {
        // Blocks for the reply; any exception returns 0.
        return try {
            ServiceManager.getPraiseProxyApi(null).getPositiveCount(targetId, type)
                .toBlocking().first().open_live_count
        } catch (e: Exception) {
            0
        }
    }
}
