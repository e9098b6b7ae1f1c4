/*
 * Builds the switches for the personal study area from JSON: each of the eight flags is read with
 * fromBit under its own key, while a null object falls back to the defaults, which are all true
 * except ksCloudDocs, which is false.
 */
package com.nd.android.xst.config

import com.nd.android.xst.fromBit

import org.json.JSONObject

class MyStudyFunc(
    //学习记录
    var record: Boolean = true,
    //我的收藏
    var favorite: Boolean = true,
    //离线下载
    var offlineDownload: Boolean = true,
    //我的关注
    var follow: Boolean = true,

    //教研模块，是否显示“我的培训”
    val training: Boolean = true,
    //教研模块，是否显示“我的课时”
    val classHour: Boolean = true,
    //教研模块，是否显示“教研审核”
    val teacherCheckInfo: Boolean = true,

    // 在 文档管理里面增加一个金山文档功能     false
    val ksCloudDocs: Boolean = false
) {
    companion object {
        fun create(json: JSONObject?): MyStudyFunc {
            return if (json != null) {
                // Arguments are positional, so the key order must track the constructor order; the
                // last key, kdocs, feeds ksCloudDocs.
                MyStudyFunc(
                    json.fromBit("record"),
                    json.fromBit("favorite"),
                    json.fromBit("offline_download"),
                    json.fromBit("follow"),
                    json.fromBit("training"),
                    json.fromBit("class_hour"),
                    json.fromBit("teacher_check_info"),
                    json.fromBit("kdocs"),
                )
            } else {
                // Reflection finds a no-argument constructor here only because every parameter has
                // a default, so Kotlin generates one.
                MyStudyFunc::class.java.getDeclaredConstructor()
                    .apply { isAccessible = true }
                    .newInstance()
            }
        }
    }
}
