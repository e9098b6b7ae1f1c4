/*
 * Serves class-member lists and single members for three member kinds: 1 for teachers, 2 for
 * students and 3 for guardians. They come from a local database cache that is refilled from the
 * remote DAO whenever the stored per-kind timestamp fails the ConfigUtils freshness check. Reads
 * call checkMemberListIsExpiredAndUpdate first, which runs getAllMembersRemote to page through the
 * server 20 rows at a time, then updateMemberToDb to replace the cached rows and record the
 * refresh time. Write methods call the server first and only then patch the matching cached rows,
 * counts or timestamps, so a thrown DaoException leaves the cache as it was. Most cache reads and
 * the delete-and-insert rewrite are serialized on this instance's monitor, and each cache rewrite
 * or nickname edit posts a "xst-class-member-class-nick-name-changed" event.
 */
package com.nd.xst.classsdk.service.impl

import com.nd.android.commons.bus.EventBus
import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassBatchModifyStudentSeatNumber
import com.nd.xst.classsdk.bean.XSTClassBatchRemoveUser
import com.nd.xst.classsdk.bean.XSTClassMember
import com.nd.xst.classsdk.bean.XSTClassMemberList
import com.nd.xst.classsdk.bean.XSTClassModifyStudentSeatNumber
import com.nd.xst.classsdk.bean.XSTClassModifyTeacherSubject
import com.nd.xst.classsdk.bean.XSTClassSubject
import com.nd.xst.classsdk.bean.classmember.XSTClassStudentClassNickNameModify
import com.nd.xst.classsdk.bean.classmember.XSTClassStudentSelfModify
import com.nd.xst.classsdk.bean.classmember.XSTClassTeacherSelfModify
import com.nd.xst.classsdk.dao.XSTClassMemberDao
import com.nd.xst.classsdk.db.XSTClassDatabaseFactory
import com.nd.xst.classsdk.db.entity.XSTClassMemberDBEntity
import com.nd.xst.classsdk.db.entity.XSTClassMemberNickNameDBEntity
import com.nd.xst.classsdk.db.entity.XSTClassMemberSubjectsConvert
import com.nd.xst.classsdk.db.entity.XSTClassUpdateTimeDBEntity
import com.nd.xst.classsdk.service.IXSTClassMemberService
import com.nd.xst.classsdk.service.XSTClassServiceFactory
import com.nd.xst.classsdk.utils.ConfigUtils

/**
 * Holds no fields; it reads and writes the database from XSTClassDatabaseFactory, passing
 * ConfigUtils.currentUserUid to its queries.
 */
class XSTClassMemberService : IXSTClassMemberService {
    override fun getTeacherList(classId: Long, offset: Int, limit: Int, force: Boolean): XSTClassMemberList {
        return getTeacherList(classId, offset, limit, false, force)
    }

    /**
     * With force, returns one page straight from the server without touching the cache or its
     * timestamp; otherwise reads the page from the cache, which may first be refilled. withSubject
     * then attaches subject objects to each teacher in place.
     */
    override fun getTeacherList(classId: Long, offset: Int, limit: Int, withSubject: Boolean, force: Boolean): XSTClassMemberList {
        val list = if (force) {
            XSTClassMemberDao().getTeacherList(classId, offset, limit)
        } else {
            getMemberListLocal(classId, 1, offset, limit)
        }
        if (withSubject) {
            teachersWithSubject(list)
        }
        return list
    }

    /**
     * Same split as getTeacherList: force fetches only the server page, leaving cached rows and
     * timestamps as they were.
     */
    override fun getStudentList(classId: Long, offset: Int, limit: Int, force: Boolean): XSTClassMemberList {
        return if (force) {
            XSTClassMemberDao().getStudentList(classId, offset, limit)
        } else {
            getMemberListLocal(classId, 2, offset, limit)
        }
    }

    override fun getGuardianList(classId: Long, offset: Int, limit: Int, force: Boolean): XSTClassMemberList {
        return if (force) {
            XSTClassMemberDao().getGuardianList(classId, offset, limit)
        } else {
            getMemberListLocal(classId, 3, offset, limit)
        }
    }

