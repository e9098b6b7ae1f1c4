package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassOtherTeacherVerifyResult
import com.nd.xst.classsdk.bean.XSTClassTeacherProfileVerityInfo
import com.nd.xst.classsdk.bean.XSTClassTeacherUnofficial
import com.nd.xst.classsdk.bean.XSTClassTeacherVerifyResult
import com.nd.xst.classsdk.biz.XSTClassTeacherList

/**
 * 教师资料认证相关接口
 */
interface IXSTClassTeacherService {

    /**
     * 注册未认证老师
     * @param body
     * @return
     */
    @Throws(DaoException::class)
    fun registerTeacherUnOfficial(body: XSTClassTeacherUnofficial): Boolean

    /**
     * 获取教师资料认证信息
     * @param accountType
     * @return
     */
    @Throws(DaoException::class)
    fun getTeacherProfileVerifyInfo(accountType: String): XSTClassTeacherProfileVerityInfo

    /**
     * 当前用户查看自己用角色审核状态
     * @return
     */
    @Throws(DaoException::class)
    fun checkTeacherProfileState(): XSTClassTeacherVerifyResult

    /**
     * 当前用户查看自己用指定角色审核状态
     * @param role
     */
    @Throws(DaoException::class)
    fun checkTeacherProfileState(role: String): XSTClassTeacherVerifyResult

    /**
     * 查看其他教师角色审核状态
     * @return
     */
    @Throws(DaoException::class)
    fun checkOtherTeacherProfileState(userId: String): XSTClassOtherTeacherVerifyResult

    /**
     * 查看全部教师
     *
     */
    @Throws(DaoException::class)
    fun getAllClassTeacherList(identity: String, userId: Long, force: Boolean = false): List<XSTClassTeacherList>
}
