/*
 * Reads and changes the current user's follows by pairing blocking follow-API calls with a local
 * database and cache timestamps. fetchFollowList takes a page from the database or the server,
 * makes sure studio details are downloaded and stored, and joins each follow with its studio row.
 * It can then add fan counts, and it saves the follows back. onFollow, unFollow and isFollowed
 * change the local rows only after the server replies, and the first two broadcast a status-change
 * event.
 */
package com.nd.xst.interact.sdk.follow

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.smartcan.appfactory.AppFactory
import com.nd.xst.interact.sdk.db.XstInteractDbUtil
import com.nd.xst.interact.sdk.db.model.XstFollowItemModel
import com.nd.xst.interact.sdk.db.model.XstStudioDetailItemModel
import com.nd.xst.interact.sdk.model.FollowCountVo
import com.nd.xst.interact.sdk.model.FollowDetail
import com.nd.xst.interact.sdk.model.FollowRequestVo
import com.nd.xst.interact.sdk.model.FollowVo
import com.nd.xst.interact.sdk.model.FramousStudioDetail
import com.nd.xst.interact.sdk.service.ServiceManager
import com.nd.xst.interact.sdk.sp.FollowListCache
import com.nd.xst.interact.sdk.utils.XstInteractUtil

import okhttp3.OkHttpClient
import okhttp3.Request

object FollowManager {
    /**
     * 获取关注列表
     */
    fun fetchFollowList(
        url: String,
        resourceType: String,
        needFollow: Boolean,
        page: Int,
        pageSize: Int,
        refresh: Boolean = false
    ): List<FollowDetail>? {
        val list = ArrayList<FollowVo>()
        val localList = ArrayList<XstFollowItemModel>()
        val time = FollowListCache.getFollowCacheTime(resourceType, getUid())
        // The stored list is used only for the first page (page 0 or below), only while the cache
        // time is valid, and only when no refresh is forced; any page above 0 always comes from
        // the server.
        if (XstInteractUtil.isDataValid(time) && !refresh && page <= 0) {
            // 缓存有效 从数据库获取
            val followList = XstInteractDbUtil.getFollowList(getUid(), resourceType)
            if (!followList.isNullOrEmpty()) {
                localList.addAll(followList)
            }
        } else {
            // 不使用缓存，从服务端获取数据
            val vo =
                ServiceManager.getFollowApi().getFollowList(
                    resourceType,
                    page,
                    pageSize
                ).toBlocking().first()
            vo.items?.let { list.addAll(it) }
            // An empty first server page clears this user's stored follows for the type. It returns an
            // empty list if the server sent an empty items list, and null if items was missing.
            if (list?.isEmpty() == true) {
                //删除数据库数据
                if (page <= 0) {
                    XstInteractDbUtil.clearFollowList(getUid(), resourceType)
                }
                return if(vo.items != null)  ArrayList() else null
            }
            list?.forEach {
                it.let { followVo ->
                    localList.add(XstInteractUtil.followVo2Model(followVo))
                }
            }
            // Any non-empty server page renews the cache time for this type and user, not only the
            // first page.
            FollowListCache.setFollowCacheTime(
                resourceType,
                System.currentTimeMillis(),
                getUid()
            )
        }

        // Studio details are synced only when there is at least one follow to attach them to.
        if (localList?.isNotEmpty() == true) {
            syncStudioDetails(url, resourceType)
        }

        val followList = ArrayList<FollowDetail>()
        // Each follow is matched to its studio row by resource_id and resource_type, and the
        // lookup result is passed on as it is.
        localList.forEach {
            // 获取对应的老师名人堂信息
            val studioDetail =
                XstInteractDbUtil.getStudioDetail(it.resource_id, it.resource_type)
            // 构建FollowDetail对象
            followList.add(
                XstInteractUtil.followModel2Detail(
                    it,
                    studioDetail
                )
            )
        }

        if (needFollow && !followList.isNullOrEmpty()) {
            // Ids are joined with a leading comma, which is then dropped: ids a and b give ",a,b"
            // and then "a,b". deleteCharAt(0) relies on followList being non-empty, which the
            // check above ensures.
            val resourceIds = StringBuilder("")
            followList?.forEach {
                resourceIds.append(",").append(it.resource_id)
            }
            resourceIds.deleteCharAt(0)
            val followCounts =
                ServiceManager.getFollowApi().getFollowCounts(
                    resourceType,
                    resourceIds.toString()
                ).toBlocking()
                    .first()
            // Counts are matched by resource_id and the first match wins; a detail with no
            // matching count keeps the fans_count it already had.
            followList.forEach { detail ->
                for (counts in followCounts) {
                    if (TextUtils.equals(detail.resource_id, counts.resource_id)) {
                        detail.fans_count = counts.count
                        break
                    }
                }
            }
        }

        // Only page 0 clears the stored follows first, so the database then holds just that page;
        // other pages are saved without clearing, and the cache branch writes back the rows it
        // just read.
        if (page == 0) {
            XstInteractDbUtil.clearFollowList(getUid(), resourceType)
        }

        XstInteractDbUtil.saveFollowList(localList)
        return followList
    }

