/*
 * Runs class-detail operations by sending each request through a new XSTClassDao and then copying
 * the result into the local database, so later reads can come from cache. Write operations call
 * the DAO first and only then change or delete cached rows keyed by the current user's uid and the
 * class id, and some of them fire XSTClassEventCenter notifications. Reads look up the cached
 * detail row, use it as is when ConfigUtils.checkIsInvalid returns true for its update time, and
 * otherwise refetch, falling back to the stale copy if the request fails. updateClassDetail is the
 * shared step that stamps the current time and can recount members from cached member rows before
 * storing.
 */
package com.nd.xst.classsdk.service.impl

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.XSTClassEventCenter
import com.nd.xst.classsdk.bean.XSTClassApplyClass
import com.nd.xst.classsdk.bean.XSTClassApplyClassReturn
import com.nd.xst.classsdk.bean.XSTClassCreateClass
import com.nd.xst.classsdk.bean.XSTClassDetail
import com.nd.xst.classsdk.bean.XSTClassFullClass
import com.nd.xst.classsdk.bean.XSTClassId
import com.nd.xst.classsdk.bean.XSTClassModifyClass
import com.nd.xst.classsdk.bean.XSTClassModifyClassSchool
import com.nd.xst.classsdk.bean.XSTClassTransferClass
import com.nd.xst.classsdk.dao.XSTClassDao
import com.nd.xst.classsdk.db.XSTClassDatabaseFactory
import com.nd.xst.classsdk.db.entity.XSTClassDetailDBEntity
import com.nd.xst.classsdk.db.entity.XSTClassMyClassDBEntity
import com.nd.xst.classsdk.service.IXSTClassDetailService
import com.nd.xst.classsdk.service.XSTClassServiceFactory
import com.nd.xst.classsdk.utils.ConfigUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

/**
 * Holds no fields: each call builds its own XSTClassDao and gets the database from
 * XSTClassDatabaseFactory, so calls share state only through the database.
 */
internal class XSTClassDetailService:IXSTClassDetailService {
    override fun createClass(createClass: XSTClassCreateClass): XSTClassDetail {
        // The remote call comes first, so if it throws, no row is cached and no event fires.
        val classDetail = XSTClassDao().createClass(createClass)

        // 所有班级列表缓存
        val myClass = XSTClassMyClassDBEntity()
        myClass.mFullClass = XSTClassFullClass()
        //班级ID
        myClass.mFullClass.classId = classDetail.classId
        //是否班主任
        myClass.mFullClass.isHeadTeacher = true
        //入班时间
        myClass.mFullClass.joinTime = classDetail.createTime
        //班级详情
        myClass.mFullClass.mClassDetail = classDetail
        // The value 1 is the same type that transferClass passes to myClassDao and classMemberDao
        // when it deletes or updates this kind of entry.
        myClass.type = 1
        XSTClassDatabaseFactory.getDataBase().myClassDao().insertMyClass(myClass)

        // 班级信息缓存
        updateClassDetail(classDetail,false)
        // The event fires only after both the list row and the detail row are written, so
        // listeners that read the cache see the new class.
        XSTClassEventCenter.triggerMyClassListChange()

        return classDetail
    }

    override fun modifyClass(classId: Long, modifyClass: XSTClassModifyClass): XSTClassDetail {
        // Delegates with withHeadTeacher false, so headTeacherUid is left as the server returned
        // it.
        return modifyClass(classId, modifyClass, false)
    }

    override fun modifyClass(classId: Long, modifyClass: XSTClassModifyClass, withHeadTeacher: Boolean): XSTClassDetail {
        val classDetail = XSTClassDao().modifyClass(classId, modifyClass)
        // Recounts members from cached rows, so the stored statistics can differ from the ones in
        // the server response.
        updateClassDetail(classDetail,true)
        if (withHeadTeacher) {
            // Passes force as false, so the member service is not asked to force a reload of the
            // teacher list.
            withHeadTeacher(classDetail, false)
        }

        XSTClassEventCenter.triggerClassInfoChange(classDetail.classId, classDetail.className)
        return classDetail
    }

    override fun modifyClassSchool(schoolId: Long, classId: Long, modify: XSTClassModifyClassSchool): XSTClassDetail {
        val classDetail = XSTClassDao().modifyClassSchool(schoolId, classId, modify)
        updateClassDetail(classDetail,true)

        XSTClassEventCenter.triggerClassInfoChange(classDetail.classId, classDetail.className)
        return classDetail
    }

    override fun dissolveClass(classId: Long): Boolean {
        // If the remote dissolve throws, every local row below is kept and no event fires.
        XSTClassDao().dissolveClass(classId)

        // All four deletions are keyed on this uid, so only the current user's cached copies are
        // removed.
        val uid = ConfigUtils.getCurrentUserUid()
        // 移除 班级成员刷新时间记录
        XSTClassDatabaseFactory.getDataBase().updateTimeDao().deleteClassMemberUpdateTime(uid,classId)
        // 移除 我的班级列表
        XSTClassDatabaseFactory.getDataBase().myClassDao().deleteMyClass(uid,classId)
        // 移除 班级成员列表
        XSTClassDatabaseFactory.getDataBase().classMemberDao().deleteClassMember(uid,classId)
        // 移除 班级信息
        XSTClassDatabaseFactory.getDataBase().classDetailDao().deleteClass(uid,classId)
        XSTClassEventCenter.triggerClassNoExist(uid,classId)
        XSTClassEventCenter.triggerMyClassListChange()

        return true
    }