    override fun getStudent(classId: Long, memberId: Long): XSTClassMember? {
        return getMember(classId, memberId, 2)
    }

    override fun getTeacher(classId: Long, memberId: Long): XSTClassMember? {
        return getTeacher(classId, memberId, false)
    }

    /**
     * Subject names are resolved only when a teacher was found, so a null result skips the
     * subject-list fetch.
     */
    override fun getTeacher(classId: Long, memberId: Long, withSubject: Boolean): XSTClassMember? {
        val classMember =  getMember(classId, memberId, 1)
        if (classMember != null && withSubject) {
            teacherWithSubject(classMember, XSTClassServiceFactory.classSubjectService.getSubjectList())
        }
        return classMember
    }

    override fun getGuardian(classId: Long, memberId: Long): XSTClassMember? {
        return getMember(classId, memberId, 3)
    }

    /**
     * Looks in the cache first; on a miss it runs a full remote fetch of that kind, which also
     * rewrites the cache, and then scans it linearly by memberId. Returns null when neither source
     * has the member. A DaoException from this fallback fetch propagates, unlike one from the
     * expiry check.
     */
    private fun getMember(classId: Long, memberId: Long, type: Int): XSTClassMember? {
        var localMember: XSTClassMember? = null
        checkMemberListIsExpiredAndUpdate(classId, type)
        synchronized(this@XSTClassMemberService) {
            val classMemberDBEntity = XSTClassDatabaseFactory.getDataBase().classMemberDao()
                    .queryClassMember(ConfigUtils.currentUserUid, classId, type, memberId)
            if (classMemberDBEntity != null) {
                localMember = classMemberDBEntity.mClassMember
            }
        }
        // A cache miss can mean the cached list is behind the server, so the full list is fetched
        // again even when the timestamp was still accepted.
        if (localMember == null) {
            for (item in getAllMembersRemote(classId, type).items) {
                if (item.memberId == memberId) {
                    localMember = item
                    break
                }
            }
        }
        return localMember
    }

    /**
     * The search spans all three kinds in one query, so each kind's cache is refreshed first;
     * offset and limit page the combined result.
     */
    override fun searchMember(classId: Long, key: String, offset: Int, limit: Int, withSubject: Boolean): XSTClassMemberList {
        checkMemberListIsExpiredAndUpdate(classId, 1)
        checkMemberListIsExpiredAndUpdate(classId, 2)
        checkMemberListIsExpiredAndUpdate(classId, 3)
        val ret = XSTClassMemberList()
        val dbClassMemberList = synchronized(this@XSTClassMemberService) {
            XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .searchClassMembers(ConfigUtils.currentUserUid, classId, key, offset, limit);
        }
        val list = ArrayList<XSTClassMember>()
        val subjectList = if (withSubject) {
            XSTClassServiceFactory.classSubjectService.getSubjectList()
        } else {
            null
        }
        for (item in dbClassMemberList) {
            // Cached rows carry the kind only as the numeric type, so identity is filled in from
            // it before the member is returned. Subjects are attached to teachers only, and only
            // when withSubject fetched a subject list.
            item.mClassMember.identity = ConfigUtils.convertTypeToIdentity(item.type)
            if (item.type == 1 && withSubject && subjectList != null) {
                teacherWithSubject(item.mClassMember, subjectList)
            }
            list.add(item.mClassMember)
        }
        ret.items = list
        return ret
    }

