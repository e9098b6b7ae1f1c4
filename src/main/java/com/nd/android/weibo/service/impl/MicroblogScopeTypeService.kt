/*
 * Implements the circle service by passing each call straight to a MicroblogScopeTypeDao. The
 * arguments are forwarded in the order they were received, and the result is returned unchanged.
 * Each method builds a new DAO instance for its own call, so this class holds no state between
 * calls. Calls can be made in any order. Any DaoException raised by the DAO reaches the caller
 * without being caught.
 */
package com.nd.android.weibo.service.impl

import com.nd.android.weibo.bean.microblog.MicroblogDetailList
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeForUserInfoList
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfoList
import com.nd.android.weibo.dao.scopetypes.MicroblogScopeTypeDao
import com.nd.android.weibo.service.IMicroblogScopeTypeService
import com.nd.smartcan.frame.exception.DaoException

/**
 * Adds no caching, validation or retry. To change how a request is built, change
 * MicroblogScopeTypeDao and leave this class alone.
 */
class MicroblogScopeTypeService : IMicroblogScopeTypeService {

    @Throws(DaoException::class)
    public override fun fetchFocuseScopeTypes(uid: String): MicroblogScopeTypeInfoList {
        // A new DAO is built for each call, so nothing carries over from one call to the next.
        return MicroblogScopeTypeDao().fetchFocuseScopeTypes(uid)
    }

    @Throws(DaoException::class)
    public override fun fetchScopeTypeInfoForUser(uid: Long, offset: Int, limit: Int): MicroblogScopeTypeForUserInfoList {
        // Forwards offset before limit. fetchUserWeiboByScopeType and fetchScopeTypes use the
        // opposite order, so check each signature when you edit a call.
        return MicroblogScopeTypeDao().fetchScopeTypeInfoForUser(uid, offset, limit)
    }

    @Throws(DaoException::class)
    public override fun fetchScopeTypesByUid(uid: Long, offset: Int, limit: Int, count: Boolean,
                                             filter: String, orderby: String, withMicroblog: Boolean): MicroblogScopeTypeInfoList {
        // All seven arguments are passed to the DAO in the same positions. Reordering the
        // parameters here without changing the DAO would silently swap values of the same type,
        // such as filter and orderby.
        return MicroblogScopeTypeDao().fetchScopeTypesByUid(uid, offset, limit, count, filter, orderby, withMicroblog)
    }

    @Throws(DaoException::class)
    public override fun fetchScopeTypes(name: String, limit: Int, offset: Int, orderby: String): MicroblogScopeTypeInfoList {
        return MicroblogScopeTypeDao().fetchScopeTypes(name, limit, offset, orderby)
    }

    @Throws(DaoException::class)
    public override fun createScopeType(uid: Long, microblogScopeTypeInfo: MicroblogScopeTypeInfo): MicroblogScopeTypeInfo {
        // Returns the circle as the DAO gives it back, not the object that was passed in.
        return MicroblogScopeTypeDao().createScopeType(uid, microblogScopeTypeInfo)
    }

    @Throws(DaoException::class)
    public override fun updateScopeType(uid: Long, microblogScopeTypeInfo: MicroblogScopeTypeInfo): MicroblogScopeTypeInfo {
        return MicroblogScopeTypeDao().updateScopeType(uid, microblogScopeTypeInfo)
    }

    @Throws(DaoException::class)
    public override fun fetchUserWeiboByScopeType(uid: Long, scopeType: String, limit: Int, offset: Int): MicroblogDetailList {
        return MicroblogScopeTypeDao().fetchUserWeiboByScopeType(uid, scopeType, limit, offset)
    }

    @Throws(DaoException::class)
    public override fun delScopeType(uid: Long, microblogScopeTypeInfo: MicroblogScopeTypeInfo): MicroblogScopeTypeInfo {
        // Deleting also returns a MicroblogScopeTypeInfo, built by the DAO.
        return MicroblogScopeTypeDao().delScopeType(uid, microblogScopeTypeInfo)
    }

    @Throws(DaoException::class)
    override fun batchScopeTypeName(scopeTypes: List<String>): Map<String, String> {
        return MicroblogScopeTypeDao().batchScopeTypeName(scopeTypes)
    }

    @Throws(DaoException::class)
    override fun fetchScopeTypeInfo(scopeType: String, withFollow: Boolean): MicroblogScopeTypeInfo {
        return MicroblogScopeTypeDao().fetchScopeTypeInfo(scopeType, withFollow)
    }

    @Throws(DaoException::class)
    override fun batchScopeTypeHeat(scopeTypes: List<String>): Map<String, Long> {
        return MicroblogScopeTypeDao().batchScopeTypeHeat(scopeTypes)
    }

    /**
     * An override in Kotlin cannot declare default values. The defaults written on the interface
     * (minMid 0, count false, limit 20) still apply to calls made through either type.
     */
    @Throws(DaoException::class)
    override fun fetchScopeTypesByTimeline(minMid: Long, maxMid: Long, count: Boolean, limit: Int, offset: Int): MicroblogScopeTypeInfoList {
        return MicroblogScopeTypeDao().fetchScopeTypesByTimeline(minMid, maxMid, count, limit, offset)
    }

    @Throws(DaoException::class)
    override fun followScopeType(scopeType: String): Boolean {
        // The Boolean result comes straight from the DAO. This method adds no meaning to it.
        return MicroblogScopeTypeDao().followScopeType(scopeType)
    }

    @Throws(DaoException::class)
    override fun unfollowScopeType(scopeType: String): Boolean {
        return MicroblogScopeTypeDao().unfollowScopeType(scopeType)
    }

}
