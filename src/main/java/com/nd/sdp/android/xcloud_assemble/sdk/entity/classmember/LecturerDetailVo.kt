/*
 * Gson-mapped lecturer profile nesting course infos and their catalogs; fields without
 * @SerializedName take the JSON key of their own name.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember

import com.google.gson.annotations.SerializedName

/**
 * 讲课人详情实体类
 */
data class LecturerDetailVo(
    @SerializedName(value = "lecturer_id") val lecturerId: String?,
    @SerializedName(value = "lecturer_name") val lecturerName: String?,
    @SerializedName(value = "lecturer_intro") val lecturerIntro: String?,
    @SerializedName(value = "course_infos") val courseInfos: List<CourseInfo>?
) {
    data class CourseInfo(
        @SerializedName(value = "course_id") val courseId: String,
        val period: Double?,
        val name: String?,
        @SerializedName(value = "cover_url") val coverUrl: String?,
        val catalogs: List<Catalog>?
    ) {
        /**
         * parentCatalogId links catalogs into a tree inside the flat list; courseId and catalogId
         * are non-null types, though Gson can still leave them null when the key is missing.
         */
        data class Catalog(
            @SerializedName(value = "catalog_id") val catalogId: String,
            val title: String?,
            @SerializedName(value = "parent_catalog_id") val parentCatalogId: String?
        )
    }
}
