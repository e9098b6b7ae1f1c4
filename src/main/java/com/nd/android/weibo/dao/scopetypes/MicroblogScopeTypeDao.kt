/*
 * Wraps the microblog service's scope-type REST endpoints for fetching, creating, updating and
 * deleting scope types, following or unfollowing them, and reading their names, heat and posts in
 * batch. Each method builds a URL from the resource URI or the literal "${MicroBlogUrl}" prefix
 * plus path segments and a query string. It then hands that URL to one of the inherited RestDao
 * verbs and casts or type-references the result. No state is held between calls, so the methods
 * can be called in any order.
 */
package com.nd.android.weibo.dao.scopetypes

import android.net.Uri
import android.text.TextUtils

import com.fasterxml.jackson.core.type.TypeReference
import com.nd.android.weibo.bean.microblog.MicroblogDetailList
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeForUserInfoList
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfoList
import com.nd.android.weibo.common.ToolUtils
import com.nd.smartcan.core.restful.ClientResourceUtils
import com.nd.smartcan.frame.dao.RestDao
import com.nd.smartcan.frame.exception.DaoException

class MicroblogScopeTypeDao : RestDao<MicroblogScopeTypeInfo>() {
    /**
     * The dollar sign is escaped, so the string keeps the literal "${MicroBlogUrl}" placeholder
     * text rather than interpolating a Kotlin value.
     */
    override fun getResourceUri(): String = "\${MicroBlogUrl}scope_types"

    @Throws(DaoException::class)
    fun fetchScopeTypes(name: String, limit: Int, offset: Int, orderby: String): MicroblogScopeTypeInfoList {
        val builder = StringBuffer(resourceUri).apply {
            append("?\$limit=")
            append(limit)
            append("&\$offset=")
            append(offset)
            append("&\$orderby=")
            append(orderby)
        }

        // An empty name adds no name filter, so every scope type within the paging window is
        // requested.
        if (!TextUtils.isEmpty(name)) {
            builder.apply {
                append("&name=")
                append(Uri.encode(name))
            }
        }

        // The result is cast to the list type; a DaoException from get propagates to the caller as
        // declared.
        return get(builder.toString(), null, MicroblogScopeTypeInfoList::class.java) as MicroblogScopeTypeInfoList
    }

    @Throws(DaoException::class)
    fun createScopeType(uid: Long, microblogScopeTypeInfo: MicroblogScopeTypeInfo): MicroblogScopeTypeInfo =
            post("\${MicroBlogUrl}user/$uid/scope_types", microblogScopeTypeInfo, null, MicroblogScopeTypeInfo::class.java) as MicroblogScopeTypeInfo

    @Throws(DaoException::class)
    fun updateScopeType(uid: Long, microblogScopeTypeInfo: MicroblogScopeTypeInfo): MicroblogScopeTypeInfo {
        val scopeType = microblogScopeTypeInfo.getScopeType()
        // The bean is serialised to JSON and read back into a map, so the PATCH body carries the
        // bean's fields as key/value pairs instead of the bean object.
        val map = ClientResourceUtils.turnJsonStringToMapByJson2Std(ClientResourceUtils.turnObjectToJsonParams(microblogScopeTypeInfo))
        return patch("\${MicroBlogUrl}user/$uid/scope_types/$scopeType", map, null, MicroblogScopeTypeInfo::class.java) as MicroblogScopeTypeInfo
    }

    @Throws(DaoException::class)
    fun delScopeType(uid: Long, microblogScopeTypeInfo: MicroblogScopeTypeInfo): MicroblogScopeTypeInfo {
        val scopeType = microblogScopeTypeInfo.getScopeType()
        // Like the update, the delete sends the bean's fields as a map, and scopeType from the
        // bean picks the path segment.
        val map = ClientResourceUtils.turnJsonStringToMapByJson2Std(ClientResourceUtils.turnObjectToJsonParams(microblogScopeTypeInfo))
        return delete("\${MicroBlogUrl}user/$uid/scope_types/$scopeType", map, MicroblogScopeTypeInfo::class.java) as MicroblogScopeTypeInfo
    }

    @Throws(DaoException::class)
    fun fetchScopeTypesByUid(uid: Long, offset: Int, limit: Int, count: Boolean, filter: String,
                             orderby: String, withMicroblog: Boolean): MicroblogScopeTypeInfoList {
        // Every argument is stringified, so false, 0 and an empty filter are still sent as query
        // values.
        val params = HashMap<String, String>()
        params.put("\$orderby", orderby)
        params.put("\$filter", filter)
        params.put("\$count", count.toString())
        params.put("\$limit", limit.toString())
        params.put("\$offset", offset.toString())
        params.put("with_microblog", withMicroblog.toString())
        return get("\${MicroBlogUrl}user/$uid/scope_types?" + ToolUtils.getParamString(params), null, MicroblogScopeTypeInfoList::class.java) as MicroblogScopeTypeInfoList
    }