    /**
     * The server call comes first, so if it throws, nothing local changes. Each item is counted by
     * its classMemberType, compared case-insensitively, and other values are ignored. For example,
     * two teacher items and one guardian item give decreaseCount(uid, classId, 2, 0, 1) and delete
     * the timestamps tagged "1"+classId, "2"+classId and "3"+classId.
     */
    override fun batchRemoveMembers(classId: Long, users: XSTClassBatchRemoveUser): Boolean {
        XSTClassMemberDao().batchRemoveMembers(classId, users)
        users.items?.let {
            val currentUserUid = ConfigUtils.currentUserUid
            var removeTeacher = 0
            var removeStudent = 0
            var removeGuardian = 0
            var teacher = 0
            var student = 0
            var guardian = 0
            for (item in it) {
                if ("teacher".equals(item.classMemberType, true)) {
                    ++removeTeacher
                    teacher = 1
                } else if ("student".equals(item.classMemberType, true)) {
                    ++removeStudent
                    student = 1
                } else if ("guardian".equals(item.classMemberType, true)) {
                    ++removeGuardian
                    // 学生列表里带有家长信息，删除家长时学生缓存也要失效
                    student = 1
                    guardian = 1
                }
            }
            // Only timestamps are deleted, not member rows, so removed members stay cached until a
            // later read; that read finds no timestamp row and passes null to the freshness check.
            synchronized(this@XSTClassMemberService) {
                val updateTimeDao = XSTClassDatabaseFactory.getDataBase().updateTimeDao()
                if (teacher != 0) {
                    updateTimeDao.deleteUpdateTime(currentUserUid, "1" + classId)
                }
                if (student  != 0) {
                    updateTimeDao.deleteUpdateTime(currentUserUid, "2" + classId)
                }
                if (guardian != 0) {
                    updateTimeDao.deleteUpdateTime(currentUserUid, "3" + classId)
                }
            }
            XSTClassDatabaseFactory.getDataBase().classDetailDao()
                    .decreaseCount(currentUserUid, classId, removeTeacher, removeStudent, removeGuardian)
        }
        // Returns true whenever the server call does not throw.
        return true
    }

    /**
     * Patches only the subject column of the cached teacher row, serialized with
     * XSTClassMemberSubjectsConvert, instead of refetching; the timestamp is untouched. No event
     * is posted, since no nickname changes.
     */
    override fun setTeacherSubjects(classId: Long, teacherId: Long, subject: XSTClassModifyTeacherSubject): Boolean {
        XSTClassMemberDao().setTeacherSubjects(classId, teacherId, subject)
        XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .updateTeacherSubject(ConfigUtils.currentUserUid, classId, 1
                        , teacherId, XSTClassMemberSubjectsConvert().objectToString(subject.subjects))
        return true
    }

    /**
     * Updates the one cached student's seat number after the server accepts it; the cached list is
     * not refetched.
     */
    override fun modifyStudentSeatNumber(classId: Long, studentId: Long, seatNumber: XSTClassModifyStudentSeatNumber): Boolean {
        XSTClassMemberDao().modifyStudentSeatNumber(classId, studentId, seatNumber)
        XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .updateMemberSeatNumber(ConfigUtils.currentUserUid, classId, 2
                        , studentId, seatNumber.seatNumber)
        return true
    }

    /**
     * Makes one local update per item after the batch server call. A null items list skips the
     * local updates, though the server call has already run.
     */
    override fun arrangeStudentSeatNumber(classId: Long, seatNumber: XSTClassBatchModifyStudentSeatNumber): Boolean {
        XSTClassMemberDao().arrangeStudentSeatNumber(classId, seatNumber)
        seatNumber.items?.let {
            for (item in it) {
                XSTClassDatabaseFactory.getDataBase().classMemberDao()
                    .updateMemberSeatNumber(ConfigUtils.currentUserUid, classId, 2
                        , item.userId, item.seatNumber)
            }
        }
        return true
    }

    /**
     * The teacher edits their own row, so the current uid is both the cache owner and the member
     * id. The cache is patched and the event posted whatever Boolean the server returns; only an
     * exception stops them.
     */
    override fun teacherModifySelfInfo(classId: Long, teacherInfo: XSTClassTeacherSelfModify): Boolean {
        val result = XSTClassMemberDao().teacherModifySelfInfo(classId, teacherInfo)
        val currentUserUid = ConfigUtils.currentUserUid;
        XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .updateTeacherSubjectAndClassName(currentUserUid, classId, 1
                        , currentUserUid, XSTClassMemberSubjectsConvert().objectToString(teacherInfo.subjectList), teacherInfo.classNickName)
        notifyClassNickNameChanged(classId, currentUserUid, teacherInfo.classNickName)
        return result
    }

