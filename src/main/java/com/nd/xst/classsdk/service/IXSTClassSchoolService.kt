package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassGradeSection
import com.nd.xst.classsdk.bean.XSTClassSchool
import com.nd.xst.classsdk.bean.XSTClassSchoolInfoSimple

/**
 * Description : 学校相关接口
 */
interface IXSTClassSchoolService {

    /**
     * 获取学校年级折叠列表
     *
     * @return
     */
    @Throws(DaoException::class)
    fun getSchoolGrades(schoolId: Long): List<XSTClassGradeSection>

    /**
     * 获取学校年级折叠列表(需要登陆后使用)
     *
     * @return
     */
    @Throws(DaoException::class)
    fun getSchoolGrades(): List<XSTClassGradeSection>


    /**
     * 获取学校年级折叠列表
     *
     * @param type 学校学段区分
     * 1. primary
     * 2. middle
     * 3.high
     * 学校学段类型枚举
     * @return
     */
    @Throws(DaoException::class)
    fun getSchoolGradesByEduType(type: String?): List<XSTClassGradeSection>

    /**
     * 获取学校列表
     * @param areaCode 暂时距离街道
     * @return
     */
    @Throws(DaoException::class)
    fun getSchoolList(areaCode: String): List<XSTClassSchool>



    /**
     * 获取学校简要信息
     * @param schoolId
     * @return
     */
    @Throws(DaoException::class)
    fun getSchoolSimpleInfo(schoolId: Long): XSTClassSchoolInfoSimple
}
