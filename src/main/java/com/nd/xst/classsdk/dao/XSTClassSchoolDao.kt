/*
 * Reads school and grade data over REST, returning typed beans or lists and substituting an empty
 * list or a new empty bean when get yields null. School lists and school detail use resourceUri,
 * which maps to the cloud web host, while all grade queries build their URLs on the class-member
 * host directly. List results pass an anonymous Jackson TypeReference so the element type survives
 * erasure and each item is mapped to the right bean.
 */
package com.nd.xst.classsdk.dao

import android.net.Uri
import com.fasterxml.jackson.core.type.TypeReference
import com.nd.smartcan.frame.dao.RestDao
import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassGradeSection
import com.nd.xst.classsdk.bean.XSTClassSchool
import com.nd.xst.classsdk.bean.XSTClassSchoolInfoSimple
import com.nd.xst.classsdk.utils.ConfigUtils

/**
 * 学校Dao
 */
class XSTClassSchoolDao: RestDao<XSTClassSchool>() {

    override fun getResourceUri(): String {
        return ConfigUtils.getCloudWebHost()
    }

    /**
     * 获取区域下的学校列表
     */
    @Throws(DaoException::class)
    fun getSchoolList(areaCode: String): List<XSTClassSchool> {
        // The anonymous TypeReference subclass carries List<XSTClassSchool> into the call at
        // runtime, which a plain class literal cannot express.
        return get(StringBuilder(resourceUri)
                .append("/v1/area_infos/$areaCode/school_infos")
                .toString(), null, object : TypeReference<List<XSTClassSchool>>() {}) ?: emptyList()
    }

    /**
     * 获取学校下的所有的年级班级
     * */
    @Throws(DaoException::class)
    fun getSchoolGrades(schoolId: Long): List<XSTClassGradeSection> {
        // Grades come from the class-member host, not resourceUri, so this call does not follow
        // changes to getResourceUri.
        return get(StringBuilder(ConfigUtils.getClassMemberHost())
                .append("/v1/schools/$schoolId/grades")
                .toString(), null, object : TypeReference<List<XSTClassGradeSection>>() {}) ?: emptyList()
    }

    /**
     * 获取所有的年级
     * */
    @Throws(DaoException::class)
    fun getSchoolGrades(): List<XSTClassGradeSection> {
        // Same response shape as the per-school overload, but with no school id it asks for every
        // grade.
        return get(StringBuilder(ConfigUtils.getClassMemberHost())
                .append("/v1/grades")
                .toString(), null, object : TypeReference<List<XSTClassGradeSection>>() {}) ?: emptyList()
    }


    /**
     * 获取学校对外展示的简单信息
     * */
    @Throws(DaoException::class)
    fun getSchoolSimpleInfo(schoolId: Long): XSTClassSchoolInfoSimple {
        // A null response becomes a new XSTClassSchoolInfoSimple, so callers always get an object
        // back.
        return get(StringBuilder(resourceUri)
                .append("/v1/school_infos/$schoolId/actions/detail")
                .toString(), null, XSTClassSchoolInfoSimple::class.java) ?: XSTClassSchoolInfoSimple()
    }

    /**
     * 根据edu_type获取年级班级信息
     * @param eduType 教育类型
     * */
    @Throws(DaoException::class)
    fun getSchoolGradesByEduType(eduType: String?): List<XSTClassGradeSection> {
        val url = StringBuilder(ConfigUtils.getClassMemberHost())
        url.append("/v1/grades/actions/by_edu_type?edu_type=")
        // For null or empty eduType nothing is appended, so the request still carries edu_type
        // with an empty value.
        if (eduType != null && eduType.isNotEmpty()) {
            // Uri.encode percent-escapes reserved characters so the value cannot break out of the
            // query string.
            url.append(Uri.encode(eduType))
        }

        return get(url.toString(), null, object : TypeReference<List<XSTClassGradeSection>>() {}) ?: emptyList()
    }
}
