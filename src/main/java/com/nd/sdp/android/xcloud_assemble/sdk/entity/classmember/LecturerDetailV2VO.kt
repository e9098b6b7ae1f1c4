package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember

import com.google.gson.annotations.SerializedName

/**
 * 讲课人详情实体类（第二版，取自内容服务的静态文件）
 */
data class LecturerDetailV2VO(
    @SerializedName(value = "lecturer_id") val lecturerId: String?,
    @SerializedName(value = "lecturer_name") val lecturerName: String?,
    @SerializedName(value = "lecturer_intro") val lecturerIntro: String?
)
