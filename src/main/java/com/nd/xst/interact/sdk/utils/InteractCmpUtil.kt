package com.nd.xst.interact.sdk.utils

import android.net.Uri
import com.nd.xst.interact.sdk.model.XstInteractDetail

object InteractCmpUtil {

    fun getXCourse(courseId: String) = "cmp://com.nd.xst.course/course?courseId=$courseId"

    fun getCourseHour(activityId: String): String {
        val uri = Uri.parse("cmp://com.nd.sdp.component.xcloud-class-activity/playActivity")
        val builder = uri.buildUpon()
        builder.appendQueryParameter("activityId", activityId)
        return builder.toString()
    }

    /**
     * A targetType of tchTrainingNav selects the teacherTrainingEx path, and any other value falls
     * to teacherTraining; in both cases targetId is sent as courseId.
     */
    fun getTCourse(detail: XstInteractDetail) = detail.targetId.let {
        if (detail.targetType == "tchTrainingNav") {
            "cmp://com.nd.xst.course/teacherTrainingEx?courseId=$it"
        } else {
            "cmp://com.nd.xst.course/teacherTraining?courseId=$it"
        }
    }

    // 校内专区专题子目录跳转
    fun getSpecialEdu(detail: XstInteractDetail): String {
        val builder = Uri.parse("cmp://com.nd.xst.study-activity/special_topic_detail").buildUpon()
        val subCatalog = detail.bizExtra?.sub_catalog
        builder.appendQueryParameter("contentType", detail.resType)
        builder.appendQueryParameter("contentId", detail.targetId)
        builder.appendQueryParameter("catalogType", detail.targetType)
        builder.appendQueryParameter("subCatalog", subCatalog)

        return builder.toString()
    }

    // 继续学习(教案外链）PDF
    fun getTCoursePdf(detail: XstInteractDetail): String {
        // res_url comes from bizExtra and is null whenever bizExtra is. resource_type is fixed to
        // pdf, while business_type is already part of the base URI.
        val url = detail.bizExtra?.res_url
        val uri = Uri.parse("cmp://com.nd.xst.x-player/play?business_type=TCourseExternalLink")
        val builder = uri.buildUpon()
        builder.appendQueryParameter("business_id", detail.targetId)
        builder.appendQueryParameter("cover", detail.cover)
        builder.appendQueryParameter("business_title", detail.title)
        builder.appendQueryParameter("business_expand", detail.subTitle)
        builder.appendQueryParameter("resource_type", "pdf")
        builder.appendQueryParameter("resource_url", url)
        return builder.toString()
    }
}
