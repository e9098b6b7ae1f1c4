/*
 * Holds sharing, download, casting, reporting, question and recommendation flags plus two integer
 * settings for learning activities, built by create from JSON or from the no-argument defaults.
 * canShare keeps its constructor value in _canShare, so setupConfineFun can turn sharing off and
 * later restore it.
 */
package com.nd.android.xst.config

import com.nd.android.xst.XCloudConf
import com.nd.android.xst.convertToBooleanByBit
import org.json.JSONObject

/**
 *
 * WARNING! <br>
 *  默认值必须为true
 */
class LearningActivityConf(
    canShare: Boolean,
    val canOfflineDownload: Boolean,
    val canCastScreen: Boolean,
    val canProcessReport: Boolean,
    canQuestion: Boolean,
    val docReadingIdle: Int,
    val statisticsTimeInterval: Int,
    val canRecommendTchMaterial: Boolean,
    val canRecommendBasicWork: Boolean,
) {
    /**
     * Used when no JSON arrives; create instead passes 0 for docReadingIdle and
     * statisticsTimeInterval when their keys are absent, not these values.
     */
    constructor() : this(
        canShare = true,
        canOfflineDownload = true,
        canCastScreen = true,
        canProcessReport = true,
        canQuestion = true,
        docReadingIdle = 20,
        statisticsTimeInterval = 300,
        canRecommendTchMaterial = true,
        canRecommendBasicWork = true,
    )

    private val _canShare = canShare

    @Suppress("WeakerAccess")
    var canShare: Boolean = _canShare

    @Suppress("WeakerAccess")
    var canQuestion: Boolean = canQuestion

    /**
     * Example: built with canShare = true, setupConfineFun(true) sets it false and
     * setupConfineFun() sets it true again; built with false, it stays false either way.
     */
    fun setupConfineFun(isConfine: Boolean = false) {
        canShare = if (isConfine) false else _canShare
    }


    /**
     * 是否可以视频投屏
     */
    fun canVideoProjecting(): Boolean {
        // The result depends only on XCloudConf.hasUserAcceptAgreement(); no field of this object
        // takes part.
        return XCloudConf.hasUserAcceptAgreement()
    }

    companion object {
        fun create(jsonObject: JSONObject?): LearningActivityConf {
            // A null object yields the defaults through the no-argument constructor found by
            // reflection; otherwise optInt gives 0 for any missing key.
            return if (jsonObject == null) {
                val mCreate = LearningActivityConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            } else LearningActivityConf(
                canShare = jsonObject.optInt("share").convertToBooleanByBit(),
                canOfflineDownload = jsonObject.optInt("offline_download").convertToBooleanByBit(),
                canCastScreen = jsonObject.optInt("cast_screen").convertToBooleanByBit(),
                canProcessReport = jsonObject.optInt("process_report").convertToBooleanByBit(),
                canQuestion = jsonObject.optInt("question").convertToBooleanByBit(),
                docReadingIdle = jsonObject.optInt("doc_reading_idle"),
                statisticsTimeInterval = jsonObject.optInt("statistics_time_interval"),
                canRecommendTchMaterial = jsonObject.optInt("tchMaterial").convertToBooleanByBit(),
                canRecommendBasicWork = jsonObject.optInt("basicWork").convertToBooleanByBit(),
            )
        }
    }
}
