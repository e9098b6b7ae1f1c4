/*
 * Aggregates the learning configuration: nested activity, book, report and ban-tag configs,
 * several feature flags, and a list of library ids excluded from recommendation. create reads each
 * part from its own JSON key and delegates nested objects to their classes' create methods, which
 * fall back to defaults when the key is missing or not an object. Because every constructor
 * parameter has a default, the JVM class also has the no-argument constructor that create reaches
 * by reflection for a null object.
 */
package com.nd.android.xst.config

import com.nd.android.xst.convertToBooleanByBit
import org.json.JSONObject

/**
 * 学习相关配置
 */

class LearningConf(
    val activityConf: LearningActivityConf = LearningActivityConf(),
    val bookConf: LearningBookConf = LearningBookConf(),
    val canLike: Boolean = true,
    val canSearch: Boolean = true,
    val canAssessment: Boolean = true,
    val canSuggest: Boolean = true,
    val commonReportConf: LearningCommonReportConf = LearningCommonReportConf(),
    val trainingReportConf: LearningTrainingReportConf = LearningTrainingReportConf(),
    val banXkTagsConf: LearningBanXkTagsConf = LearningBanXkTagsConf(),
    private val notCommendLibraryList: List<String> = listOf(),
    val showTags: Boolean = true,
    val showAlreadyLearning: Boolean = true,
    val showLecturer: Boolean = true,
    val showRecommend: Boolean = true,
) {
    /**
     * A library is recommendable unless its id is in the list; a null id returns true, since the
     * list holds only non-null strings.
     */
    fun libraryCanRecommend(libraryId: String?): Boolean {
        return !notCommendLibraryList.contains(libraryId)
    }

    companion object {
        fun create(jsonObject: JSONObject?): LearningConf {
            return if (jsonObject == null) {
                val mCreate = LearningConf::class.java.getDeclaredConstructor()
                mCreate.isAccessible = true
                mCreate.newInstance()
            } else LearningConf(
                activityConf = LearningActivityConf.create(jsonObject.optJSONObject("activity")),
                bookConf = LearningBookConf.create(jsonObject.optJSONObject("book")),
                canLike = jsonObject.optInt("c_like").convertToBooleanByBit(),
                canSearch = jsonObject.optInt("c_search").convertToBooleanByBit(),
                canAssessment = jsonObject.optInt("c_assessment").convertToBooleanByBit(),
                canSuggest = jsonObject.optInt("c_suggest").convertToBooleanByBit(),
                commonReportConf = LearningCommonReportConf.create(jsonObject.optJSONObject("common_report")),
                trainingReportConf = LearningTrainingReportConf.create(jsonObject.optJSONObject("training_report")),
                banXkTagsConf = LearningBanXkTagsConf.create(jsonObject.optJSONArray("ban_xk_tags")),
                notCommendLibraryList = mutableListOf<String>().apply list@{
                    // The list@ label lets the inner block add to the new list while this refers
                    // to the JSONArray. A missing array leaves the list empty, and non-string
                    // entries such as numbers are skipped.
                    jsonObject.optJSONArray("not_commend_library")?.apply {
                        for (i in 0 until this.length()) {
                            val value = get(i)
                            if (value is String) {
                                this@list.add(value)
                            }
                        }
                    }
                },
                showTags = jsonObject.optInt("show_tags").convertToBooleanByBit(),
                showAlreadyLearning = jsonObject.optInt("show_already_learning").convertToBooleanByBit(),
                showLecturer = jsonObject.optInt("show_lecturer").convertToBooleanByBit(),
                showRecommend = jsonObject.optInt("show_recommend").convertToBooleanByBit(),
            )
        }
    }
}
