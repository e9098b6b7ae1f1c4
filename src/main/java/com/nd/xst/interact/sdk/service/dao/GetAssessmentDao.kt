/*
 * Fetches one assessment through the cached DAO base class: the resource URI carries assessment_id
 * and assessment_type placeholders, and get fills them from a params map, adds request options and
 * passes both to the base get. The detail and list definitions use the same URI and the same
 * expire value of 600.
 */
package com.nd.xst.interact.sdk.service.dao

import com.nd.smartcan.frame.dao.CacheDao
import com.nd.smartcan.frame.exception.DaoException
import com.nd.smartcan.frame.model.DataSourceDefine
import com.nd.xst.interact.sdk.model.AssessmentVo
import com.nd.xst.interact.sdk.service.InteractUrl
import org.json.JSONObject

internal class GetAssessmentDao : CacheDao<AssessmentVo>() {
    /**
     * The backslashes keep each ${...} literal in the Kotlin string, so the placeholders reach the
     * framework unresolved; only the CDN prefix is interpolated here.
     */
    override fun getResourceUri(): String =
        "${InteractUrl.getAssessmentsCdnUrl()}/v1/assessments/\${assessment_id}?assessment_type=\${assessment_type}"

    override fun getDefaultDetailDefine(): DataSourceDefine {
        return super.getDefaultDetailDefine().withApi(resourceUri).withExpire(600)
    }

    override fun getDefaultListDefine(): DataSourceDefine {
        return super.getDefaultDetailDefine().withApi(resourceUri).withExpire(600)
    }

    /**
     * 获取评测详情
     */
    @Throws(DaoException::class)
    operator fun get(assessmentId: String, assessmentType: String, appId: String? = null): AssessmentVo {
        val params = HashMap<String, Any>().apply {
            put("assessment_id", assessmentId)
            put("assessment_type", assessmentType)
        }
        val options = HashMap<String, Any>().apply {
            put("default_decode_charset", "utf-8")
            // A null, empty or whitespace-only appId sends no extra header.
            if (!appId.isNullOrBlank()) {
                put("_maf_header", JSONObject(mapOf("sdp-app-id" to appId)))
            }
        }
        return super.get(params, false, options)
    }
}
