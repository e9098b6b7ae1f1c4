/*
 * Forwards class join requests, application queries and exit requests to XSTClassJoinDao, then
 * keeps the local class database consistent with each change. Approving applications only clears
 * cached member lists and their update times, so the next member query has to reload them. A
 * successful exit removes every local record of that class for the current user and fires
 * class-list and class-no-longer-exists events. Each exit method has an Observable variant that
 * goes back through XSTClassServiceFactory to the blocking call, so it runs on whatever scheduler
 * the caller subscribes on.
 */
package com.nd.xst.classsdk.service.impl

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.XSTClassEventCenter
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
import com.nd.xst.classsdk.dao.XSTClassJoinDao
import com.nd.xst.classsdk.db.XSTClassDatabaseFactory
import com.nd.xst.classsdk.service.IXSTClassJoinService
import com.nd.xst.classsdk.service.XSTClassServiceFactory
import com.nd.xst.classsdk.utils.ConfigUtils

import io.reactivex.Observable

/**
 * 班级申请
 */
class XSTClassJoinService : IXSTClassJoinService {

    @Throws(DaoException::class)
    override fun studentRequestJoinClass(classId: Long, request: XSTClassStudentJoinRequest): XSTClassJoinClassResult {
        return XSTClassJoinDao().studentRequestJoinClass(classId, request)
    }

    @Throws(DaoException::class)
    override fun teacherRequestJoinClass(classId: Long, request: XSTClassTeacherJoinRequest): XSTClassJoinClassResult {
        return XSTClassJoinDao().teacherRequestJoinClass(classId, request)
    }

    @Throws(DaoException::class)
    override fun guardianRequestJoinClass(classId: Long, request: XSTClassGuardianJoinRequest): XSTClassJoinClassResult {
        return XSTClassJoinDao().guardianRequestJoinClass(classId, request)
    }

    @Throws(DaoException::class)
    override fun getApplyHistoryList(classId: Long, auditStatus: String, offset: Int, limit: Int): XSTClassAuditLogList? {
        return XSTClassJoinDao().getApplyHistoryList(classId, auditStatus, offset, limit)
    }

    @Throws(DaoException::class)
    override fun getJoinApplyList(classId: Long, offset: Int, limit: Int): XSTClassAuditLogList? {
        return XSTClassJoinDao().getJoinApplyList(classId, offset, limit)
    }

    /**
     * Returns true once the DAO call finishes without a DaoException; a failed approval throws
     * before any cache is touched.
     */
    @Throws(DaoException::class)
    override fun applyJoin(classId: Long, audit: XSTClassAudit): Boolean {
        XSTClassJoinDao().applyJoin(classId, audit)
        // A null userRole becomes an empty string before conversion, so the conversion never
        // receives null.
        val type = ConfigUtils.convertIdentityToType(audit.userRole ?: "")
        //删除同意用户的成员列表缓存
        val db = XSTClassDatabaseFactory.getDataBase()
        // The update-time key joins the type digits and the class id, e.g. type 2 and classId 1001
        // give "21001"; the member-list cache uses the same form.
        db.updateTimeDao().deleteUpdateTime(
                ConfigUtils.getCurrentUserUid(),
                type.toString() + classId
        )
        db.classMemberDao().deleteClassMember(
                ConfigUtils.getCurrentUserUid(),
                classId,
                type
        )
        // Type 3 is the value guardianExitClass passes to removeMySelf; when it is approved, the
        // type 2 (student-exit value) member cache for the class is also cleared.
        if (type == 3) {
            db.updateTimeDao().deleteUpdateTime(
                    ConfigUtils.getCurrentUserUid(),
                    2.toString() + classId
            )
            db.classMemberDao().deleteClassMember(
                    ConfigUtils.getCurrentUserUid(),
                    classId,
                    2
            )
        }
        return true
    }

    @Throws(DaoException::class)
    override fun batchApplyJoin(classId: Long, audit: XSTClassBatchAudit): Boolean {
        // No per-user type is available for a batch, so the overloads without a type clear member
        // caches and update times for every type in the class.
        XSTClassJoinDao().batchApplyJoin(classId, audit)
        //删除所有同意用户的成员列表缓存
        val db = XSTClassDatabaseFactory.getDataBase()
        db.updateTimeDao().deleteClassMemberUpdateTime(ConfigUtils.getCurrentUserUid(), classId)
        db.classMemberDao().deleteClassMember(ConfigUtils.getCurrentUserUid(), classId)

        return true
    }

