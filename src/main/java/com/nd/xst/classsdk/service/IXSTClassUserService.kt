package com.nd.xst.classsdk.service

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassUserShortName

/**
 * Description : 用户service
 */
interface IXSTClassUserService {

    /**
     * 获取用户短名称
     * @param userId
     * @return
     */
    @Throws(DaoException::class)
    fun getUserShortName(userId: Long): XSTClassUserShortName
    /**
     * 获取用户在指定班级中的班级角色
     * */
    @Throws(DaoException::class)
    fun getRolesInClass(userId: Long, classId: Long): List<String>
}
