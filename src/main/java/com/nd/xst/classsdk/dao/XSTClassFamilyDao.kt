/*
 * Wraps the family endpoints of the class member service. Each method appends a fixed path to
 * resourceUri, inserting family, member or user ids as given, then passes the URL, an optional
 * body and a target type to RestDao's get, post, put or delete. Every method that returns a bean
 * or a list turns a null result into a new empty bean or emptyList, so those callers never receive
 * null. Void? methods return the helper's result unchanged. The only shared state is the host, so
 * the calls can be made in any order.
 */
package com.nd.xst.classsdk.dao

import com.fasterxml.jackson.core.type.TypeReference
import com.nd.smartcan.frame.dao.RestDao
import com.nd.xst.classsdk.bean.FamilyStudentAddVO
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
import com.nd.xst.classsdk.utils.ConfigUtils

/**
 * 班级家庭交互类
 */
class XSTClassFamilyDao : RestDao<XSTClassGuardianRelation>() {
    /**
     * Every method reads this through the resourceUri property, so changing the host here
     * redirects every family call in this class.
     */
    override fun getResourceUri(): String {
        return ConfigUtils.classMemberHost
    }

    /**
     * 查询所有的孩子关系
     */
    fun getGuardianRelations(): List<XSTClassGuardianRelation> {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/guardian_relations")
        }.toString()

