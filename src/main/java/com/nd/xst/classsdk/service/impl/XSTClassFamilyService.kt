/*
 * Implements the family service by calling the remote XSTClassFamilyDao and mirroring its results
 * into the local database, which serves as a fallback when a read fails with DaoException. Reads
 * (guardian relations, current family, member lists) try the network first, then refresh the
 * cache; on failure they return cached data if any exists, otherwise rethrow. Writes call the DAO
 * first, so a thrown DaoException leaves the cache untouched, then patch the cached rows scoped to
 * ConfigUtils.getCurrentUserUid() and often post EVENT_XST_FAMILY_MEMBER_CHANGED. The Observable
 * variants wrap the blocking methods through XSTClassServiceFactory rather than calling this
 * instance directly.
 */
package com.nd.xst.classsdk.service.impl

import android.text.TextUtils

import com.nd.android.commons.bus.EventBus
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
import com.nd.xst.classsdk.dao.XSTClassFamilyDao
import com.nd.xst.classsdk.db.XSTClassDatabaseFactory
import com.nd.xst.classsdk.db.entity.XSTClassFamilyDBEntity
import com.nd.xst.classsdk.db.entity.XSTClassFamilyMemberDBEntity
import com.nd.xst.classsdk.db.entity.XSTClassGuardianRelationDBEntity
import com.nd.xst.classsdk.service.IXSTClassFamilyService
import com.nd.xst.classsdk.service.XSTClassServiceFactory
import com.nd.xst.classsdk.utils.ConfigUtils
import com.nd.xst.classsdk.utils.XSTDBHandlerThread

import io.reactivex.Observable

/**
 * 家长服务
 */
internal class XSTClassFamilyService : IXSTClassFamilyService {

    /**
     * Guardian relations are cached as a single row holding the whole list plus the time it was
     * written.
     */
    override fun getGuardianRelations(): List<XSTClassGuardianRelation> {
        val relationDBE = XSTClassDatabaseFactory.getDataBase().guardianRelationDao().queryGuardianRelation()
        // The cache is returned without a network call only when it holds a list and
        // ConfigUtils.checkIsInvalid accepts its updateTime; otherwise the list is fetched again.
        if (relationDBE?.mRelationList != null
                && ConfigUtils.checkIsInvalid(relationDBE.updateTime)) {
            return relationDBE.mRelationList!!
        }

        try {
            val ret = XSTClassFamilyDao().getGuardianRelations()

            // The old row is deleted before the insert, so at most one relation row is kept by
            // this method.
            XSTClassDatabaseFactory.getDataBase().guardianRelationDao().deleteGuardianRelation()
            val relationEntity = XSTClassGuardianRelationDBEntity()
            relationEntity.updateTime = System.currentTimeMillis()
            relationEntity.mRelationList = ret
            XSTClassDatabaseFactory.getDataBase().guardianRelationDao().insertGuardianRelation(relationEntity)

            return ret
        } catch (e: DaoException) {
            // A stale cached list is still preferred to failing; the exception escapes only when
            // nothing was ever cached.
            if (relationDBE?.mRelationList != null) {
                return relationDBE.mRelationList!!
            }

            throw e
        }

    }

    /**
     * Unlike getGuardianRelations, this always asks the server first and reads the cache only
     * after a DaoException.
     */
    override fun getMyFamily(): XSTClassFamily? {
        try {
            val ret = XSTClassFamilyDao().getCurrentFamily()

            val familyDBE = XSTClassFamilyDBEntity()
            familyDBE.mFamily = ret
            XSTClassDatabaseFactory.getDataBase().familyDao().insertFamily(familyDBE)

            return ret
        } catch (e: DaoException) {
            // The cached family is looked up by the current user's uid, so it holds that user's
            // family rather than one picked by family id.
            val familyDBE = XSTClassDatabaseFactory.getDataBase().familyDao().queryFamily(ConfigUtils.getCurrentUserUid())
            if (familyDBE?.mFamily != null) {
                return familyDBE.mFamily
            }

            throw e
        }

    }

