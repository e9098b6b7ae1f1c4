/*
 * Forwards each roster operation for a class to one XSTClassRosterDao and returns the DAO's
 * result. The class id and request are passed through unchanged, and a DaoException from the DAO
 * reaches the caller.
 */
package com.nd.xst.classsdk.service.impl

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.roster.XSTClassRosterList
import com.nd.xst.classsdk.bean.roster.XSTClassRosterReq
import com.nd.xst.classsdk.bean.roster.XSTClassRosterReqWithAdd
import com.nd.xst.classsdk.bean.roster.XSTClassRosterReqWithRemove
import com.nd.xst.classsdk.dao.XSTClassRosterDao
import com.nd.xst.classsdk.service.IXSTClassRosterService

/**
 * 班级花名册模块
 */
class XSTClassRosterService : IXSTClassRosterService {

    /**
     * Built on first use, then shared by every later call on this service instance.
     */
    private val dao by lazy { XSTClassRosterDao() }

    /**
     * 添加花名册字段
     */
    @Throws(DaoException::class)
    override fun addRosters(classId: Long, req: XSTClassRosterReqWithAdd): Any? {
        return dao.addRosters(classId, req)
    }

    /**
     * 删除花名册字段
     */
    @Throws(DaoException::class)
    override fun removeRosters(classId: Long, items: XSTClassRosterReqWithRemove): Any? {
        return dao.removeRoster(classId, items)
    }

    /**
     * 修改花名册字段名称
     */
    @Throws(DaoException::class)
    override fun modifyRoster(classId: Long, req: XSTClassRosterReq): Any? {
        return dao.modifyRoster(classId, req)
    }

    /**
     * 班级花名册项列表
     */
    @Throws(DaoException::class)
    override fun getAllRosterList(classId: Long): XSTClassRosterList {
        // A null from the DAO becomes a newly constructed XSTClassRosterList, so this method never
        // returns null.
        return dao.getAllRosterList(classId) ?: XSTClassRosterList()
    }

}