    /**
     * Patches seat number and nickname together in the cached student row, then posts the new
     * nickname keyed by studentId.
     */
    override fun teacherModifyStudentInfo(classId: Long, studentId: Long, studentInfo: XSTClassStudentClassNickNameModify): Boolean {
        val result = XSTClassMemberDao().teacherModifyStudentInfo(classId, studentId, studentInfo)
        XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .updateMemberSeatNumberAndClassName(ConfigUtils.currentUserUid, classId, 2
                        , studentId, studentInfo.seatNumber, studentInfo.classNickName)
        notifyClassNickNameChanged(classId, studentId, studentInfo.classNickName)
        return result
    }

    /**
     * Cache-only: no server call is made. Each entry becomes a student-row update (type 2) with
     * the map key as member id, and the event is posted even for an empty map.
     */
    override fun updateStudentClassNickNameCache(classId: Long, mapUid2Name: MutableMap<Long, String>) {
        val entityList = ArrayList<XSTClassMemberNickNameDBEntity>()
        for ((key ,value) in mapUid2Name) {
            val item = XSTClassMemberNickNameDBEntity()
            item.classId = classId
            item.classNickName = value
            item.memberId = key
            item.type = 2
            entityList.add(item)
        }
        XSTClassDatabaseFactory.getDataBase().classMemberDao().updateMemberClassName(entityList)
        notifyClassNickNameChanged(classId, mapUid2Name)
    }

    /**
     * Same pattern as teacherModifySelfInfo, but only the nickname column of the student row
     * changes.
     */
    override fun studentModifySelfInfo(classId: Long, studentInfo: XSTClassStudentSelfModify): Boolean {
        val result = XSTClassMemberDao().studentModifySelfInfo(classId, studentInfo)
        val currentUserUid = ConfigUtils.currentUserUid
        XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .updateMemberClassName(currentUserUid, classId, 2
                        , currentUserUid, studentInfo.classNickName)
        notifyClassNickNameChanged(classId, currentUserUid, studentInfo.classNickName)
        return result
    }

    /*
     * 检查班级成员列表是否已过期，如果过期则更新本地数据库
     * */
    private fun checkMemberListIsExpiredAndUpdate(classId: Long, type: Int) {
        // The timestamp tag is the kind digit followed by the class id, so type 2 with classId 345
        // reads the row tagged "2345". A missing row yields a null time.
        val oldUpdateTime = XSTClassDatabaseFactory.getDataBase().updateTimeDao()
                .queryUpdateTime(ConfigUtils.currentUserUid, "" + type + classId)
        // The refetch runs whenever checkIsInvalid returns false for the stored time. A
        // DaoException is swallowed, so callers fall through to whatever the cache already holds,
        // possibly nothing.
        if (!ConfigUtils.checkIsInvalid(oldUpdateTime?.updateTime)) {
            try {
                getAllMembersRemote(classId, type)
            } catch (e : DaoException) {
            }
        }
    }

