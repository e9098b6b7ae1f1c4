/*
 * Resolves a user's roles in a class, with a local database row in front of the remote DAO. A
 * stored non-empty role list is used when ConfigUtils.checkIsInvalid returns true for its
 * updateTime. Otherwise the roles are fetched, written with the current time and returned. If the
 * fetch fails, any stored list is used instead.
 */
package com.nd.xst.classsdk.service.impl

import com.nd.smartcan.frame.exception.DaoException
import com.nd.xst.classsdk.bean.XSTClassUserShortName
import com.nd.xst.classsdk.dao.XSTClassUserDao
import com.nd.xst.classsdk.db.XSTClassDatabaseFactory
import com.nd.xst.classsdk.db.entity.XSTClassRoleDBEntity
import com.nd.xst.classsdk.service.IXSTClassUserService
import com.nd.xst.classsdk.utils.ConfigUtils

/**
 * 用户信息接口
 */
class XSTClassUserService : IXSTClassUserService {

    /**
     * 获得用户在班级中身份信息
     */
    @Throws(DaoException::class)
    override fun getRolesInClass(userId: Long, classId: Long): List<String> {
        val userRole = XSTClassDatabaseFactory.dataBase.classRoleDao().queryRole(userId, classId)
        var roleList: List<String>
        if (userRole != null && userRole.mRoleList != null
                && userRole.mRoleList.orEmpty().isNotEmpty()
                && ConfigUtils.checkIsInvalid(userRole.updateTime)) {
            roleList = userRole.mRoleList!!
        } else {
            try {
                // After a successful fetch, the new list is written with the user id, class id and
                // current time, so the next call can check the stored row.
                roleList = XSTClassUserDao().getRolesInClass(userId, classId)
                val temp = XSTClassRoleDBEntity()
                temp.classId = classId
                temp.mRoleList = roleList
                temp.updateTime = System.currentTimeMillis()
                temp.uid = userId
                XSTClassDatabaseFactory.dataBase.classRoleDao().insertRole(temp)
            } catch (exp: DaoException) {
                // The fallback takes a stored list even when it is empty or failed the time check;
                // only a missing row or null list rethrows the DAO error.
                if (userRole != null && userRole.mRoleList != null) {
                    roleList = userRole.mRoleList!!
                } else {
                    // 数据库中不存在，抛出异常
                    throw exp
                }
            }

        }

        return roleList
    }

    /**
     * 获取用户简写
     */
    @Throws(DaoException::class)
    override fun getUserShortName(userId: Long): XSTClassUserShortName {
        return XSTClassUserDao().getUserShortName(userId)
    }

}