    /**
     * The call blocks inside create, so the thread it runs on is chosen by whoever subscribes.
     */
    override fun getMyFamilyR(): Observable<XSTClassFamily> {
        return Observable.create { emitter ->
            try {
                emitter.onNext(XSTClassServiceFactory.getClassFamilyService().getMyFamily()!!)
            } catch (e: DaoException) {
                emitter.onError(e)
            }
            emitter.onComplete()
        }
    }

    override fun getFamilyMemberList(familyId: String): XSTClassFamilyMemberList {
        try {
            val ret = XSTClassFamilyDao().getFamilyMemberList(familyId)

            // The items are copied up front, so the runner posted to the database thread works
            // from its own list rather than ret.items.
            val tmpFamilyMemberList = arrayListOf<XSTClassFamilyMember>()
            tmpFamilyMemberList.addAll(ret.items)
            // 在数据库线程中刷新本地缓存的家庭成员
            XSTDBHandlerThread.postRunner { ->
                val list = ArrayList<XSTClassFamilyMemberDBEntity>()
                for (item in tmpFamilyMemberList) {
                    val dbe = XSTClassFamilyMemberDBEntity()
                    dbe.mFamilyMember = item
                    list.add(dbe)
                }
                // Only this user's members of this family are replaced; the delete and insert run
                // later on XSTDBHandlerThread, so the method returns before the cache is updated.
                XSTClassDatabaseFactory.getDataBase().familyMemberDao().deleteFamilyMembers(ConfigUtils.getCurrentUserUid() ,familyId)
                XSTClassDatabaseFactory.getDataBase().familyMemberDao().insertFamilyMember(list)
            }

            return ret
        } catch (e: DaoException) {
            val familyMemberListDBE = XSTClassDatabaseFactory.getDataBase().familyMemberDao().queryFamilyMembers(ConfigUtils.getCurrentUserUid() ,familyId)
            // An empty cache is treated like no cache and the original DaoException is rethrown.
            if (familyMemberListDBE.isEmpty()) {
                throw e
            }
            // The list rebuilt from the cache has only items set; any other fields of a server
            // result keep their defaults.
            val familyMemberList = XSTClassFamilyMemberList()
            val list = ArrayList<XSTClassFamilyMember>()
            for (item in familyMemberListDBE) {
                list.add(item.mFamilyMember)
            }

            familyMemberList.items = list
            return familyMemberList
        }
    }

    /**
     * Emits the network or cached member list from getFamilyMemberList; a DaoException from it
     * ends the stream with onError.
     */
    override fun getFamilyMemberListR(familyId: String): Observable<XSTClassFamilyMemberList> {
        return Observable.create { emitter ->
            try {
                emitter.onNext(XSTClassServiceFactory.getClassFamilyService().getFamilyMemberList(familyId))
            } catch (e: DaoException) {
                emitter.onError(e)
            }
            emitter.onComplete()
        }
    }

    /**
     * The new family is cached as the current family right away, so a later getMyFamily that fails
     * can still return it.
     */
    override fun createFamily(family: XSTClassCreateFamily): XSTClassFamily? {
        val ret = XSTClassFamilyDao().createFamily(family)

        val familyDBE = XSTClassFamilyDBEntity()
        familyDBE.mFamily = ret
        XSTClassDatabaseFactory.getDataBase().familyDao().insertFamily(familyDBE)

        return ret;
    }

    /**
     * The server call runs first, so if dissolving fails the cached family and members stay as
     * they were.
     */
    override fun dissolveFamily(familyId: String): Boolean {
        XSTClassFamilyDao().dissolveFamily(familyId)
        deleteFamilyAndMember(familyId)

        EventBus.postEvent(EVENT_XST_FAMILY_MEMBER_CHANGED);
        return true;
    }

