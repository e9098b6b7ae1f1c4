/*
 * Answers school and grade queries by creating a new XSTClassSchoolDao on each call and returning
 * its result directly. No state is kept between calls, and a DaoException from the DAO passes
 * straight to the caller.
 */
package com.nd.xst.classsdk.service.impl

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassGradeSection
import com.nd.xst.classsdk.bean.XSTClassSchool
import com.nd.xst.classsdk.bean.XSTClassSchoolInfoSimple
import com.nd.xst.classsdk.dao.XSTClassSchoolDao
import com.nd.xst.classsdk.service.IXSTClassSchoolService

/**
 * 学校服务
 */
class XSTClassSchoolService : IXSTClassSchoolService {

    /**
     * 搜索学校列表
     */
    @Throws(DaoException::class)
    override fun getSchoolList(areaCode: String): List<XSTClassSchool> {
        // areaCode goes to the DAO without any checking here.
        return XSTClassSchoolDao().getSchoolList(areaCode)
    }

    /**
     * 获取学校下的年级
     */
    @Throws(DaoException::class)
    override fun getSchoolGrades(schoolId: Long): List<XSTClassGradeSection> {
        // Grades for one school; the overload below asks the DAO for grades without giving a
        // school id.
        return XSTClassSchoolDao().getSchoolGrades(schoolId)
    }

    /**
     * 学校年级
     */
    @Throws(DaoException::class)
    override fun getSchoolGrades(): List<XSTClassGradeSection> {
        return XSTClassSchoolDao().getSchoolGrades()
    }

    /**
     * 根据学校ID，获得学校信息
     */
    @Throws(DaoException::class)
    override fun getSchoolSimpleInfo(schoolId: Long): XSTClassSchoolInfoSimple {
        return XSTClassSchoolDao().getSchoolSimpleInfo(schoolId)
    }

    /**
     * 获取学校年级列表
     */
    @Throws(DaoException::class)
    override fun getSchoolGradesByEduType(eduType: String?): List<XSTClassGradeSection> {
        // eduType may be null and is handed to the DAO as is, so what null selects is decided
        // there.
        return XSTClassSchoolDao().getSchoolGradesByEduType(eduType)
    }


}
