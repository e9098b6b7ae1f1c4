/*
 * Queries a user's class roles, short name and teacher verification state, and registers
 * unofficial teachers. Role and short-name calls build on resourceUri, the class-member host,
 * while every teacher-profile call builds its full URL from the teacher-profile host with string
 * templates, mixing v1 and v2 paths. Reads turn a null result into an empty list or a freshly
 * constructed bean, and all calls are declared to throw DaoException.
 */
package com.nd.xst.classsdk.dao

import com.fasterxml.jackson.core.type.TypeReference
import com.nd.smartcan.frame.dao.RestDao
import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassOtherTeacherVerifyResult
import com.nd.xst.classsdk.bean.XSTClassTeacherProfileVerityInfo
import com.nd.xst.classsdk.bean.XSTClassTeacherUnofficial
import com.nd.xst.classsdk.bean.XSTClassTeacherVerifyResult
import com.nd.xst.classsdk.bean.XSTClassUserShortName
import com.nd.xst.classsdk.utils.ConfigUtils

/**
 * 用户信息Dao
 */
class XSTClassUserDao: RestDao<String>() {

    override fun getResourceUri(): String {
        return ConfigUtils.getClassMemberHost()
    }

    /**
     * 获取用户所在班级的角色列表
     */
    @Throws(DaoException::class)
    fun getRolesInClass(userId: Long, classId: Long): List<String> {
        val url = StringBuilder(resourceUri)
                .append("/v1/classes/$classId/users/$userId/roles")
                .toString()
        // Roles arrive as plain strings; a null result becomes an empty list, so an unknown user
        // or class yields no roles rather than null.
        return get(url, null, object : TypeReference<List<String>>() {}) ?: emptyList()
    }

    /**
     * 获取用户的简称
     */
    @Throws(DaoException::class)
    fun getUserShortName(userId: Long): XSTClassUserShortName {
        val url = StringBuilder(resourceUri)
                .append("/v1/users/$userId/actions/get_short_name")
                .toString()
        return get(url, null, XSTClassUserShortName::class.java) ?: XSTClassUserShortName()
    }

    /**
     * 判断其他老师认证信息状态
     */
    @Throws(DaoException::class)
    fun checkOtherTeacherProfileStatus(userId: String): XSTClassOtherTeacherVerifyResult {
        // Here the user id is a String placed in the path, unlike the Long ids used by the
        // class-member endpoints.
        return get("${ConfigUtils.getTeacherProfileHost()}/v2/teacher/$userId/profile/check", null, XSTClassOtherTeacherVerifyResult::class.java) ?: XSTClassOtherTeacherVerifyResult()
    }

    /**
     * 获取老师组织及认证信息
     */
    @Throws(DaoException::class)
    fun getTeacherProfileVerifyInfo(userType: String): XSTClassTeacherProfileVerityInfo {
        // userType is inserted into the query as given; this v2 call returns organisation and
        // verification details, while the v1 call below returns only the status.
        return get("${ConfigUtils.getTeacherProfileHost()}/v2/teacher/profile/verify/info?user_type=$userType", null, XSTClassTeacherProfileVerityInfo::class.java) ?: XSTClassTeacherProfileVerityInfo()
    }

    /**
     * 获取老师信息是否认证通过
     */
    @Throws(DaoException::class)
    fun checkTeacherProfileStatus(userType: String): XSTClassTeacherVerifyResult {
        return get("${ConfigUtils.getTeacherProfileHost()}/v1/teacher/profile/verify/status?user_type=$userType", null, XSTClassTeacherVerifyResult::class.java) ?: XSTClassTeacherVerifyResult()
    }

    /**
     * 注册非官方老师
     */
    @Throws(DaoException::class)
    fun registerTeacherUnOfficial(teacherUnofficial: XSTClassTeacherUnofficial): Void? {
        // userType is cleared on the caller's own object before it is serialized, so the passed
        // instance stays changed after this call returns.
        teacherUnofficial.userType = null
        return post("${ConfigUtils.getTeacherProfileHost()}/v2/teacher/profile/verify/unofficial", teacherUnofficial, null, Void::class.java)
    }
}