    /*
     * 获取远程所有班级成员列表，并更新本地数据库
     * */
    private fun getAllMembersRemote(classId: Long, type: Int): XSTClassMemberList {
        // Pages the chosen kind from the server and records the gathered member count in the class
        // detail table. It then replaces the cache and returns the full list. A type outside 1 to
        // 3 runs no loop and produces an empty list, which still goes through updateMemberToDb.
        val classMemberDao = XSTClassMemberDao()
        val userId = ConfigUtils.currentUserUid
        val members = ArrayList<XSTClassMember>()
        val result = XSTClassMemberList()
        when(type) {
            1 -> {
                var offset = 0
                var count: Int
                // Each pass advances offset by 20. The loop stops when
                // ConfigUtils.isListGetFinish, given the server total, the last page and
                // everything gathered so far, reports completion. result.count keeps the total
                // from the last page.
                do {
                    val tempMembers = classMemberDao.getTeacherList(classId, offset, 20)
                    count = tempMembers.count
                    members.addAll(tempMembers.items)
                    offset += 20
                    result.count = count
                } while (!ConfigUtils.isListGetFinish(count, tempMembers.items, members))
                XSTClassDatabaseFactory.getDataBase().classDetailDao()
                        .updateTeacherCount(userId, classId, members.size)
            }
            2 -> {
                var offset = 0
                var count: Int
                do {
                    val tempMembers = classMemberDao.getStudentList(classId, offset, 20)
                    count = tempMembers.count
                    members.addAll(tempMembers.items)
                    offset += 20
                    result.count = count
                } while (!ConfigUtils.isListGetFinish(count, tempMembers.items, members))
                XSTClassDatabaseFactory.getDataBase().classDetailDao()
                        .updateStudentCount(userId, classId, members.size)
                // Guardians are counted from the students' guardian lists, deduplicated by
                // guardianId: students listing guardians 7, 7 and 9 give a guardian count of 2. A
                // student refresh therefore updates the guardian count without a guardian fetch.
                val guardianIds = LinkedHashSet<Long>()
                for (member in members) {
                    member.studentGuardiansList?.let {
                        for (guardian in it) {
                            guardianIds.add(guardian.guardianId)
                        }
                    }
                }
                XSTClassDatabaseFactory.getDataBase().classDetailDao()
                        .updateGuardianCount(userId, classId, guardianIds.size)
            }
            3 -> {
                var offset = 0
                var count: Int
                do {
                    val tempMembers = classMemberDao.getGuardianList(classId, offset, 20)
                    count = tempMembers.count
                    members.addAll(tempMembers.items)
                    offset += 20
                    result.count = count
                } while (!ConfigUtils.isListGetFinish(count, tempMembers.items, members))
                XSTClassDatabaseFactory.getDataBase().classDetailDao()
                        .updateGuardianCount(userId, classId, members.size)
            }
        }
        // 更新数据库
        updateMemberToDb(classId, type, members)
        // Set after the cache write, so the returned list is the same one stored and sent in the
        // event.
        result.items = members
        return result
    }

    /**
     * Rebuilds the cache for one kind in one class; each entity wraps a member with its classId
     * and type.
     */
    private fun updateMemberToDb(classId: Long, type: Int, items:List<XSTClassMember>) {
        val userId = ConfigUtils.currentUserUid
        val dbEntities = ArrayList<XSTClassMemberDBEntity>()
        val updateTimeTag = "" + type + classId
        for (item in items) {
            val dbEntity = XSTClassMemberDBEntity()
            dbEntity.classId = classId
            dbEntity.type = type
            dbEntity.mClassMember = item
            dbEntities.add(dbEntity)
        }
        // Delete and insert run under the same monitor as the synchronized reads, so those reads
        // see either the old rows or the new ones, never the emptied state between the two calls.
        // The timestamp saved here is what the next freshness check examines.
        synchronized(this@XSTClassMemberService) {
            XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .deleteClassMember(userId, classId, type)
            XSTClassDatabaseFactory.getDataBase().classMemberDao()
                .insertClassMember(dbEntities)
            // 存储更新时间
            val dbEntity = XSTClassUpdateTimeDBEntity()
            dbEntity.type = updateTimeTag
            dbEntity.updateTime = System.currentTimeMillis()
            XSTClassDatabaseFactory.getDataBase().updateTimeDao()
                .insertUpdateTime(dbEntity)
        }
        // Sends the whole list under the "list" key, so listeners of this event name must handle
        // both this shape and the "map" shape.
        notifyClassNickNameChanged(classId, items)
    }

    override fun getAllClassTeacherList(classId: Long, force: Boolean): XSTClassMemberList {
        return getAllClassTeacherList(classId, false, force)
    }

    /**
     * With force, a server failure falls back to the cache. The exception is rethrown only when no
     * teachers are cached, so callers get cached data instead of an error whenever any exists.
     */
    override fun getAllClassTeacherList(classId: Long, withSubject: Boolean, force: Boolean): XSTClassMemberList {
        val list = if (force) {
            try {
                getAllMembersRemote(classId, 1)
            } catch (e: DaoException) {
                // getMemberListLocal runs the expiry check again, which may retry the server; a
                // second failure is swallowed there.
                val localList = getMemberListLocal(classId, 1)
                if (localList.items.isEmpty()) {
                    throw e
                }
                localList
            }
        }
        else {
            getMemberListLocal(classId, 1)
        }
        if (withSubject) {
            teachersWithSubject(list)
        }
        return list
    }

