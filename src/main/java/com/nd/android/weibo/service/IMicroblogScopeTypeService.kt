/*
 * Declares the data operations behind circles (scope types): reading followed, user-owned,
 * searched and timeline-ordered circle lists, reading one circle and its posts, batch lookups of
 * names and heat, creating, updating and deleting a circle, and following or unfollowing one.
 * Every method is blocking and declares DaoException, so callers must run it off the main thread
 * and handle failures. List queries page with offset and limit, but the parameter order differs
 * between methods, so calls should use named arguments.
 */
package com.nd.android.weibo.service

import com.nd.android.weibo.bean.microblog.MicroblogDetailList
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeForUserInfoList
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfoList
import com.nd.smartcan.frame.exception.DaoException

interface IMicroblogScopeTypeService {
    /**
     * 获得关注的微圈
     */
    @Throws(DaoException::class)
    fun fetchFocuseScopeTypes(uid: String): MicroblogScopeTypeInfoList

    /**
     * 获取 圈主发布的圈微博
     *
     * @throws DaoException
     */
    @Throws(DaoException::class)
    fun fetchUserWeiboByScopeType(uid: Long, scopeType: String, limit: Int, offset: Int): MicroblogDetailList

    /**
     * 圈微博
     * 获取用户的圈微博列表(包括参与和创建的)
     *
     * @throws DaoException
     */
    @Throws(DaoException::class)
    fun fetchScopeTypeInfoForUser(uid: Long, offset: Int, limit: Int): MicroblogScopeTypeForUserInfoList

    /**
     * @param scopeType 圈类型
     */
    @Throws(DaoException::class)
    fun fetchScopeTypeInfo(scopeType: String, withFollow: Boolean): MicroblogScopeTypeInfo

    /**
     * 获取某用户最新的（或者关注的）圈（简略信息）
     *
     * @param orderby  排序字段
     * @throws DaoException
     */
    @Throws(DaoException::class)
    fun fetchScopeTypesByUid(
            uid: Long,
            offset: Int,
            limit: Int,
            count: Boolean,
            filter: String,
            orderby: String,
            withMicroblog: Boolean
    ): MicroblogScopeTypeInfoList

    /**
     * 搜索公共领域
     *
     * @param orderby 排序
     */
    @Throws(DaoException::class)
    fun fetchScopeTypes(name: String, limit: Int, offset: Int, orderby: String): MicroblogScopeTypeInfoList

    /**
     * 创建圈
     *
     * @throws DaoException
     */
    @Throws(DaoException::class)
    fun createScopeType(uid: Long, microblogScopeTypeInfo: MicroblogScopeTypeInfo): MicroblogScopeTypeInfo

    /**
     * 修改圈
     *
     * @throws DaoException
     */
    @Throws(DaoException::class)
    fun updateScopeType(uid: Long, microblogScopeTypeInfo: MicroblogScopeTypeInfo): MicroblogScopeTypeInfo

    /**
     * 删除圈
     *
     * @throws DaoException
     */
    @Throws(DaoException::class)
    fun delScopeType(uid: Long, microblogScopeTypeInfo: MicroblogScopeTypeInfo): MicroblogScopeTypeInfo

    /**
     * 批量获取圈
     */
    @Throws(DaoException::class)
    fun batchScopeTypeName(scopeTypes: List<String>): Map<String, String>


    /**
     * 热度获取
     */
    @Throws(DaoException::class)
    fun batchScopeTypeHeat(scopeTypes: List<String>): Map<String, Long>

    /**
     * Defaults: minMid 0, count false, limit 20. maxMid and offset have no default, and they come
     * after defaulted parameters. A caller that skips minMid must therefore pass maxMid and offset
     * by name, for example fetchScopeTypesByTimeline(maxMid = 100L, offset = 0). That call runs
     * with minMid 0, count false and limit 20.
     */
    @Throws(DaoException::class)
    fun fetchScopeTypesByTimeline(
            minMid: Long = 0, maxMid: Long, count: Boolean = false, limit: Int = 20,
            offset: Int
    ): MicroblogScopeTypeInfoList

    /**
     * 关注某个圈
     * @param scopeType 圈名称
     */
    @Throws(DaoException::class)
    fun followScopeType(scopeType: String): Boolean

    /**
     * 取消某个圈
     * @param scopeType 圈名称
     */
    @Throws(DaoException::class)
    fun unfollowScopeType(scopeType: String): Boolean
}