    override fun transferClass(classId: Long, transfer: XSTClassTransferClass): Boolean {
        XSTClassDao().transferClass(classId,transfer)

        val uid = ConfigUtils.getCurrentUserUid()
        // With exit set, the user's cached rows for the class are dropped; otherwise only the
        // head-teacher flags are moved in the cache.
        if (transfer.exit) {
            // 退出班级：清除该班级的本地缓存
            val exitUid = ConfigUtils.getCurrentUserUid()
            XSTClassDatabaseFactory.getDataBase().myClassDao().deleteMyClass(exitUid, 1, classId)
            // The update-time key is the text "1" followed by the class id; for classId 42 the key
            // is "142".
            XSTClassDatabaseFactory.getDataBase().updateTimeDao().deleteUpdateTime(exitUid, "1$classId")
            XSTClassDatabaseFactory.getDataBase().classMemberDao().deleteClassMember(exitUid, classId, 1)
            XSTClassDatabaseFactory.getDataBase().classDetailDao().deleteClass(exitUid,classId)
            XSTClassEventCenter.triggerClassNoExist(exitUid,classId)
        } else {
            // Clears the current user's head flag before setting the target's flag; if
            // targetOwnerId equals uid, the second call sets the flag back to true.
            XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .updateMemberHead(uid, classId, 1, uid, false)
            XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .updateMemberHead(uid, classId, 1, transfer.targetOwnerId, true)

            // Only the current user's own list entry is updated here; the target's list entry is
            // not touched.
            XSTClassDatabaseFactory.getDataBase().myClassDao().updateMyHead(uid, 1, classId, false)
        }

        return true
    }

    override fun getClassInfo(classId: Long,force:Boolean): XSTClassDetail {
        return getClassInfo(classId, force, false)
    }

    /**
     * Example: with force false and a cached row for which checkIsInvalid returns true, the cached
     * detail is returned without a request; with force true the cache is never read.
     */
    override fun getClassInfo(classId: Long, force: Boolean, withHeadTeacher: Boolean): XSTClassDetail {
        var detail: XSTClassDetail? = null

        var getFromCache = false
        if (!force) {
            val classDetailDBEntity = XSTClassDatabaseFactory.getDataBase().classDetailDao().queryClass(ConfigUtils.getCurrentUserUid(), classId)
            if (classDetailDBEntity != null) {
                detail = classDetailDBEntity.mClassDetail
                getFromCache = ConfigUtils.checkIsInvalid(classDetailDBEntity.updateTime)
            }
        }

        // Refetches when there is no usable cache, and stores the fresh detail with a member
        // recount.
        if (!getFromCache || detail == null) {
            try {
                detail = XSTClassDao().getClassInfo(classId)
                updateClassDetail(detail,true)
            } catch (e: Exception) {
                // A failed request is swallowed only when a stale cached detail exists, and that
                // stale copy is returned.
                if (detail == null) {
                    throw e
                }
            }
        }

        if (detail != null && withHeadTeacher) {
            withHeadTeacher(detail, force)
        }

        return detail ?: XSTClassDetail()
    }

    override fun getClassInfo(classId: Long, force: Boolean, withHeadTeacher: Boolean, withGroupId: Boolean): XSTClassDetail {
        // Goes through the factory rather than this, so the lookup runs in whatever service
        // instance the factory returns.
        val classDetail = XSTClassServiceFactory.getClassDetailService().getClassInfo(classId, force, withHeadTeacher)
        // Group ids are fetched only when both are null; the saved row gets a new timestamp but no
        // member recount.
        if (withGroupId && classDetail.classImGroupId == null && classDetail.guardianImGroupId == null) {
            val classGroupInfo = XSTClassDao().getClassGroupInfo(classDetail.schoolId, classDetail.classId)
            if (classGroupInfo != null) {
                classDetail.classImGroupId = classGroupInfo.classImGroupId
                classDetail.guardianImGroupId = classGroupInfo.guardianImGroupId

                val dbEntity = XSTClassDetailDBEntity()
                dbEntity.mClassDetail = classDetail
                dbEntity.updateTime = System.currentTimeMillis()
                XSTClassDatabaseFactory.getDataBase().classDetailDao().insertClass(dbEntity)
            }
        }
        return classDetail
    }

    /**
     * The first teacher with isHeadTeacher true sets headTeacherUid; if none matches, the field
     * keeps its existing value.
     */
    private fun withHeadTeacher(classDetail: XSTClassDetail, force: Boolean) {
        val teachers = XSTClassServiceFactory.getClassMemberService().getAllClassTeacherList(classDetail.classId, force)
        for (teacher in teachers.items) {
            if (teacher.isHeadTeacher == true) {
                classDetail.headTeacherUid = teacher.memberId
                break
            }
        }
    }

