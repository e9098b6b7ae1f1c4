package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassAudit
import com.nd.xst.classsdk.bean.XSTClassAuditLogList
import com.nd.xst.classsdk.bean.XSTClassBatchAudit
import com.nd.xst.classsdk.bean.XSTClassCount
import com.nd.xst.classsdk.bean.XSTClassGuardianJoinRequest
import com.nd.xst.classsdk.bean.XSTClassJoinClassResult
import com.nd.xst.classsdk.bean.XSTClassJoinClassState
import com.nd.xst.classsdk.bean.XSTClassLeaveClassResult
import com.nd.xst.classsdk.bean.XSTClassStudentJoinRequest
import com.nd.xst.classsdk.bean.XSTClassTeacherJoinRequest

import io.reactivex.Observable

/**
 *  申请加入班级service
 */
interface IXSTClassJoinService {
    /**
     * 教师申请加入班级
     * @param classId
     * @param request
     * @return
     */
    @Throws(DaoException::class)
    fun teacherRequestJoinClass(classId: Long, request: XSTClassTeacherJoinRequest): XSTClassJoinClassResult

    /**
     * 学生申请加入班级
     * @param classId
     * @param request
     * @return
     */
    @Throws(DaoException::class)
    fun studentRequestJoinClass(classId: Long, request: XSTClassStudentJoinRequest): XSTClassJoinClassResult

    /**
     * 获取申请加入班级历史记录
     * @param classId
     * @param offset
     * @param limit
     * @return
     */
    @Throws(DaoException::class)
    fun getApplyHistoryList(classId: Long, state: String, offset: Int, limit: Int): XSTClassAuditLogList?

    /**
     * 获取申请加入班级数量
     * 作用 返回值
     * 1.用于显示二级入口
     * 2.当班级没开启审核,该值一直为0
     *
     * @param classId
     * @return
     */
    @Throws(DaoException::class)
    fun getJoinApplyCount(classId: Long): XSTClassCount?

    /**
     * 获取申请加入班级列表
     * @param classId
     * @param offset
     * @param limit
     * @return
     */
    @Throws(DaoException::class)
    fun getJoinApplyList(classId: Long, offset: Int, limit: Int): XSTClassAuditLogList?

    /**
     * 批量审核加入班级申请
     * @param classId
     * @param auditInfo
     * @return
     */
    @Throws(DaoException::class)
    fun batchApplyJoin(classId: Long, auditInfo: XSTClassBatchAudit): Boolean

    /**
     * 审核加入班级申请
     * @param classId
     * @param auditInfo
     * @return
     */
    @Throws(DaoException::class)
    fun applyJoin(classId: Long, auditInfo: XSTClassAudit): Boolean

    /**
     * 学生真正意义上退出班级
     *
     * @param schoolId
     * @param classId
     * @return
     */
    @Throws(DaoException::class)
    fun studentExitClass(schoolId: Long, classId: Long): XSTClassLeaveClassResult

    /**
     * 教师真正意义上退出班级
     *
     * @param schoolId
     * @param classId
     * @return
     */
    @Throws(DaoException::class)
    fun teacherExitClass(schoolId: Long, classId: Long): XSTClassLeaveClassResult

    /**
     * 获取用户加入班级状态
     *
     * @param classId
     * @param userId
     * @param schoolId
     * @param memberType
     * @return
     */
    @Throws(DaoException::class)
    fun getUserJoinClassState(classId: Long, userId: Long, schoolId: Long, memberType: String): XSTClassJoinClassState

    /**
     * 家长申请加入班级
     *
     * @param classId
     * @param request
     * @return
     */
    @Throws(DaoException::class)
    fun guardianRequestJoinClass(classId: Long, request: XSTClassGuardianJoinRequest): XSTClassJoinClassResult?

    /**
     * 家长退出班级
     *
     * @param schoolId
     * @param classId
     * @return
     */
    @Throws(DaoException::class)
    fun guardianExitClass(schoolId: Long, classId: Long): XSTClassLeaveClassResult

    /**
     * 教师退出班级(R)
     *
     * @param schoolId
     * @param classId
     * @return
     */
    fun teacherExitClassR(schoolId: Long, classId: Long): Observable<XSTClassLeaveClassResult?>

    /**
     * 学生退出班级(R)
     *
     * @param schoolId
     * @param classId
     * @return
     */
    fun studentExitClassR(schoolId: Long, classId: Long): Observable<XSTClassLeaveClassResult?>

    /**
     * 家长退出班级(R)
     *
     * @param schoolId
     * @param classId
     * @return
     */
    @Throws(DaoException::class)
    fun guardianExitClassR(schoolId: Long, classId: Long): Observable<XSTClassLeaveClassResult?>
}
