/*
 * Wraps the class member endpoints: paged student, guardian and teacher lists, member removal,
 * teacher subjects, seat numbers and self or nickname edits. Every URL is resourceUri, taken from
 * ConfigUtils.classMemberHost, plus a path with ids inserted as given. The URL goes to RestDao
 * get, post or put. List reads fall back to an empty XSTClassMemberList on null. Writes either
 * return the helper's Void? result or return true after a put. Methods share no state beyond the
 * host.
 */
package com.nd.xst.classsdk.dao

import com.nd.smartcan.frame.dao.RestDao
import com.nd.xst.classsdk.bean.XSTClassBatchModifyStudentSeatNumber
import com.nd.xst.classsdk.bean.XSTClassBatchRemoveUser
import com.nd.xst.classsdk.bean.XSTClassMemberList
import com.nd.xst.classsdk.bean.XSTClassModifyStudentSeatNumber
import com.nd.xst.classsdk.bean.XSTClassModifyTeacherSubject
import com.nd.xst.classsdk.bean.classmember.XSTClassStudentClassNickNameModify
import com.nd.xst.classsdk.bean.classmember.XSTClassStudentSelfModify
import com.nd.xst.classsdk.bean.classmember.XSTClassTeacherSelfModify
import com.nd.xst.classsdk.utils.ConfigUtils

/**
 * 班级成员交互类
 */
class XSTClassMemberDao : RestDao<XSTClassMemberList>() {
    /**
     * Read through resourceUri by every method in this class.
     */
    override fun getResourceUri(): String {
        return ConfigUtils.classMemberHost
    }

    /**
     * 获取班级内学生列表
     */
    fun getStudentList(classId: Long, offset: Int, limit: Int): XSTClassMemberList {
        val url = StringBuilder(resourceUri).apply {
            // Only the student list adds with_guardian=true. classId 12, offset 0, limit 20 yield
            // ".../v1/classes/12/students?$offset=0&$limit=20&with_guardian=true".
            append("/v1/classes/$classId/students")
                    .append("?\$offset=").append(offset).append("&\$limit=")
                    .append(limit).append("&with_guardian=true")
        }.toString()

        return get(url, null, XSTClassMemberList::class.java) ?: XSTClassMemberList()
    }

    /**
     * 获取班级内监护人列表
     */
    fun getGuardianList(classId: Long, offset: Int, limit: Int): XSTClassMemberList {
        val url = StringBuilder(resourceUri).apply {
            // Same paging parameters as the student list, without with_guardian.
            append("/v1/classes/$classId/guardians")
                    .append("?\$offset=").append(offset).append("&\$limit=")
                    .append(limit)
        }.toString()

        return get(url, null, XSTClassMemberList::class.java) ?: XSTClassMemberList()
    }

    /**
     * 获取班级内教师列表
     */
    fun getTeacherList(classId: Long, offset: Int, limit: Int): XSTClassMemberList {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/teachers")
                    .append("?\$offset=").append(offset).append("&\$limit=")
                    .append(limit)
        }.toString()

        return get(url, null, XSTClassMemberList::class.java) ?: XSTClassMemberList()
    }

    /**
     * 批量移除班级成员
     */
    fun batchRemoveMembers(classId: Long, users: XSTClassBatchRemoveUser): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/actions/remove_users")
        }.toString()

        // The batch bean carries the users; the class id is in the path, and the call is a POST
        // action rather than DELETE.
        return post(url, users, null, Void::class.java)
    }

    /**
     * 设置老师授课科目
     */
    fun setTeacherSubjects(classId: Long, teacherId: Long, subject: XSTClassModifyTeacherSubject): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/teachers/$teacherId/actions/set_teach")
        }.toString()

        return post(url, subject, null, Void::class.java)
    }

    /**
     * 设置学生座号
     */
    fun modifyStudentSeatNumber(classId: Long, studentId: Long, seatNumber: XSTClassModifyStudentSeatNumber): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/students/$studentId/seat_number")
        }.toString()

        // A single seat change is a PUT on the student's seat_number resource, whereas the batch
        // version POSTs to arrange_seat_numbers.
        return put(url, seatNumber, null, Void::class.java)
    }

    /**
     * 批量设置学生座号
     */
    fun arrangeStudentSeatNumber(classId: Long, seatNumber: XSTClassBatchModifyStudentSeatNumber): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/actions/arrange_seat_numbers")
        }.toString()

        return post(url, seatNumber, null, Void::class.java)
    }

    /**
     * 班级老师设置自己在班级的昵称，建议，职位信息
     */
    fun teacherModifySelfInfo(classId : Long, teacherInfo : XSTClassTeacherSelfModify) : Boolean {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/teachers/actions/set_self_info")
        }.toString()
        // The value put returns is discarded, so once put returns the method always reports true.
        put(url, teacherInfo, null, Void::class.java)
        return true
    }

    /**
     * 班级老师设置对班级内学生信息，昵称
     */
    fun teacherModifyStudentInfo(classId : Long, studentId : Long, studentInfo : XSTClassStudentClassNickNameModify) : Boolean {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/students/$studentId/set_class_nick_name")
        }.toString()
        // Same pattern: a PUT with the nickname bean, then an unconditional true.
        put(url, studentInfo, null, Void::class.java)
        return true
    }

    /**
     * 班级学生设置自己在班级的昵称，个签
     */
    fun studentModifySelfInfo(classId : Long, studentInfo : XSTClassStudentSelfModify) : Boolean {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/classes/$classId/students/actions/set_self_info")
        }.toString()
        // A student edits their own info through a path with no student id, unlike
        // teacherModifyStudentInfo.
        put(url, studentInfo, null, Void::class.java)
        return true
    }
}