    @Throws(DaoException::class)
    fun fetchUserWeiboByScopeType(uid: Long, scopeType: String, limit: Int, offset: Int): MicroblogDetailList {
        // When scopeType is empty, the URL asks for the user's posts without a scope filter.
        val builder = StringBuffer("\${MicroBlogUrl}").apply {
            append("microblogs/user/")
            append(uid)
            append("?\$limit=")
            append(limit)
            append("&\$offset=")
            append(offset)
        }

        if (!TextUtils.isEmpty(scopeType)) {
            builder.apply {
                append("&scope_type=")
                append(scopeType)
            }
        }

        return get(builder.toString(), null, MicroblogDetailList::class.java) as MicroblogDetailList
    }

    @Throws(DaoException::class)
    fun fetchScopeTypeInfoForUser(uid: Long, offset: Int, limit: Int): MicroblogScopeTypeForUserInfoList {
        // Offset and limit are interpolated straight into the query string.
        return get("\${MicroBlogUrl}user/$uid/scope_types_info?\$offset=$offset&\$limit=$limit", null, MicroblogScopeTypeForUserInfoList::class.java) as MicroblogScopeTypeForUserInfoList
    }

    @Throws(DaoException::class)
    fun fetchFocuseScopeTypes(uid: String): MicroblogScopeTypeInfoList {
        // The uid is a String here, unlike the Long uid taken by the other per-user methods.
        return get("\${MicroBlogUrl}user/$uid/rss_scope_types", null, MicroblogScopeTypeInfoList::class.java) as MicroblogScopeTypeInfoList
    }

    /**
     * 批量获取圈子的名称
     */
    @Throws(DaoException::class)
    fun batchScopeTypeName(scopeTypes: List<String>): Map<String, String> {
        val url = StringBuilder(resourceUri).append("/batch").toString()

        val params = HashMap<String, Any?>()
        // The list is converted to an array under the "scope_types" key before posting.
        params["scope_types"] = scopeTypes.toTypedArray()
        // An anonymous TypeReference subclass keeps the generic Map<String, String> type, which a
        // plain class literal would lose to erasure, so Jackson can bind the response.
        val object1 = object:TypeReference<Map<String, String>>(){}
        val scopeTypeNameMap: Map<String, String> = post(url, params, null, object1)
        return scopeTypeNameMap
    }

    /**
     * 获取单个圈子的信息
     */
    @Throws(DaoException::class)
    fun fetchScopeTypeInfo(scopeType: String, withFollow: Boolean = false): MicroblogScopeTypeInfo {
        // withFollow is appended as the text "true" or "false", defaulting to false.
        val url = StringBuilder(resourceUri).append("/").append(scopeType)
                .append("?with_follow=").append(withFollow).toString()

        return get(url, null, MicroblogScopeTypeInfo::class.java) as MicroblogScopeTypeInfo
    }

    /**
     * 根据微博时间线获取圈子
     */
    @Throws(DaoException::class)
    fun fetchScopeTypesByTimeline(minMid: Long = 0, maxMid: Long, count: Boolean = false,
                                  limit: Int = 20, offset: Int): MicroblogScopeTypeInfoList {
        // The URL already ends in "?", so the parameter string from ToolUtils is appended directly
        // after it.
        val url = StringBuilder(resourceUri).append("/").append("timeline?")

        val params = HashMap<String, String>()
        // minMid defaults to 0, while maxMid and offset have no defaults and must always be
        // passed.
        params["min_mid"] = minMid.toString()
        params["max_mid"] = maxMid.toString()
        params["\$count"] = count.toString()
        params["\$limit"] = limit.toString()
        params["\$offset"] = offset.toString()

        url.append(ToolUtils.getParamString(params))

        return get(url.toString(), null, MicroblogScopeTypeInfoList::class.java) as MicroblogScopeTypeInfoList
    }

    /**
     * 关注圈子
     */
    @Throws(DaoException::class)
    fun followScopeType(scopeType: String): Boolean {
        val url = StringBuilder(resourceUri).append("/").append(scopeType)
                .append("/actions/follow").toString()

        val object1 = object: TypeReference<Map<String, String>>(){}
        // A response lacking "status" yields null, and any value other than "success" returns
        // false.
        val status = ((post(url, null, null, object1)) as Map<String, String>)["status"]
        return "success" == status
    }

    /**
     * 取消订阅圈子
     */
    @Throws(DaoException::class)
    fun unfollowScopeType(scopeType: String): Boolean {
        val url = StringBuilder(resourceUri).append("/").append(scopeType)
                .append("/actions/unfollow").toString()

        // The response is read as a raw Map and cast unchecked before its "status" entry is looked
        // up.
        val status = (delete(url, null, Map::class.java) as Map<String, String>)["status"]
        return "success" == status
    }

    @Throws(DaoException::class)
    fun batchScopeTypeHeat(scopeTypes: List<String>): Map<String, Long> {
        // Works like batchScopeTypeName but posts to "/heat/batch", with a TypeReference of
        // Map<String, Long> so each heat value is bound as a Long.
        val url = StringBuilder(resourceUri).append("/heat/batch").toString()

        val params = HashMap<String, Any?>()
        params["scope_types"] = scopeTypes.toTypedArray()
        val object1 = object:TypeReference<Map<String, Long>>(){}
        val heatMap: Map<String, Long> = post(url, params, null, object1)
        return heatMap
    }
}