    /**
     * Returns the server's exit result once the local family and member cache has been cleared.
     */
    override fun exitFamily(familyId: String): XSTClassFamilyExitResult? {
        val ret = XSTClassFamilyDao().exitFamily(familyId)
        deleteFamilyAndMember(familyId)

        EventBus.postEvent(EVENT_XST_FAMILY_MEMBER_CHANGED);
        return ret;
    }

    /**
     * The family row is keyed only by uid while members are keyed by uid and familyId, which is
     * why both values are needed.
     */
    private fun deleteFamilyAndMember(familyId: String) {
        val uid = ConfigUtils.getCurrentUserUid()
        XSTClassDatabaseFactory.getDataBase().familyDao().deleteFamily(uid)
        XSTClassDatabaseFactory.getDataBase().familyMemberDao().deleteFamilyMembers(uid, familyId)

        EventBus.postEvent(EVENT_XST_FAMILY_MEMBER_CHANGED);
    }

    override fun getFamilyInfo(familyId: String): XSTClassFamily? {
        return XSTClassFamilyDao().getFamilyInfo(familyId)
    }

    /**
     * Only the cached owner id is changed; the cached member list is left as it was.
     */
    override fun transferFamily(familyId: String, transfer: XSTClassTransferFamily): Boolean {
        XSTClassFamilyDao().transferFamily(familyId, transfer)
        //转让后更新本地缓存家庭的所有者
        XSTClassDatabaseFactory.getDataBase().familyDao().updateFamilyOwnerId(ConfigUtils.getCurrentUserUid(),
                transfer.targetUserId)

        EventBus.postEvent(EVENT_XST_FAMILY_MEMBER_CHANGED);

        return true;
    }

    /**
     * The cache receives the relation value sent in the request, not a value read from the
     * returned member.
     */
    override fun modifyFamilyMemberRelation(familyId: String, memberId: String, relation: XSTClassModifyFamilyMemberRelation): XSTClassFamilyMember? {
        val ret = XSTClassFamilyDao().modifyFamilyMemberRelation(familyId, memberId, relation)
        XSTClassDatabaseFactory.getDataBase().familyMemberDao().updateFamilyMemberRelation(ConfigUtils.getCurrentUserUid(),
                familyId, memberId, relation.relation)

        EventBus.postEvent(EVENT_XST_FAMILY_MEMBER_CHANGED);

        return ret
    }

    override fun removeFamilyMember(familyId: String, memberId: String): Boolean {
        XSTClassFamilyDao().removeFamilyMember(familyId, memberId)
        XSTClassDatabaseFactory.getDataBase().familyMemberDao().deleteFamilyMember(ConfigUtils.getCurrentUserUid(),
                familyId, memberId)

        EventBus.postEvent(EVENT_XST_FAMILY_MEMBER_CHANGED);
        return true
    }

    /**
     * Removes the member from the cache like removeFamilyMember but posts no change event.
     */
    override fun removeUnconfirmFamilyMember(familyId: String, memberId: String): Boolean {
        XSTClassFamilyDao().removeUnconfirmFamilyMember(familyId, memberId)
        XSTClassDatabaseFactory.getDataBase().familyMemberDao().deleteFamilyMember(ConfigUtils.getCurrentUserUid(),
                familyId, memberId)

        return true
    }

    /**
     * Neither the cache nor subscribers are updated here; new members show up at the next
     * getFamilyMemberList.
     */
    override fun addFamilyMember(familyId: String, member: XSTClassAddFamilyMember): Boolean {
        XSTClassFamilyDao().addFamilyMember(familyId, member)

        return true
    }

    override fun batchAddFamilyMember(familyId: String, members: MutableList<XSTClassBatchAddFamilyMember>): MutableList<XSTClassFamilyMember> {
        return XSTClassFamilyDao().batchAddFamilyMember(familyId, members).toMutableList()
    }

    /**
     * A declined invite (result false) changes no membership, so the event is posted only on
     * acceptance.
     */
    override fun confirmFamilyInvite(familyId: String, userId: Long, result: Boolean): Boolean {
        XSTClassFamilyDao().confirmFamilyInvite(familyId, userId, result)

        //接受邀请后通知家庭成员变更
        if (result) {
            EventBus.postEvent(EVENT_XST_FAMILY_MEMBER_CHANGED)
        }

        return true
    }

