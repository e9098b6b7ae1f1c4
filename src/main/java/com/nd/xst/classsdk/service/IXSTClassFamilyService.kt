package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassAddFamilyMember
import com.nd.xst.classsdk.bean.XSTClassBatchAddFamilyMember
import com.nd.xst.classsdk.bean.XSTClassCreateFamily
import com.nd.xst.classsdk.bean.XSTClassFamily
import com.nd.xst.classsdk.bean.XSTClassFamilyExitResult
import com.nd.xst.classsdk.bean.XSTClassFamilyGuardian
import com.nd.xst.classsdk.bean.XSTClassFamilyMember
import com.nd.xst.classsdk.bean.XSTClassFamilyMemberList
import com.nd.xst.classsdk.bean.XSTClassGuardian
import com.nd.xst.classsdk.bean.XSTClassGuardianRelation
import com.nd.xst.classsdk.bean.XSTClassModifyFamilyMemberRelation
import com.nd.xst.classsdk.bean.XSTClassTransferFamily

import io.reactivex.Observable

/**
 * Family ids are String here, while class and user ids are Long. Blocking methods declare
 * DaoException; the methods ending in R return an Observable and declare none. For
 * confirmFamilyInvite, a three-argument call resolves to the non-deprecated overload, because
 * Kotlin prefers the candidate that needs no default value. Only passing confirmExit explicitly
 * reaches the deprecated one.
 */
interface IXSTClassFamilyService {

    /**
     * 获取家庭信息
     * @param familyId
     * @return
     */
    @Throws(DaoException::class)
    fun getFamilyInfo(familyId: String): XSTClassFamily?

    /**
     * 获取我的家庭信息
     * @return
     */
    @Throws(DaoException::class)
    fun getMyFamily(): XSTClassFamily?

    fun getMyFamilyR():Observable<XSTClassFamily>

    /**
     * 创建家庭
     * @param create
     * @return
     */
    @Throws(DaoException::class)
    fun createFamily(create: XSTClassCreateFamily): XSTClassFamily?

    /**
     * 家长申请加入家校圈
     * @param familyCode
     * @param childName
     * */
    @Throws(DaoException::class)
    fun joinGuardianFamily(familyCode : String ,childName : String?) :Void?

    /**
     * 获取家长关系列表
     * @return
     */
    @Throws(DaoException::class)
    fun getGuardianRelations(): List<XSTClassGuardianRelation>

    /**
     *根据指定孩子获得班级教师
     *@param wardId 孩子ID
     *@return
     * */
    @Throws(DaoException::class)
    fun getWardList(wardId: Long,classId : Long): MutableList<XSTClassGuardian>

    /**
     * 添加家庭成员
     * @param familyId
     * @param member
     * @return
     */
    @Throws(DaoException::class)
    fun addFamilyMember(familyId: String, member: XSTClassAddFamilyMember): Boolean

    /**
     * 调整家成员关系
     * @param familyId
     * @param memberId
     * @param modify
     * @return
     */
    @Throws(DaoException::class)
    fun modifyFamilyMemberRelation(familyId: String, memberId: String, modify: XSTClassModifyFamilyMemberRelation): XSTClassFamilyMember?

    /**
     * 移除未确认家庭成员
     * @param familyId
     * @param memberId
     * @return
     */
    @Throws(DaoException::class)
    fun removeUnconfirmFamilyMember(familyId: String, memberId: String): Boolean

    /**
     * 获取家庭成员列表
     * @param familyId
     * @return
     */
    @Throws(DaoException::class)
    fun getFamilyMemberList(familyId: String): XSTClassFamilyMemberList

    /**
     * 批量添加家庭成员
     * @param familyId
     * @param users
     * @return
     */
    @Throws(DaoException::class)
    fun batchAddFamilyMember(familyId: String, users: MutableList<XSTClassBatchAddFamilyMember>): MutableList<XSTClassFamilyMember>

    /**
     * 确认家庭邀请
     * @param familyId
     * @param userId
     * @return
     */
    @Deprecated(message = "confirmExit参数已经不需要了")
    @Throws(DaoException::class)
    fun confirmFamilyInvite(familyId: String, userId: Long, confirm: Boolean, confirmExit: Boolean = false): Boolean

    /**
     * 确认家庭邀请
     * @param familyId
     * @param userId
     * @return
     */
    @Throws(DaoException::class)
    fun confirmFamilyInvite(familyId: String, userId: Long, confirm: Boolean): Boolean

    /**
     * 移除家庭成员
     * @param familyId
     * @param memberId
     * @return
     */
    @Throws(DaoException::class)
    fun removeFamilyMember(familyId: String, memberId: String): Boolean

    /**
     * 退出家庭
     * @param familyId
     * @return
     */
    @Throws(DaoException::class)
    fun exitFamily(familyId: String): XSTClassFamilyExitResult?

    /**
     * 解散家庭
     * @param familyId
     * @return
     */
    @Throws(DaoException::class)
    fun dissolveFamily(familyId: String): Boolean

    /**
     * 转让家庭
     * @param familyId
     * @param transfer
     * @return
     */
    @Throws(DaoException::class)
    fun transferFamily(familyId: String, transfer: XSTClassTransferFamily): Boolean

    /**
     * 获取家庭成员列表
     * @return
     */
    fun getFamilyMemberListR(familyId: String): Observable<XSTClassFamilyMemberList>

    /**
     * 获取未加入家校关系的孩子列表
     * @return
     */
    fun getFamilyChildrenWithoutNoOrg(): Observable<XSTClassFamilyMemberList>

    /**
     * 获取家长家
     * @return
     */
    @Throws(DaoException::class)
    fun getGuardianFamilyForStudentAccount(): XSTClassFamilyGuardian
}