    override fun getClassInfoR(classId: Long,force: Boolean,withHeadTeacher: Boolean): Observable<XSTClassDetail> {
        // The lookup runs on whichever thread subscribes. After onError, RxJava's emitter ignores
        // the onComplete call that follows.
        return Observable.create(ObservableOnSubscribe<XSTClassDetail> { e ->
            try {
                val classDetail = XSTClassServiceFactory.getClassDetailService().getClassInfo(classId,force, withHeadTeacher)
                e.onNext(classDetail)
            } catch (e1: Exception) {
                e.onError(e1)
            }

            e.onComplete()
        })
    }

    override fun getClassIdByClassCode(code: String): XSTClassId {
        return XSTClassDao().getClassIdByClassCode(code)
    }

    override fun applyClass(classId: Long, applyClass: XSTClassApplyClass): Boolean {
        XSTClassDao().applyClass(classId, applyClass)
        // Deleting the cached detail makes the next non-forced getClassInfo call fetch from the
        // server.
        XSTClassDatabaseFactory.getDataBase().classDetailDao().deleteClass(ConfigUtils.getCurrentUserUid(), classId)
        return true
    }

    override fun getApplyClassInfo(classId: Long): XSTClassApplyClassReturn? {
        return XSTClassDao().getApplyClassInfo(classId)
    }

    /**
     * Overwrites the cached row for this class with the current time as its update time;
     * countMember replaces server counts with counts from cached member rows.
     */
    private fun updateClassDetail(detail:XSTClassDetail,countMember:Boolean){
        val classDetailDBEntity = XSTClassDetailDBEntity()
        classDetailDBEntity.mClassDetail = detail
        classDetailDBEntity.updateTime = System.currentTimeMillis()

        if (countMember) {
            // 统计班级人数
            val dao = XSTClassDatabaseFactory.getDataBase().classMemberDao()
            val uid = ConfigUtils.getCurrentUserUid()
            val teacherCount = dao.queryClassMemberCount(uid, detail.classId, 1)
            // The codes 1 and 2 select the rows counted as teachers and students.
            val studentDbList = dao.queryClassMemberList(uid,detail.classId,2)
            val studentCount = studentDbList.size
            // A count of zero keeps the server's value; if classStatistics is null, nothing is
            // set.
            if (studentCount > 0) {
                classDetailDBEntity.mClassDetail.classStatistics?.studentCount = studentCount

                // The set removes duplicate guardians: if two students share guardian 7 and one
                // also has guardian 9, guardianCount is 2.
                val guardians = LinkedHashSet<Long>()
                for (studentDb in studentDbList) {
                    studentDb.mClassMember.studentGuardiansList?.forEach {
                        guardians.add(it.guardianId)
                    }
                }

                classDetailDBEntity.mClassDetail.classStatistics?.guardianCount = guardians.size
            }
            if (teacherCount > 0) {
                classDetailDBEntity.mClassDetail.classStatistics?.teacherCount = teacherCount
            }
        }


        XSTClassDatabaseFactory.getDataBase().classDetailDao().insertClass(classDetailDBEntity)
    }

    /**
     * Fills the result from cache first and sends one batch request for the rest; on failure, the
     * stale cached details are added instead.
     */
    fun batchGetClassInfo(classIds: MutableList<Long>) :List<XSTClassDetail>{
        val dao = XSTClassDatabaseFactory.getDataBase().classDetailDao()
        val classDetails = mutableListOf<XSTClassDetail>()
        val loseClassDetails = mutableMapOf<Long,XSTClassDetail>()
        val needQueryClassIds = mutableListOf<Long>()

        classIds.forEach { clsId->
            val dbEntity = dao.queryClass(ConfigUtils.getCurrentUserUid(),clsId)
            if(dbEntity != null){
                // A usable cached row goes straight into the result; a stale one is queued for
                // refetch and also kept as a fallback.
                if(ConfigUtils.checkIsInvalid(dbEntity.updateTime)){
                    classDetails.add(dbEntity.mClassDetail)
                }else{
                    needQueryClassIds.add(clsId)
                    loseClassDetails[clsId] = dbEntity.mClassDetail
                }
            }else{
                needQueryClassIds.add(clsId)
            }
        }

        if(needQueryClassIds.isNotEmpty()){
            try {
                // Each fetched detail is stored with a member recount and then added after the
                // cached ones, so the result is not in the order of classIds.
                val queryResults = XSTClassDao().batchGetClassInfo(needQueryClassIds)
                queryResults.forEach {
                    updateClassDetail(it,true)
                }

                classDetails.addAll(queryResults)
            }catch (ex:DaoException){
                // Stale cached details stand in for the failed request; with none at all it fails.
                if (classDetails.isEmpty() && loseClassDetails.isEmpty()) {
                    throw ex
                }
                // Class ids that had no cached row at all are missing from the result when the
                // batch request fails.
                loseClassDetails.forEach {map->
                    classDetails.add(map.value)
                }
            }
        }

        return classDetails
    }
}