    /**
     * Hands familyId, userId and result to the three-argument overload and returns its result.
     */
    override fun confirmFamilyInvite(familyId: String, userId: Long, result: Boolean, confirmExit: Boolean): Boolean {
        return confirmFamilyInvite(familyId, userId, result)
    }

    /**
     * 获取除无组织外的所有子女列表
     */
    override fun getFamilyChildrenWithoutNoOrg(): Observable<XSTClassFamilyMemberList> {
        // Steps run in order: load the current family, load its members, then filter down to
        // children.
        return Observable.create<XSTClassFamily> {
            try {
                it.onNext(XSTClassServiceFactory.getClassFamilyService().getMyFamily()!!)
            }catch (e: DaoException) {
                it.onError(e)
            }
            it.onComplete()
        }.flatMap {
            // With no family id, no member request is made and an empty list flows on.
            if (TextUtils.isEmpty(it.familyId)) {
                Observable.just(XSTClassFamilyMemberList())//若没有家庭则返回一个空的家庭成员列表
            } else {
                Observable.just(XSTClassServiceFactory.getClassFamilyService().getFamilyMemberList(it.familyId))
            }
        }.flatMap {
            if (it.items.isNotEmpty()) {
                val temp = arrayListOf<XSTClassFamilyMember>()
                val currentUserId = ConfigUtils.getCurrentUserUid()
                for (familyMember in it.items) {
                    // The role is compared ignoring case, so "child" and "Child" also count as
                    // children.
                    if (!"CHILD".equals(familyMember.role, true)) {//只留角色为'CHILD'的成员
                        continue
                    } else {//若有子女为自己,清空列表退出遍历
                        // If the current user is listed as a child, the result is empty: children
                        // already collected are cleared and the rest are never checked.
                        if (currentUserId == familyMember.userId) {
                            temp.clear()
                            break
                        }
                    }
                    // Example: confirmed and active is kept; inactive with userId 42 is kept;
                    // confirmed but inactive with userId 0 is dropped; active but unconfirmed is
                    // dropped.
                    val isConfirmed = familyMember.isConfirmed
                    val isActive = familyMember.isActive
                    if (isConfirmed && isActive) {//已确认且有效的子女
                        temp.add(familyMember)
                    } else if (!isActive && familyMember.userId > 0) {//未生效但已有有效userId的子女
                        temp.add(familyMember)
                    }
                }
                // The filtered list replaces items on the same list object passed down from the
                // previous step.
                it.items = temp
                Observable.just(it)
            } else {
                Observable.just(XSTClassFamilyMemberList())//无成员时返回一个空的家庭成员列表
            }
        }
    }

    /**
     * Passed straight to the server with no local caching; the result is copied into a new mutable
     * list.
     */
    override fun getWardList(guardianId: Long, classId: Long): MutableList<XSTClassGuardian> {
        return XSTClassFamilyDao().getWardList(guardianId, classId).toMutableList()
    }

    companion object {
        /**
         * Posted after changes to family membership so that listeners can reload family data.
         */
        const val EVENT_XST_FAMILY_MEMBER_CHANGED = "EVENT_XST_FAMILY_MEMBER_CHANGED"
    }

    /**
     * 获取学生账户家庭组关联监护人家庭组
     */
    override fun getGuardianFamilyForStudentAccount(): XSTClassFamilyGuardian {
        // Always read from the server; no cached copy is kept or used as a fallback.
        return XSTClassFamilyDao().getGuardianFamilyForStudentAccount()
    }

    /**
     * 根据家庭组ID关联监护人家庭组
     */
    override fun joinGuardianFamily(familyId: String, studentName: String?): Void? {
        // Passes the optional studentName to the server as given; the cache is not updated and no
        // event is posted.
        return XSTClassFamilyDao().joinGuardianFamily(familyId, studentName)
    }
}
