/*
 * Fetches related-resource recommendations over REST. The base address comes from the app's config
 * service bean, with a fixed default. getFullUrl then appends the library/resource path and the
 * query parameters. Both getResRecommend variants build that URL and call the inherited get, which
 * can throw DaoException.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.recommend

import android.net.Uri

import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.frame.dao.RestDao
import com.nd.smartcan.frame.exception.DaoException

object ResRecommendDao : RestDao<RecommendItemsResponse>(){

    /**
     * Read on every URL build, so a config change takes effect on the next request.
     */
    override fun getResourceUri(): String {
        return AppFactory.instance()
                .configManager
                .getServiceBean("com.nd.xst.xs-commons")
                .getProperty("content_recommend_service", "https://x-api.ykt.eduyun.cn/proxy/recommend")
    }

    /**
     * 获取相关资源
     * channels：比如 teacherTraining，recommend，antiEpidemic, tchMaterial, syncClassroom
     * 详见 XstChannelManager 类
     */
    @Throws(DaoException::class)
    fun getResRecommend(libraryId: String, resourceId: String, channelCode: String? = null, topLimit: Int = 8): RecommendItemsResponse? {
        return get(getFullUrl(libraryId, resourceId, channelCode, topLimit), null, RecommendItemsResponse::class.java)
    }

    fun getFullUrl(libraryId: String, resourceId: String, channelCode: String? = null, topLimit: Int = 8): String {
        // For example, library L and resource R with the defaults give
        // base/v2/libraries/L/resource/R/recommend?top_limit=8.
        val uBuilder = Uri.parse("${getResourceUri()}/v2/libraries/$libraryId/resource/$resourceId/recommend").buildUpon()
        // A null channelCode leaves channel_codes out of the query, while top_limit is always
        // added.
        if (channelCode != null) {
            uBuilder.appendQueryParameter("channel_codes", channelCode)
        }
        uBuilder.appendQueryParameter("top_limit", "$topLimit")
        return uBuilder.toString()
    }

    @Throws(DaoException::class)
    fun <R> getResRecommend(libraryId: String, resourceId: String, returnClass: Class<R>): R? {
        // This generic form sends no channel and the default limit of 8, and decodes the reply
        // into returnClass instead of RecommendItemsResponse.
        return get(getFullUrl(libraryId, resourceId), null, returnClass)
    }
}