    // 以下是老师设课程相关接口
    private fun teachersWithSubject(teachers: XSTClassMemberList) {
        // Fetches the subject catalogue once and reuses it for every teacher in the list.
        val subjectList = XSTClassServiceFactory.classSubjectService.getSubjectList()
        for (item in teachers.items) {
            teacherWithSubject(item, subjectList)
        }
    }

    /**
     * Resolves the teacher's subject ids against the catalogue, comparing ids case-insensitively
     * and keeping the teacher's order; ids with no match are dropped. For ids ["math", "EN"] and a
     * catalogue holding "en" and "math", the result is [math entry, en entry]. A teacher with a
     * null subject list keeps its previous subjectListWithName.
     */
    private fun teacherWithSubject(teacher: XSTClassMember, subjectList: List<XSTClassSubject>) {
        val bingSubjectList:List<String>? = teacher.subjectList
        if (bingSubjectList != null) {
            val subjectWithNameList = ArrayList<XSTClassSubject>()
            for (pSubject in bingSubjectList) {
                for (cSubject in subjectList) {
                    if (pSubject.equals(cSubject.subjectId, true)) {
                        subjectWithNameList.add(cSubject)
                        break
                    }
                }
            }
            teacher.subjectListWithName = subjectWithNameList
        }
    }

    /**
     * Same force and fallback rules as getAllClassTeacherList, without subject resolution.
     */
    override fun getAllClassStudentList(classId: Long, force: Boolean): XSTClassMemberList {

        return if (force) {
            try {
                getAllMembersRemote(classId, 2)
            } catch (e: DaoException) {
                val localList = getMemberListLocal(classId, 2)
                if (localList.items.isEmpty()) {
                    throw e
                }
                localList
            }
        } else {
            getMemberListLocal(classId, 2)
        }
    }

    /**
     * A limit of 0, the default, returns every cached member of that kind, with count equal to the
     * number returned. A positive limit returns one page and takes count from
     * queryClassMemberCount rather than the page size. So offset 20 with limit 10 yields at most
     * 10 items, while count still reports that query's figure.
     */
    private fun getMemberListLocal(classId: Long, type: Int, offset: Int = 0, limit: Int = 0): XSTClassMemberList {
        checkMemberListIsExpiredAndUpdate(classId, type)
        val result = XSTClassMemberList()
        val members = ArrayList<XSTClassMember>()
        synchronized(this@XSTClassMemberService) {
            val memberList =
                    if (limit == 0) {
                        XSTClassDatabaseFactory.getDataBase().classMemberDao()
                                .queryClassMemberList(ConfigUtils.currentUserUid, classId, type)
                    } else {
                        XSTClassDatabaseFactory.getDataBase().classMemberDao()
                                .queryClassMemberList(ConfigUtils.currentUserUid, classId, type, offset, limit)
                    }
            for (item in memberList) {
                members.add(item.mClassMember)
            }
            result.items = members
            if (limit == 0) {
                result.count = members.size
            } else {
                result.count = XSTClassDatabaseFactory.getDataBase().classMemberDao()
                        .queryClassMemberCount(ConfigUtils.currentUserUid, classId, type)
            }
        }
        return result
    }

    /**
     * A null nickname is sent as an empty string, because the map holds non-null values.
     */
    private fun notifyClassNickNameChanged(classId: Long, uid: Long, name: String?) {
        val nameMap = HashMap<Long, String>()
        nameMap[uid] = name ?: ""
        notifyClassNickNameChanged(classId, nameMap)
    }

    /**
     * The payload holds "classId" and "map", which maps member uid to nickname.
     */
    private fun notifyClassNickNameChanged(classId: Long, mapUid2Name: MutableMap<Long, String>) {
        val eventBus = HashMap<String, Any>()
        eventBus["classId"] = classId
        eventBus["map"] = mapUid2Name
        EventBus.postEvent("xst-class-member-class-nick-name-changed", eventBus)
    }

    private fun notifyClassNickNameChanged(classId: Long, memberList: List<XSTClassMember>) {
        val eventBus = HashMap<String, Any>()
        eventBus["classId"] = classId
        eventBus["list"] = memberList
        EventBus.postEvent("xst-class-member-class-nick-name-changed", eventBus)
    }
}
