/*
 * Wraps the class join, audit and exit endpoints of the class member service. Each method builds a
 * URL from resourceUri, which comes from ConfigUtils.classMemberHost, plus a fixed path with ids
 * and query parameters inserted as given, then calls RestDao get or post. Results are typed by the
 * class argument, and every bean-returning method swaps a null reply for a default instance.
 * Request methods differ by role only in the path segment (students, teachers, guardians), and the
 * same split holds for exits. Calls share no state, so their order is free.
 */
package com.nd.xst.classsdk.dao

import com.nd.smartcan.frame.dao.RestDao
import com.nd.xst.classsdk.bean.XSTClassAudit
import com.nd.xst.classsdk.bean.XSTClassAuditLogList
import com.nd.xst.classsdk.bean.XSTClassBatchAudit
import com.nd.xst.classsdk.bean.XSTClassCount
import com.nd.xst.classsdk.bean.XSTClassFullClass
import com.nd.xst.classsdk.bean.XSTClassGuardianJoinRequest
import com.nd.xst.classsdk.bean.XSTClassJoinClassResult
import com.nd.xst.classsdk.bean.XSTClassJoinClassState
import com.nd.xst.classsdk.bean.XSTClassLeaveClassResult
import com.nd.xst.classsdk.bean.XSTClassStudentJoinRequest
import com.nd.xst.classsdk.bean.XSTClassTeacherJoinRequest
import com.nd.xst.classsdk.utils.ConfigUtils

/**
 * 班级申请Dao
 */
class XSTClassJoinDao : RestDao<XSTClassFullClass>() {
    /**
     * Every URL in this class starts from this host, read through resourceUri.
     */
    override fun getResourceUri(): String {
        return ConfigUtils.classMemberHost
    }

    /**
     * 学生申请加入班级
     */
    fun studentRequestJoinClass(classId: Long, request: XSTClassStudentJoinRequest): XSTClassJoinClassResult {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/students/actions/join")
        }.toString()

        // Student, teacher and guardian join requests differ only in the path segment and request
        // type. All three return XSTClassJoinClassResult, empty on null.
        return post(url, request, null, XSTClassJoinClassResult::class.java) ?: XSTClassJoinClassResult()
    }

    /**
     * 老师申请加入班级
     */
    fun teacherRequestJoinClass(classId: Long, request: XSTClassTeacherJoinRequest): XSTClassJoinClassResult {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/teachers/actions/join")
        }.toString()

        return post(url, request, null, XSTClassJoinClassResult::class.java) ?: XSTClassJoinClassResult()
    }

    /**
     * 家长申请加入班级
     */
    fun guardianRequestJoinClass(classId: Long, request: XSTClassGuardianJoinRequest): XSTClassJoinClassResult {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/guardians/actions/join")
        }.toString()

        return post(url, request, null, XSTClassJoinClassResult::class.java) ?: XSTClassJoinClassResult()
    }

    /**
     * 查询班级已完成审核记录
     */
    fun getApplyHistoryList(classId: Long, auditStatus: String, offset: Int, limit: Int): XSTClassAuditLogList {
        val url = StringBuilder(resourceUri).apply {
            // "$" is escaped so Kotlin keeps it literal in the query names. classId 3, status
            // "pass", offset 0, limit 20 give
            // ".../history_applies/actions/page_query?audit_status=pass&$offset=0&$limit=20".
            append("/v1/classes/$classId/history_applies/actions/page_query")
                    .append("?audit_status=$auditStatus")
                    .append("&\$offset=$offset")
                    .append("&\$limit=$limit")
        }.toString()

        return get(url, null, XSTClassAuditLogList::class.java) ?: XSTClassAuditLogList()
    }

    /**
     * 查询班级入班申请记录
     */
    fun getJoinApplyList(classId: Long, offset: Int, limit: Int): XSTClassAuditLogList {
        val url = StringBuilder(resourceUri).apply {
            // Same paging as getApplyHistoryList but without a status filter, so $offset is the
            // first parameter and starts with "?".
            append("/v1/classes/$classId/join_applies/actions/page_query")
                    .append("?\$offset=$offset")
                    .append("&\$limit=$limit")
        }.toString()

        return get(url, null, XSTClassAuditLogList::class.java) ?: XSTClassAuditLogList()
    }

    /**
     * 审核加入班级申请
     */
    fun applyJoin(classId: Long, audit: XSTClassAudit): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/join_applies/actions/audit")
        }.toString()

        // Single audit sends one XSTClassAudit; batchApplyJoin uses a separate path with a batch
        // bean.
        return post(url, audit, null, Void::class.java)
    }

    /**
     * 批量审核加入班级申请
     */
    fun batchApplyJoin(classId: Long, audit: XSTClassBatchAudit): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/join_applies/actions/batch_audit")
        }.toString()

        return post(url, audit, null, Void::class.java)
    }

    /**
     * 获取待审核加入班级申请数量
     */
    fun getJoinApplyCount(classId: Long): XSTClassCount {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/join_applies/count")
        }.toString()

        // Only the count is fetched; a null reply gives a default XSTClassCount.
        return get(url, null, XSTClassCount::class.java) ?: XSTClassCount()
    }

    /**
     * 学生主动退出班级
     */
    fun studentExitClass(schoolId: Long, classId: Long): XSTClassLeaveClassResult {
        val url = StringBuilder(resourceUri).apply {
            // All three exit methods add school_id and a fixed throw_exception=false. For school 1
            // and class 2:
            // ".../v1/classes/2/students/actions/exit?school_id=1&throw_exception=false".
            append("/v1/classes/$classId/students/actions/exit")
                    .append("?school_id=$schoolId")
                    .append("&throw_exception=false")
        }.toString()

        // No body is sent; a null reply becomes an empty XSTClassLeaveClassResult.
        return post(url, null, null, XSTClassLeaveClassResult::class.java) ?: XSTClassLeaveClassResult()
    }

    /**
     * 教师主动退出班级
     */
    fun teacherExitClass(schoolId: Long, classId: Long): XSTClassLeaveClassResult {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/teachers/actions/exit")
                    .append("?school_id=$schoolId")
                    .append("&throw_exception=false")
        }.toString()

        return post(url, null, null, XSTClassLeaveClassResult::class.java) ?: XSTClassLeaveClassResult()
    }

    /**
     * 家长主动退出班级
     */
    fun guardianExitClass(schoolId: Long, classId: Long): XSTClassLeaveClassResult {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/guardians/actions/exit")
                    .append("?school_id=$schoolId")
                    .append("&throw_exception=false")
        }.toString()

        return post(url, null, null, XSTClassLeaveClassResult::class.java) ?: XSTClassLeaveClassResult()
    }

    /**
     * 班级申请加入班级状态
     */
    fun getUserJoinClassState(classId: Long, userId: Long, schoolId: Long, classMemberType: String): XSTClassJoinClassState {
        val url = StringBuilder(resourceUri).apply {
            // classMemberType is appended as given; the same class and user can be queried per
            // member type.
            append("/v1/classes/$classId/users/$userId/class_join_status")
                    .append("?school_id=$schoolId")
                    .append("&class_member_type=$classMemberType")
        }.toString()

        return get(url, null, XSTClassJoinClassState::class.java) ?: XSTClassJoinClassState()
    }
}
