/*
 * Builds roster endpoint URLs for one class and sends them through the inherited RestDao get, post
 * and put calls. Each method appends a fixed path holding the class id to resourceUri, and the
 * override below supplies that base, so every URL starts with the class-member host. Writes return
 * Void? and all methods are declared to throw DaoException; the only read substitutes an empty
 * roster object when the response maps to null.
 */
package com.nd.xst.classsdk.dao

import com.nd.smartcan.frame.dao.RestDao
import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.roster.XSTClassRosterList
import com.nd.xst.classsdk.bean.roster.XSTClassRosterReq
import com.nd.xst.classsdk.bean.roster.XSTClassRosterReqWithAdd
import com.nd.xst.classsdk.bean.roster.XSTClassRosterReqWithRemove
import com.nd.xst.classsdk.utils.ConfigUtils

/**
 * 班级成员dao
 */
class XSTClassRosterDao: RestDao<String>() {

    /**
     * The resourceUri property read in each method resolves through this override, so changing the
     * host here moves all four roster endpoints together.
     */
    override fun getResourceUri(): String {
        return ConfigUtils.getClassMemberHost()
    }

    /**
     * 添加班级成员
     */
    @Throws(DaoException::class)
    fun addRosters(classId: Long, req: XSTClassRosterReqWithAdd): Void? {
        val url = StringBuilder(resourceUri)
                .append("/v1/classes/$classId/actions/add_rosters")
                .toString()
        // Adding and removing both POST to action paths under the class, for example classId 42
        // gives <host>/v1/classes/42/actions/add_rosters.
        return post(url, req, null, Void::class.java)
    }

    /**
     * 删除班级成员
     */
    @Throws(DaoException::class)
    fun removeRoster(classId: Long, items: XSTClassRosterReqWithRemove): Void? {
        val url = StringBuilder(resourceUri)
                .append("/v1/classes/$classId/actions/remove_rosters")
                .toString()
        return post(url, items, null, Void::class.java)
    }

    /**
     * 修改成员信息
     */
    @Throws(DaoException::class)
    fun modifyRoster(classId: Long, req: XSTClassRosterReq): Void? {
        val url = StringBuilder(resourceUri)
                .append("/v1/classes/$classId/actions/modify_roster")
                .toString()
        // Modifying a member uses PUT rather than POST, with the whole XSTClassRosterReq as the
        // body.
        return put(url, req, null, Void::class.java)
    }

    /**
     * Fetches the full roster of class_id with GET; class_id 42 gives <host>/v1/classes/42/roster.
     */
    @Throws(DaoException::class)
    fun getAllRosterList(class_id: Long): XSTClassRosterList {
        val url = StringBuilder(resourceUri).append("/v1/classes/$class_id/roster").toString()
        // A null result from get is replaced by a freshly constructed XSTClassRosterList, so
        // callers never receive null here.
        return get(url, null, XSTClassRosterList::class.java) ?: XSTClassRosterList()
    }


}
