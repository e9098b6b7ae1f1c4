package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.roster.XSTClassRosterList
import com.nd.xst.classsdk.bean.roster.XSTClassRosterReq
import com.nd.xst.classsdk.bean.roster.XSTClassRosterReqWithAdd
import com.nd.xst.classsdk.bean.roster.XSTClassRosterReqWithRemove

/**
 * Description : 班牌名单服务接口
 */

interface IXSTClassRosterService {

    /**
     * 获取全部班主任带班名单列表
     */
    @Throws(DaoException::class)
    fun getAllRosterList(classId: Long): XSTClassRosterList

    /**
     * 添加班主任带班名单
     */
    @Throws(DaoException::class)
    fun addRosters(classId: Long, body: XSTClassRosterReqWithAdd): Any?

    /**
     * 删除班主任带班名单
     *
     * @param classId
     * @param body
     * @return
     */
    @Throws(DaoException::class)
    fun removeRosters(classId: Long, body: XSTClassRosterReqWithRemove): Any?

    /**
     * 修改班主任带班名单
     * 需要注意的是该接口可以同时传添加和删除参数 同时传的时候 最后是都会执行的
     */
    @Throws(DaoException::class)
    fun modifyRoster(classId: Long, body: XSTClassRosterReq): Any?

}
