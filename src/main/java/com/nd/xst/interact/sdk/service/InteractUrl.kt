/*
 * Resolves the service hosts and studio list file URLs used by the interaction SDK. Each getter
 * reads a property from the service bean registered under COMPONENT_ID and caches it in a private
 * field of this singleton. When the bean or property is missing, the getter falls back to a
 * built-in default. The three studio getters build a full JSON file path from the studio host, the
 * app id from the AppFactory environment, and a per-kind id property. No setup order is needed,
 * because the first call to each getter does its own lookup.
 */
package com.nd.xst.interact.sdk.service

import com.nd.hy.ele.common.widget.util.SdpUtil
import com.nd.smartcan.appfactory.AppFactory

object InteractUrl {

    /**
     * Fallback values passed as property defaults and returned when no service bean is found. Each
     * one pairs with one getter below.
     */
    const val DEFAULT_FOLLOW_URL = "https://x-follow-api.beta.vendor.example"
    const val DEFAULT_PRAISE_PROXY_URL = "https://x-api.platform.example"
    const val DEFAULT_PRAISE_URL = "https://x-cloud-web.platform.example"
    const val DEFAULT_FAV_URL = "https://e-favorite-api.beta.vendorweb.example"
    const val DEFAULT_ASSESSMENTS_URL = "https://e-assessment-api.platform.example"
    const val DEFAULT_ASSESSMENTS_CDN_URL = "https://x-api.platform.example/proxy/assessment"
    const val DEFAULT_EDU_H5_HOST = "https://h5.edu-portal.example"

    const val DEFAULT_STUDIO_HOST = "https://bdcs-file-2.files.example/studio"
    const val DEFAULT_STUDIO_ID1 = "YOUR_APP_ID" // 等同于appid
    const val DEFAULT_STUDIO_ID2 = "68841434-30a8-4f6c-a088-1ac630b70de8" //教学研究工作室 等同于工作室id
    const val DEFAULT_STUDIO_ID3 = "2308b7b8932cef144d7fd7897db66fa7df52b5ea63118a183eeb0cfa67702cb8" //教学研究工作室 等同于组件id
    const val DEFAULT_EXPERT_STUDIO_LIST_URL = ""
    /**
     * Built at compile time from the defaults. It uses the fixed library id DEFAULT_STUDIO_ID2,
     * not the appid-based library id that getStudioDetailListUrl builds.
     */
    const val STUDIO_DETAIL_LIST_URL =
        "${DEFAULT_STUDIO_HOST}/api/zh-CN/${DEFAULT_STUDIO_ID1}/elearning_library/v1/libraries/${DEFAULT_STUDIO_ID2}/contents/actions/full/adapter/${DEFAULT_STUDIO_ID3}/files/0.json"
    /**
     * The key for every service bean lookup in this object.
     */
    const val COMPONENT_ID = "com.nd.xst.content-interact"
    const val STUDY_ACTIVITY_COMPONENT_ID = "com.nd.xst.study-activity"

    /**
     * These caches start null and are never cleared. Once a getter stores a value, later config
     * changes are not read.
     */
    private var praiseUrl: String? = null
    private var praiseProxyUrl: String? = null
    private var followUrl: String? = null
    private var favUrl: String? = null
    private var eduH5Host: String? = null
    private var studioDetailsUrl: String? = null
    private var instDetailsUrl: String? = null
    private var expertStudioUrl: String? = null
    private var assessmentsUrl: String? = null
    private var assessmentsCndUrl: String? = null

