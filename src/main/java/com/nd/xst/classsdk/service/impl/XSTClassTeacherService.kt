/*
 * Builds per-class teacher lists for a user and wraps the teacher verification calls.
 * getAllClassTeacherList first gets the user's classes from the class list service. For each class
 * it then asks the class member service for the teachers, using the same force flag in both calls,
 * and moves the first head teacher to the front. The verification and registration methods each
 * create a new XSTClassUserDao and return its result.
 */
package com.nd.xst.classsdk.service.impl

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassMember
import com.nd.xst.classsdk.bean.XSTClassOtherTeacherVerifyResult
import com.nd.xst.classsdk.bean.XSTClassTeacherProfileVerityInfo
import com.nd.xst.classsdk.bean.XSTClassTeacherUnofficial
import com.nd.xst.classsdk.bean.XSTClassTeacherVerifyResult
import com.nd.xst.classsdk.biz.XSTClassTeacherList
import com.nd.xst.classsdk.dao.XSTClassUserDao
import com.nd.xst.classsdk.service.IXSTClassTeacherService
import com.nd.xst.classsdk.service.XSTClassServiceFactory

/**
 * 班级教师
 */
class XSTClassTeacherService : IXSTClassTeacherService {

    /**
     * 我的所有班级老师列表
     */
    @Throws(DaoException::class)
    override fun getAllClassTeacherList(identity: String, userId: Long, force: Boolean): List<XSTClassTeacherList> {
        val pagedClass = XSTClassServiceFactory.classListService.getAllClassList(identity, userId, force)
        val lstTeacherList = ArrayList<XSTClassTeacherList>()
        // Output holds one entry per class in the order the class list service returned them,
        // including classes whose teacher list is null.
        for (clsItem in pagedClass.items) {
            val item = XSTClassTeacherList()
            item.mClassFullClass = clsItem
            val service = XSTClassServiceFactory.classMemberService
            item.teacherList = service
                    .getAllClassTeacherList(clsItem.classId, force)
                    .items
            lstTeacherList.add(item)
            // 找班主任
            if (item.teacherList != null) {
                val lstTeacherSort = ArrayList<XSTClassMember>()
                // Reordering happens in a new ArrayList, so the list object returned by the member
                // service is not modified.
                lstTeacherSort.addAll(item.teacherList!!)
                val headTeacher = findHeadTeacher(lstTeacherSort)
                if (headTeacher != null) {
                    // remove drops the first element equal to the head teacher, and add(0) puts it
                    // first: teachers [A, B(head), C] become [B, A, C].
                    lstTeacherSort.remove(headTeacher)
                    lstTeacherSort.add(0, headTeacher)
                    // The list is replaced only when a head teacher was found; otherwise the
                    // member service's order is kept.
                    item.teacherList = lstTeacherSort.toList()
                }
            }
        }
        return lstTeacherList
    }

    /**
     * 找到班主任的位置，确保在第一个位置上
     */
    private fun findHeadTeacher(teacherList: List<XSTClassMember>): XSTClassMember? {
        var headTeacher: XSTClassMember? = null
        for (item in teacherList) {
            // Comparing with true treats a null flag as not head, and the first flagged member
            // wins when several are flagged.
            if (item.isHeadTeacher == true) {
                headTeacher = item
                break
            }
        }
        return headTeacher
    }

    /**
     * 获取认证信息
     */
    @Throws(DaoException::class)
    override fun getTeacherProfileVerifyInfo(userType: String): XSTClassTeacherProfileVerityInfo {
        return XSTClassUserDao().getTeacherProfileVerifyInfo(userType)
    }

    /**
     * 检测老师状态
     */
    @Throws(DaoException::class)
    override fun checkTeacherProfileState(): XSTClassTeacherVerifyResult {
        // Uses TEACHER as the user type.
        return checkTeacherProfileState(IDENTITY_TEACHER)
    }

    /**
     * 检测老师状态
     */
    @Throws(DaoException::class)
    override fun checkTeacherProfileState(userType: String): XSTClassTeacherVerifyResult {
        return XSTClassUserDao().checkTeacherProfileStatus(userType)
    }

    /**
     * 获取检测状态结果
     */
    @Throws(DaoException::class)
    override fun checkOtherTeacherProfileState(teacherId: String): XSTClassOtherTeacherVerifyResult {
        return XSTClassUserDao().checkOtherTeacherProfileStatus(teacherId)
    }

    /**
     * 注册非正式
     */
    @Throws(DaoException::class)
    override fun registerTeacherUnOfficial(teacherUnofficial: XSTClassTeacherUnofficial): Boolean {
        XSTClassUserDao().registerTeacherUnOfficial(teacherUnofficial)
        // Returns true whenever the DAO call completes; a failure shows up only as a thrown
        // DaoException.
        return true
    }

    companion object {
        const val IDENTITY_TEACHER = "TEACHER"
    }
}
