/*
 * Holds the sharing and offline-download switches for books. create reads them from JSON or, for a
 * null object, takes them from the all-true no-argument constructor, and sharing follows the same
 * confinement pattern as the activity config.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import org.json.JSONObject

class LearningBookConf(
    canShare: Boolean,
    val canOfflineDownload: Boolean
) {
    constructor() : this(
        canShare = true,
        canOfflineDownload = true
    )

    private val _canShare: Boolean = canShare

    @Suppress("WeakerAccess")
    var canShare: Boolean = _canShare

    /**
     * Passing true forces canShare to false; passing false or nothing restores the value from
     * construction, overwriting any direct assignment to canShare.
     */
    fun setupConfineFun(isConfine: Boolean = false) {
        canShare = if (isConfine) false else _canShare
    }

    companion object {
        fun create(jsonObject: JSONObject?): LearningBookConf {
            return if (jsonObject == null) {
                val mCreate = LearningBookConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            } else {
                LearningBookConf(
                    canShare = jsonObject.optInt("share").convertToBooleanByBit(),
                    canOfflineDownload = jsonObject.optInt("offline_download").convertToBooleanByBit()
                )
            }

        }
    }
}