    /**
     * The server call must finish before anything local changes; if it throws, the database is not
     * updated and no event is sent.
     */
    fun onFollow(followDetail: FollowDetail): FollowDetail {
        //关注
        val vo = FollowRequestVo().apply {
            title = followDetail.title
        }
        ServiceManager.getFollowApi().onFollow(
            followDetail.resource_id,
            followDetail.resource_type,
            vo
        ).toBlocking().first()
        followDetail?.isFollowed = true
        val model = XstInteractUtil.followDetail2Model(followDetail)
        XstInteractDbUtil.updateFollow(model)
        // 事件通知
        AppFactory.instance().iApfEvent.triggerEvent(
            AppFactory.instance().iApfApplication.applicationContext,
            "XC_ON_FOLLOW_STATUS_CHANGED", null
        )
        return followDetail
    }

    fun unFollow(followDetail: FollowDetail): FollowDetail {
        ServiceManager.getFollowApi().unFollow(
            followDetail.resource_id,
            followDetail.resource_type
        ).toBlocking().first()
        followDetail?.isFollowed = false
        val model = XstInteractUtil.followDetail2Model(followDetail)
        XstInteractDbUtil.deleteFollow(model)
        // 事件通知
        AppFactory.instance().iApfEvent.triggerEvent(
            AppFactory.instance().iApfApplication.applicationContext,
            "XC_ON_FOLLOW_STATUS_CHANGED", null
        )
        return followDetail
    }

    /**
     * 是否已被当前用户关注
     */
    fun isFollowed(resource_id: String, resource_type: String): Boolean {
        // A null server result counts as not followed and removes the local row; otherwise the
        // returned record is written through updateFollow.
        val followVo = ServiceManager.getFollowApi().isFollowed(
            resource_id,
            resource_type
        ).toBlocking().first()
        if (followVo == null) {
            // 从数据库删除
            XstInteractDbUtil.deleteFollow(getUid(), resource_id, resource_type)
        } else {
            // 保存本地数据库
            val followModel = XstInteractUtil.followVo2Model(followVo!!)
            XstInteractDbUtil.updateFollow(followModel)
        }
        return followVo != null
    }

    private fun syncStudioDetails(
        url: String,
        resourceType: String
    ) {
        // The studio cache time is keyed by resource type alone, not by user, and a valid time
        // skips the download.
        val time = FollowListCache.getStudioDetailCacheTime(resourceType)
        if (XstInteractUtil.isDataValid(time)) {
            return
        }
        val list = fetchStudioDetailFromServer(url) ?: return
        // The cache time is set only after a non-empty download, so a failed or empty fetch is
        // retried on the next call.
        if (list.isEmpty()) {
            return
        }
        // 缓存有效
        FollowListCache.setStudioDetailCacheTime(resourceType, System.currentTimeMillis())
        // 保存老师名人堂信息
        val manList = ArrayList<XstStudioDetailItemModel>()
        list.forEach {
            manList.add(XstInteractUtil.studioDetail2Model(resourceType, it))
        }
        XstInteractDbUtil.saveStudioDetails(manList, resourceType)
    }

    private fun fetchStudioDetailFromServer(url: String): List<FramousStudioDetail>? {
        val client = OkHttpClient()
        val call = client.newCall(Request.Builder().url(url).get().build())
        try {
            call.execute().use { response ->
                if (response.isSuccessful && response.body != null) {
                    val result = response.body?.string()
                    val gsonT = object : TypeToken<List<FramousStudioDetail>>() {
                    }
                    // The body is parsed as a JSON array of FramousStudioDetail.
                    return Gson().fromJson(result, gsonT.getType())
                }
            }
        } catch (e: Exception) {
            // Any network or parse error is printed and becomes a null result, which
            // syncStudioDetails treats as nothing to save.
            e.printStackTrace()
        }
        return null
    }

    private fun getUid(): String {
        return XstUcManager.getCurrentUid().toString()
    }

    fun getFamousTeacherFansList(resourceIds: List<String>): List<FollowCountVo> {
        // Always asks for counts of the e_teacher_studio resource type, with the ids sent as one
        // comma-joined string.
        return ServiceManager.getFollowApi().getFollowCounts(
            "e_teacher_studio",
            resourceIds.joinToString(",")
        ).toBlocking()
            .first()
    }


}