    @Throws(DaoException::class)
    override fun getJoinApplyCount(classId: Long): XSTClassCount? {
        return XSTClassJoinDao().getJoinApplyCount(classId)
    }

    @Throws(DaoException::class)
    override fun studentExitClass(schoolId: Long, classId: Long): XSTClassLeaveClassResult {
        // Local cleanup and the list-change event run only when the server reports a successful
        // leave; a failed leave returns the result with the cache untouched.
        val result = XSTClassJoinDao().studentExitClass(schoolId, classId)
        if (result.isSuccessLeave()) {
            removeMySelf(classId, 2)
            XSTClassEventCenter.triggerMyClassListChange()
        }
        return result
    }

    override fun studentExitClassR(schoolId: Long, classId: Long): Observable<XSTClassLeaveClassResult?> {
        // Only DaoException is caught and passed to onError; onComplete is still called after it.
        return Observable.create<XSTClassLeaveClassResult?> { emitter ->
            try {
                val result = XSTClassServiceFactory.getClassJoinService().studentExitClass(schoolId, classId)
                emitter.onNext(result)
            } catch (e: DaoException) {
                emitter.onError(e)
            }
            emitter.onComplete()
        }
    }

    @Throws(DaoException::class)
    override fun teacherExitClass(schoolId: Long, classId: Long): XSTClassLeaveClassResult {
        // Same flow as studentExitClass, but with type 1 for the removal of the my-class record.
        val result = XSTClassJoinDao().teacherExitClass(schoolId, classId)
        if (result.isSuccessLeave()) {
            removeMySelf(classId, 1)
            XSTClassEventCenter.triggerMyClassListChange()
        }
        return result
    }

    override fun teacherExitClassR(schoolId: Long, classId: Long): Observable<XSTClassLeaveClassResult?> {
        return Observable.create<XSTClassLeaveClassResult?> { emitter ->
            try {
                val result = XSTClassServiceFactory.getClassJoinService().teacherExitClass(schoolId, classId)
                emitter.onNext(result)
            } catch (e: DaoException) {
                emitter.onError(e)
            }
            emitter.onComplete()
        }
    }

    @Throws(DaoException::class)
    override fun guardianExitClass(schoolId: Long, classId: Long): XSTClassLeaveClassResult {
        // Same flow as studentExitClass, but with type 3 for the removal of the my-class record.
        val result = XSTClassJoinDao().guardianExitClass(schoolId, classId)
        if (result.isSuccessLeave()) {
            removeMySelf(classId, 3)
            XSTClassEventCenter.triggerMyClassListChange()
        }
        return result
    }

    override fun guardianExitClassR(schoolId: Long, classId: Long): Observable<XSTClassLeaveClassResult?> {
        return Observable.create<XSTClassLeaveClassResult?> { emitter ->
            try {
                val result = XSTClassServiceFactory.getClassJoinService().guardianExitClass(schoolId, classId)
                emitter.onNext(result)
            } catch (e: DaoException) {
                emitter.onError(e)
            }
            emitter.onComplete()
        }
    }

    @Throws(DaoException::class)
    override fun getUserJoinClassState(classId: Long, userId: Long, schoolId: Long, classMemberType: String): XSTClassJoinClassState {
        return XSTClassJoinDao().getUserJoinClassState(classId, userId, schoolId, classMemberType)
    }

    /**
     * type picks which my-class list row is deleted; detail, member, update-time and role rows are
     * deleted for the class no matter which type is passed.
     */
    private fun removeMySelf(classId: Long, type: Int) {
        val uid = ConfigUtils.getCurrentUserUid()
        val db = XSTClassDatabaseFactory.getDataBase()
        db.updateTimeDao().deleteClassMemberUpdateTime(uid, classId)
        db.myClassDao().deleteMyClass(uid, type, classId)
        db.classDetailDao().deleteClass(uid, classId)
        db.classMemberDao().deleteClassMember(uid, classId)
        // The class-no-exist event fires after the detail and member rows are deleted, so
        // listeners that query the database no longer find them; the role row is deleted after the
        // event.
        XSTClassEventCenter.triggerClassNoExist(uid, classId)

        //清除角色模块中保存的该班级管理员ID
        db.classRoleDao().deleteRole(uid, classId)
    }
}