    fun getPraiseUrl(): String {
        // Because the check is against null, a missing bean leaves the field null. The lookup is
        // then repeated on every call, and the default is returned until a value is found.
        if (praiseUrl == null) {
            praiseUrl = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "x_cloud_web_host",
                DEFAULT_PRAISE_URL
            )
        }
        return praiseUrl ?: DEFAULT_PRAISE_URL
    }

    fun getPraiseProxyUrl(): String {
        if (praiseProxyUrl == null) {
            praiseProxyUrl = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "resource_stat_host",
                DEFAULT_PRAISE_PROXY_URL
            )
        }
        return praiseProxyUrl ?: DEFAULT_PRAISE_PROXY_URL
    }

    fun getFavUrl(): String {
        if (favUrl == null) {
            favUrl = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "e_fav_host",
                DEFAULT_FAV_URL
            )
        }
        return favUrl ?: DEFAULT_FAV_URL
    }

    fun getEduH5Host(): String {
        if (eduH5Host == null) {
            eduH5Host =
                SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty("x_edu_h5_host", DEFAULT_EDU_H5_HOST)
        }
        return eduH5Host ?: DEFAULT_EDU_H5_HOST
    }

    fun getAssessmentsUrl(): String {
        if (assessmentsUrl == null) {
            assessmentsUrl = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "e_assessment_host",
                DEFAULT_ASSESSMENTS_URL
            )
        }
        return assessmentsUrl ?: DEFAULT_ASSESSMENTS_URL
    }

    fun getAssessmentsCdnUrl(): String {
        if (assessmentsCndUrl == null) {
            assessmentsCndUrl = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "e_assessment_cdn_host",
                DEFAULT_ASSESSMENTS_CDN_URL
            )
        }
        return assessmentsCndUrl ?: DEFAULT_ASSESSMENTS_CDN_URL
    }

    fun getFollowUrl(): String {
        // Unlike the getters above, this one also repeats the lookup when the cached value is
        // empty or only whitespace.
        if (followUrl.isNullOrBlank()) {
            followUrl = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "x_cloud_follow_host",
                DEFAULT_FOLLOW_URL
            )
        }
        return followUrl ?: DEFAULT_FOLLOW_URL
    }

    fun getStudioDetailListUrl(): String {
        // The formatted result always contains literal path text, so it is never blank. The URL is
        // therefore built once and reused.
        if (studioDetailsUrl.isNullOrBlank()) {

            val studioHost = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "x_cloud_studio_host",
                DEFAULT_STUDIO_HOST
            )
            // The app id fills two slots: the API path segment and the prefix of the library id.
            val id1 = AppFactory.instance().getEnvironment("appid", "")
            val id2 = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "x_cloud_studio_id3",
                DEFAULT_STUDIO_ID3
            )

            // For example, host H, appid A and id X give
            // H/api/zh-CN/A/elearning_library/v1/libraries/A-teach-studio/contents/actions/full/adapter/X/files/0.json.
            studioDetailsUrl = String.format(
                "%s/api/zh-CN/%s/elearning_library/v1/libraries/%s-teach-studio/contents/actions/full/adapter/%s/files/0.json",
                studioHost, id1,
                id1, id2
            )
        }
        return studioDetailsUrl ?: STUDIO_DETAIL_LIST_URL
    }

    fun getExpertStudioUrl(): String {
        if (expertStudioUrl.isNullOrBlank()) {

            val studioHost = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "x_cloud_studio_host",
                DEFAULT_STUDIO_HOST
            )
            val id1 = AppFactory.instance().getEnvironment("appid", "")
            val id2 = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "x_cloud_expert_studio_id3",
                DEFAULT_EXPERT_STUDIO_LIST_URL
            )

            // Same layout as the teaching studio URL, with the library suffix -expert-studio and
            // the id taken from x_cloud_expert_studio_id3.
            expertStudioUrl = String.format(
                "%s/api/zh-CN/%s/elearning_library/v1/libraries/%s-expert-studio/contents/actions/full/adapter/%s/files/0.json",
                studioHost, id1,
                id1, id2
            )
        }
        return expertStudioUrl ?: DEFAULT_EXPERT_STUDIO_LIST_URL
    }

    fun getInstDetailListUrl(): String {
        if (instDetailsUrl.isNullOrBlank()) {

            val studioHost = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "x_cloud_studio_host",
                DEFAULT_STUDIO_HOST
            )
            val id1 = AppFactory.instance().getEnvironment("appid", "")
            val id2 = SdpUtil.getServiceBean(COMPONENT_ID)?.getProperty(
                "x_cloud_inst_studio_id3",
                ""
            )

            // Same layout again, with the suffix -inst-studio and the id taken from
            // x_cloud_inst_studio_id3.
            instDetailsUrl = String.format(
                "%s/api/zh-CN/%s/elearning_library/v1/libraries/%s-inst-studio/contents/actions/full/adapter/%s/files/0.json",
                studioHost, id1,
                id1, id2
            )
        }
        // The assertion holds because the field is either a previously cached non-blank value or
        // was just assigned a formatted string.
        return instDetailsUrl!!
    }
}
