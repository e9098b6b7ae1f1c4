/*
 * Declares lookups and updates of a user's school, read either from the user record or per
 * identity and app, with failures reported as DaoException.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service.user;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.SchoolInfo;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.SchoolInfoExt;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.bean.User;

/**
 * 用户服务接口类。
 */

public interface IUserService {

    /**
     * 获取用户学校信息。
     */
    SchoolInfo getSchool(long uid, boolean fromServer) throws DaoException;

    /**
     * Returns school or area data for the given identity together with verification flags; the
     * implementation picks the data source by current app and identity code.
     */
    SchoolInfoExt getSchoolByApp(long uid, String identityCode, boolean fromServer) throws DaoException;

    /**
     * Saves the school or area for the given identity and returns a SchoolInfoExt built from the
     * arguments passed in.
     */
    SchoolInfoExt updateSchoolByApp(long uid, String identityCode, Long schoolId, String schoolName, String areaCode) throws DaoException;

    /**
     * 从用户信息中获取学校信息。
     */
    SchoolInfo getSchoolFromUser(User user);

    /**
     * 获取用户学校信息。根据身份获取
     */
    SchoolInfo getSchoolByIdentity(long uid, boolean fromServer) throws DaoException;

    /**
     * 更新用户学校信息。
     *
     * @param uid        用户id
     * @param schoolId   学校id
     * @param schoolName 学校名字
     */
    void updateSchool(long uid, String schoolId, String schoolName) throws DaoException;
}
