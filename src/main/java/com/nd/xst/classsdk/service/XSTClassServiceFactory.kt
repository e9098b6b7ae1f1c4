/*
 * Lazily builds one JDK dynamic proxy per class service and caches it in this singleton. Each
 * proxy wraps a fresh implementation in XSTClassServiceInvoHandler, so every interface call goes
 * through that handler before reaching the real object. A lazy property is built on first read
 * under the default synchronized lazy mode, then reused.
 */
package com.nd.xst.classsdk.service

import com.nd.xst.classsdk.service.impl.XSTClassDetailService
import com.nd.xst.classsdk.service.impl.XSTClassFamilyService
import com.nd.xst.classsdk.service.impl.XSTClassJoinService
import com.nd.xst.classsdk.service.impl.XSTClassListService
import com.nd.xst.classsdk.service.impl.XSTClassMemberService
import com.nd.xst.classsdk.service.impl.XSTClassRosterService
import com.nd.xst.classsdk.service.impl.XSTClassSchoolService
import com.nd.xst.classsdk.service.impl.XSTClassSubjectService
import com.nd.xst.classsdk.service.impl.XSTClassTeacherService
import com.nd.xst.classsdk.service.impl.XSTClassUserService
import java.lang.reflect.Proxy
import kotlin.lazy

object XSTClassServiceFactory {

    val classTeacherService: IXSTClassTeacherService by lazy {
        // The cast only succeeds if XSTClassTeacherService directly declares
        // IXSTClassTeacherService, because the proxy copies just the directly declared interfaces.
        createProxyService(XSTClassTeacherService()) as IXSTClassTeacherService
    }

    /**
     * Renaming the getter avoids a JVM signature clash with getClassListService() below, which
     * would otherwise compile to the same method name.
     */
    @get:JvmName("classListService")
    val classListService: IXSTClassListService by lazy {
        createProxyService(XSTClassListService()) as IXSTClassListService
    }

    val classUserService: IXSTClassUserService by lazy {
        createProxyService(XSTClassUserService()) as IXSTClassUserService
    }

    @get:JvmName("classMemberService")
    val classMemberService: IXSTClassMemberService by lazy {
        createProxyService(XSTClassMemberService()) as IXSTClassMemberService
    }

    @get:JvmName("classDetailService")
    val classDetailService: IXSTClassDetailService by lazy {
        createProxyService(XSTClassDetailService()) as IXSTClassDetailService
    }

    val classSchoolService: IXSTClassSchoolService by lazy {
        createProxyService(XSTClassSchoolService()) as IXSTClassSchoolService
    }

    @get:JvmName("classFamilyService")
    val classFamilyService: IXSTClassFamilyService by lazy {
        createProxyService(XSTClassFamilyService()) as IXSTClassFamilyService
    }

    @get:JvmName("classJoinService")
    val classJoinService: IXSTClassJoinService by lazy {
        createProxyService(XSTClassJoinService()) as IXSTClassJoinService
    }

    val classSubjectService: IXSTClassSubjectService by lazy {
        createProxyService(XSTClassSubjectService()) as IXSTClassSubjectService
    }

    val classRosterService: IXSTClassRosterService by lazy {
        createProxyService(XSTClassRosterService()) as IXSTClassRosterService
    }

    /**
     * Returns the cached lazy instance, so property and function callers share one proxy.
     */
    fun getClassDetailService(): IXSTClassDetailService = classDetailService

    fun getClassMemberService(): IXSTClassMemberService = classMemberService

    fun getClassFamilyService(): IXSTClassFamilyService = classFamilyService

    fun getClassJoinService(): IXSTClassJoinService = classJoinService

    fun getClassListService(): IXSTClassListService = classListService

    internal fun createProxyService(real: Any): Any {
        val handler = XSTClassServiceInvoHandler(real)
        // Uses the real object's class loader so the proxy can see its interfaces; interfaces
        // inherited from superclasses are not included.
        return Proxy.newProxyInstance(real.javaClass.classLoader, real.javaClass.interfaces, handler)
    }

}
