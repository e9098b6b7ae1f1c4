package com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend

import com.google.gson.annotations.SerializedName
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import java.io.Serializable

/**
 * 资源浏览/下载记录持久化
 *
 * @property uid             用户uid
 * @property resourceId      资源ID
 * @property businessId      业务ID
 * @property businessName    业务Name
 * @property status          资源状态
 * @property resourceType    资源类型
 * @property catalogType     目录类型
 * @property subCatalog      子目录类型
 * @property progress        浏览/下载进度
 * @property resourceName    资源名称
 * @property extInfo         扩展信息
 */
data class AddStudyDetailDto(
    @SerializedName("resource_id") val resourceId: String?,
    @SerializedName("resource_type") val resourceType: String?,
    @SerializedName("catalog_type") val catalogType: String?,
    @SerializedName("topic_type") val subCatalog: String?,
    @SerializedName("resource_name") val resourceName: String?,
    @SerializedName("ext_info") val extInfo: String? = null
) :Serializable{
    /**
     * Declared in the body, so these fields are left out of equals, hashCode, toString and copy;
     * copy() resets them to the defaults below.
     */
    @SerializedName("business_id") var businessId: String?=null
    @SerializedName("business_name") var businessName: String?=null
    /**
     * Read once when the object is built, so it keeps the uid current at creation even if the user
     * later changes.
     */
    @SerializedName("user_id") var uid: Long = XstUcManager.getCurrentUid()
    @SerializedName("status") var status: Int = 2
    @SerializedName("progress") var progress: Int = 100


}
