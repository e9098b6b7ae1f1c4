package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassApplyClass
import com.nd.xst.classsdk.bean.XSTClassApplyClassReturn
import com.nd.xst.classsdk.bean.XSTClassCreateClass
import com.nd.xst.classsdk.bean.XSTClassDetail
import com.nd.xst.classsdk.bean.XSTClassId
import com.nd.xst.classsdk.bean.XSTClassModifyClass
import com.nd.xst.classsdk.bean.XSTClassModifyClassSchool
import com.nd.xst.classsdk.bean.XSTClassTransferClass

import io.reactivex.Observable

import java.lang.reflect.InvocationTargetException

/**
 * Description : 班级详情相关接口
 */
interface IXSTClassDetailService {
    /**
     * 获取班级详情
     * @param classId
     * @param force
     * @param withHeadTeacher 是否需要带班主任
     * @return
     */
    @Throws(DaoException::class)
    fun getClassInfo(classId: Long, force: Boolean, withHeadTeacher: Boolean, withGroupId: Boolean): XSTClassDetail

    /**
     * 获取班级基本信息
     *
     * @param classId
     * @param force 是否需要强制刷新
     * @param withHeadTeacher 是否需要带班主任
     * @return
     */
    @Throws(DaoException::class)
    fun getClassInfo(classId: Long, force: Boolean, withHeadTeacher: Boolean): XSTClassDetail

    /**
     * 获取班级基本信息
     *
     * @param classId
     * @param force
     * @param withHeadTeacher 是否需要带班主任
     * @return
     */
    fun getClassInfoR(classId: Long, force: Boolean, withHeadTeacher: Boolean): Observable<XSTClassDetail>

    /**
     * 获取班级基本信息
     * @param classId
     * @param force
     * @return
     */
    @Throws(DaoException::class)
    fun getClassInfo(classId: Long, force: Boolean): XSTClassDetail


    /**
     * 获取申请加入班级的信息
     * @param classId
     * @return
     */
    @Throws(DaoException::class)
    fun getApplyClassInfo(classId: Long): XSTClassApplyClassReturn?


    /**
     * 创建班级
     * @param create
     * @return
     */
    @Throws(DaoException::class)
    fun createClass(create: XSTClassCreateClass): XSTClassDetail


    /**
     * 修改班级信息
     * @param classId
     * @param modify
     * @return
     */
    @Throws(DaoException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun modifyClass(classId: Long, modify: XSTClassModifyClass): XSTClassDetail

    /**
     * This overload declares the same four checked exceptions as the two-argument one, so Java
     * callers must catch or declare all of them either way. withHeadTeacher is the same
     * head-teacher flag that getClassInfo takes. Keep the two throws lists in step: a checked
     * exception added to only one would show up only for Java callers of that overload.
     */
    @Throws(DaoException::class, IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun modifyClass(classId: Long, modify: XSTClassModifyClass, withHeadTeacher: Boolean): XSTClassDetail

    /**
     * schoolId comes before classId and both are Long, so swapping them still compiles. Unlike
     * modifyClass, only DaoException is declared here, and the result is an XSTClassDetail, as for
     * modifyClass.
     */
    @Throws(DaoException::class)
    fun modifyClassSchool(schoolId: Long, classId: Long, modify: XSTClassModifyClassSchool): XSTClassDetail

    /**
     * 解散班级
     * @param classId
     * @return
     */
    @Throws(DaoException::class)
    fun dissolveClass(classId: Long): Boolean


    /**
     * 转让班级
     * @param classId
     * @param transfer
     * @return
     */
    @Throws(DaoException::class)
    fun transferClass(classId: Long, transfer: XSTClassTransferClass): Boolean


    /**
     * 申请加入班级
     * @param classId
     * @param apply
     * @return
     */
    @Throws(DaoException::class)
    fun applyClass(classId: Long, apply: XSTClassApplyClass): Boolean


    /**
     * 根据班级号获取班级ID
     * @param code
     * @return
     */
    @Throws(DaoException::class)
    fun getClassIdByClassCode(code: String): XSTClassId
}