        // The anonymous TypeReference subclass keeps the List element type at runtime, so Jackson
        // can build List<XSTClassGuardianRelation>; a null result becomes an empty list.
        return get(url, null, object : TypeReference<List<XSTClassGuardianRelation>>() {}) ?: emptyList()
    }

    /**
     * 获取当前的Family
     */
    fun getCurrentFamily(): XSTClassFamily {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/families/actions/get_my_family")
        }.toString()

        // The path carries no id. A null result becomes a default XSTClassFamily, so callers must
        // inspect its fields rather than test for null.
        return get(url, null, XSTClassFamily::class.java) ?: XSTClassFamily()
    }

    /**
     * 获取家庭成员列表
     */
    fun getFamilyMemberList(familyId: String): XSTClassFamilyMemberList {
        val url = StringBuilder(resourceUri).apply {
            // For example, familyId "f1" yields "<host>/v1/families/f1/members/infos".
            append("/v1/families/$familyId/members/infos")
        }.toString()

        return get(url, null, XSTClassFamilyMemberList::class.java) ?: XSTClassFamilyMemberList()
    }

    /**
     * 创建家庭
     */
    fun createFamily(family: XSTClassCreateFamily): XSTClassFamily {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/families")
        }.toString()

        // The create bean is sent as the POST body; a null reply falls back to an empty
        // XSTClassFamily.
        return post(url, family, null, XSTClassFamily::class.java) ?: XSTClassFamily()
    }

    /**
     * 解散家庭
     */
    fun dissolveFamily(familyId: String): Void? {
        val url = StringBuilder(resourceUri).apply {
            // Dissolve is on the v2 path, while exit and transfer use v1; the request carries no
            // body.
            append("/v2/families/$familyId/actions/dissolve")
        }.toString()

        return post(url, null, null, Void::class.java)
    }

    /**
     * 离开家庭
     */
    fun exitFamily(familyId: String): XSTClassFamilyExitResult {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/families/$familyId/actions/exit")
        }.toString()

        // A null reply still yields a default XSTClassFamilyExitResult instance.
        return post(url, null, null, XSTClassFamilyExitResult::class.java) ?: XSTClassFamilyExitResult()
    }

    /**
     * 查询家庭信息
     */
    fun getFamilyInfo(familyId: String): XSTClassFamily {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/families/$familyId")
        }.toString()

        return get(url, null, XSTClassFamily::class.java) ?: XSTClassFamily()
    }

    /**
     * 转让家庭
     */
    fun transferFamily(familyId: String, transfer: XSTClassTransferFamily): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/families/$familyId/actions/transfer")
        }.toString()

        // The transfer bean is the only payload; the family id travels in the path.
        return post(url, transfer, null, Void::class.java)
    }

    /**
     * 修改关系
     */
    fun modifyFamilyMemberRelation(familyId: String, memberId: String, relation: XSTClassModifyFamilyMemberRelation): XSTClassFamilyMember {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/families/$familyId/members/$memberId/relations")
        }.toString()

        // Relation changes are the only PUT here; the updated member, or an empty one on null, is
        // returned.
        return put(url, relation, null, XSTClassFamilyMember::class.java) ?: XSTClassFamilyMember()
    }

    /**
     * 删除成员
     */
    fun removeFamilyMember(familyId: String, memberId: String): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/families/$familyId/members/$memberId")
        }.toString()

        // Uses DELETE on the member path, whereas removeUnconfirmFamilyMember POSTs a cancel
        // action on that same member path.
        return delete(url, null, Void::class.java)
    }

    /**
     * 取消未确认成员
     */
    fun removeUnconfirmFamilyMember(familyId: String, memberId: String): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v1/families/$familyId/members/$memberId/actions/cancel")
        }.toString()

        return post(url, null, null, Void::class.java)
    }

    /**
     * 增加成员
     */
    fun addFamilyMember(familyId: String, member: XSTClassAddFamilyMember): Void? {
        val url = StringBuilder(resourceUri).apply {
            append("/v2/families/$familyId/members")
        }.toString()

        return post(url, member, null, Void::class.java)
    }

    /**
     * 批量增加成员
     */
    fun batchAddFamilyMember(familyId: String, members: List<XSTClassBatchAddFamilyMember>): List<XSTClassFamilyMember> {
        val url = StringBuilder(resourceUri).apply {
            append("/v2/families/$familyId/members/actions/batch_add_members")
        }.toString()

        // The whole list is posted as one JSON array, and the reply is read through a
        // TypeReference so the element type is kept; null becomes emptyList.
        return post(url, members, null, object : TypeReference<List<XSTClassFamilyMember>>() {}) ?: emptyList()
    }

    /**
     * 确认成员加入邀请
     */
    fun confirmFamilyInvite(familyId: String, userId: Long, result: Boolean): Void? {
        val url = StringBuilder(resourceUri).apply {
            // userId is rendered as a number and result as true or false: familyId "f1", userId 7
            // and false give ".../v2/families/f1/members/7/actions/audit?result=false".
            append("/v2/families/$familyId/members/$userId/actions/audit")
                    .append("?result=$result")
        }.toString()

        return post(url, null, null, Void::class.java)
    }

    /**
     * user加入家庭申请的审核
     * @param familyId 家庭ID
     * @param userId   审批的userid
     * @param result   审批结果
     * @param confirmExit 是否确认退出当前的家庭（预留,已经不需要）
     */
    @Deprecated(message = "confirmExit参数已经不需要了")
    fun confirmFamilyInvite(familyId: String, userId: Long, result: Boolean, confirmExit: Boolean = false): Void? {
        // Kotlin resolves a three-argument call to the overload that needs no defaults, so this
        // one is reached only when confirmExit is passed explicitly. It ignores that value and
        // delegates.
        return confirmFamilyInvite(familyId, userId, result)
    }

    /**
     * 获取监护人在班级内的孩子列表
     */
    fun getWardList(guardianId : Long, classId:Long) : List<XSTClassGuardian> {
        val url = StringBuilder(resourceUri).apply {
            // classId goes in the query string, not the path. For guardian 5 and class 9 the URL
            // is ".../v1/guardians/5/children?class_id=9".
            append("/v1/guardians/$guardianId/children")
                    .append("?class_id=$classId")
        }.toString()
        return get(url, null, object :TypeReference<List<XSTClassGuardian>>(){}) ?: emptyList()
    }

    /**
     * 获取学生共同监护人加入的家庭Id
     */
    fun getGuardianFamilyForStudentAccount(): XSTClassFamilyGuardian {

        val url = StringBuilder(resourceUri).apply {
            this.append("/v2/families/actions/get_guardian_family")
        }.toString()

        // Takes no arguments; the path alone selects the family, and a null reply becomes an empty
        // XSTClassFamilyGuardian.
        return get(url, null, XSTClassFamilyGuardian::class.java) ?: XSTClassFamilyGuardian()
    }

    /**
     * 共同监护人 加入到家庭
     */
    fun joinGuardianFamily(familyId: String, studentName: String?): Void? {
        val url = StringBuilder(resourceUri).apply {
            this.append("/v2/families/$familyId/actions/join_guardian_family")
        }.toString()

        // studentName may be null, in which case the body is sent with a null name.
        val vo = FamilyStudentAddVO()
        vo.apply {
            name = studentName
        }

        return post(url, vo, null, Void::class.java)
    }
}
