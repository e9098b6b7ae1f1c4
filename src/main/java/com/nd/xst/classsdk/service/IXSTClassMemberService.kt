package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassBatchModifyStudentSeatNumber
import com.nd.xst.classsdk.bean.XSTClassBatchRemoveUser
import com.nd.xst.classsdk.bean.XSTClassMember
import com.nd.xst.classsdk.bean.XSTClassMemberList
import com.nd.xst.classsdk.bean.XSTClassModifyStudentSeatNumber
import com.nd.xst.classsdk.bean.XSTClassModifyTeacherSubject
import com.nd.xst.classsdk.bean.classmember.XSTClassStudentClassNickNameModify
import com.nd.xst.classsdk.bean.classmember.XSTClassStudentSelfModify
import com.nd.xst.classsdk.bean.classmember.XSTClassTeacherSelfModify

/**
 * List methods page with offset and limit and take a force flag; getStudent, getTeacher,
 * getGuardian and searchMember take no force. The order of the Boolean arguments matters.
 * getAllClassTeacherList(classId, x) treats x as force, while the three-argument form reads
 * withTeacherSubject first, then force. Moving a call from one overload to the other without
 * reordering silently swaps their meaning. The five-argument getTeacherList uses the same
 * withTeacherSubject-then-force order. modifyStudentSeatNumber changes one student, while
 * arrangeStudentSeatNumber takes a batch body for the class. updateStudentClassNickNameCache
 * declares no exception and returns nothing; its map goes from user id to nickname.
 */
interface IXSTClassMemberService {

    /**
     * 获取学生列表
     * @param classId
     * @param offset
     * @param limit
     * @return
     */
    @Throws(DaoException::class)
    fun getStudentList(classId: Long, offset: Int, limit: Int, force: Boolean): XSTClassMemberList

    /**
     * 获取学生详情
     * @param classId
     * @param memberId 学生ID
     * @return
     */
    @Throws(DaoException::class)
    fun getStudent(classId: Long, memberId: Long): XSTClassMember?

    /**
     * 获取班级全部学生列表
     * @param classId
     * @return
     */
    @Throws(DaoException::class)
    fun getAllClassStudentList(classId: Long, force: Boolean): XSTClassMemberList

    /**
     * 获取老师列表
     * @param classId
     * @param offset
     * @param limit
     * @return
     */
    @Throws(DaoException::class)
    fun getTeacherList(classId: Long, offset: Int, limit: Int, force: Boolean): XSTClassMemberList

    /**
     * 获取老师列表
     * @param classId
     * @param offset
     * @param limit
     * @param withTeacherSubject 是否获取教师任课信息 调用其他evaluation接口
     * @return
     */
    @Throws(DaoException::class)
    fun getTeacherList(classId: Long, offset: Int, limit: Int, withTeacherSubject: Boolean, force: Boolean): XSTClassMemberList

    /**
     * 获取老师详情
     * @param classId
     * @param memberId
     * @param withTeacherSubject 是否获取教师任课信息 调用其他evaluation接口
     * @return
     */
    @Throws(DaoException::class)
    fun getTeacher(classId: Long, memberId: Long, withTeacherSubject: Boolean):XSTClassMember?

    /**
     * 获取老师详情
     * @param classId
     * @param memberId
     * @return
     */
    @Throws(DaoException::class)
    fun getTeacher(classId: Long, memberId: Long):XSTClassMember?

    /**
     * 获取班级全部老师列表
     * @param classId
     * @return
     */
    @Throws(DaoException::class)
    fun getAllClassTeacherList(classId: Long, force: Boolean): XSTClassMemberList

    /**
     * 获取班级全部老师列表
     * @param classId
     * @param withTeacherSubject 是否获取教师任课信息 调用其他evaluation接口
     * @return
     */
    @Throws(DaoException::class)
    fun getAllClassTeacherList(classId: Long, withTeacherSubject: Boolean, force: Boolean): XSTClassMemberList

    /**
     * 教师设置学生学号
     * @param classId
     * @param studentId
     * @param number
     * @return
     */
    @Throws(DaoException::class)
    fun modifyStudentSeatNumber(classId: Long, studentId: Long, number: XSTClassModifyStudentSeatNumber): Boolean

    /**
     * 教师设置学生班级昵称
     * @param classId
     * @param studentId
     * @param body
     * @return
     */
    @Throws(DaoException::class)
    fun teacherModifyStudentInfo(classId: Long, studentId: Long, body: XSTClassStudentClassNickNameModify): Boolean

    /**
     * 学生自己修改信息
     * @param classId
     * @param myInfo
     * @return
     */
    @Throws(DaoException::class)
    fun studentModifySelfInfo(classId: Long, myInfo: XSTClassStudentSelfModify): Boolean

    /**
     * [教师版]教师自己修改信息
     * @param classId
     * @param teacherInfo
     * @return
     */
    @Throws(DaoException::class)
    fun teacherModifySelfInfo(classId: Long, teacherInfo: XSTClassTeacherSelfModify):Boolean
    /**
     * 更新班级学生昵称缓存
     * */
    fun updateStudentClassNickNameCache(classId: Long, uidNamePair: MutableMap<Long, String>)
    /**
     * 班级批量移出学生和老师
     * @param classId
     * @param batch
     * @return
     */
    @Throws(DaoException::class)
    fun batchRemoveMembers(classId: Long, batch: XSTClassBatchRemoveUser):Boolean


    /**
     * 教师为学生设置座位号
     *
     * @param classId
     * @param seatNumber
     * @return
     */
    @Throws(DaoException::class)
    fun arrangeStudentSeatNumber(classId: Long, seatNumber: XSTClassBatchModifyStudentSeatNumber):Boolean

    /**
     * 设置教师任课科目
     * @param classId
     * @param teacherId
     * @param subject
     * @return
     */
    @Throws(DaoException::class)
    fun setTeacherSubjects(classId: Long, teacherId: Long, subject: XSTClassModifyTeacherSubject):Boolean

    /**
     * 获取教家长列表
     *
     * @param classId
     * @param offset
     * @param limit
     * @param force
     * @return
     */
    @Throws(DaoException::class)
    fun getGuardianList(classId: Long, offset: Int, limit: Int, force: Boolean): XSTClassMemberList


    /**
     * 获取学生家长
     *
     * @param classId
     * @param memberId
     * @return
     */
    @Throws(DaoException::class)
    fun getGuardian(classId: Long, memberId: Long): XSTClassMember?

    /**
     * 搜索成员
     *  @param classId 班级ID
     *  @param key 搜索关键字
     *  @param offset
     *  @param limit
     *  @param withTeacherSubject 是否获取教师任课信息
     */
    @Throws(DaoException::class)
    fun searchMember(classId: Long, key: String, offset: Int, limit: Int, withTeacherSubject: Boolean): XSTClassMemberList

}
