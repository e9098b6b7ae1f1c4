/*
 * Reads and writes a user's school for the current app and identity. Plain lookups fetch the user
 * record and read the school id and name from the standard extension under keys that the component
 * config may override, falling back to legacy ext-info keys. Identity-aware methods first try a
 * teacher-verification result for teacher or staff identities, use a host API for social learners
 * or for apps other than the middle/primary app, and otherwise fall back to the user-record
 * lookup. Blocking calls run on the caller's thread, and failures are rethrown as DaoException or,
 * in some paths, swallowed.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service.user;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.SchoolInfo;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.SchoolInfoExt;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.UserIdentitySchool;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.UserIdentitySchoolUpdate;
import com.nd.sdp.android.xcloud_assemble.sdk.enums.IdentityCode;
import com.nd.sdp.android.xcloud_assemble.sdk.platform.XSTPlatformManager;
import com.nd.sdp.android.xcloud_assemble.sdk.service.XServiceFactory;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.bean.User;
import com.nd.xst.classsdk.bean.XSTClassTeacherVerifyResult;
import com.nd.xst.classsdk.service.XSTClassServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户服务实现类。
 */

public class UserService implements IUserService {

    /**
     * Component config properties that, when set, replace the default school id and name keys.
     */
    private static final String COMPONENT_PROPERTY_KEY_SCHOOL_ID = "key_school_id";
    private static final String COMPONENT_PROPERTY_KEY_SCHOOL_NAME = "key_school_name";
    /**
     * Outer extension key that wraps the school map written by updateSchool.
     */
    private static final String KEY_EXT = "ext_by_standard";
    /**
     * Legacy ext-info keys, read only when the standard keys give no school.
     */
    private static final String KEY_SCHOOL_ID_OLD = "manage_school_id";
    private static final String KEY_SCHOOL_NAME_OLD = "manage_school_name";
    /**
     * Default keys inside the standard extension when the component config sets none.
     */
    private static final String KEY_SCHOOL_ID = "x_school_id";
    private static final String KEY_SCHOOL_NAME = "x_school_name";
    /**
     * Both codes are 83000, so the code alone does not tell a failed read from a failed update.
     */
    private static final int ERROR_GET_SCHOOL = 83000;
    private static final int ERROR_UPDATE_SCHOOL = 83000;

    /**
     * Resolved lazily on first use and then cached for the lifetime of this instance.
     */
    private String mSchoolIdKey;
    private String mSchoolNameKey;

    @Override
    public SchoolInfo getSchool(long uid, boolean fromServer) throws DaoException {
        try {
            // Any exception from the user lookup or parsing is rethrown below as DaoException with
            // only the original message; a user with neither the standard nor the legacy fields
            // gives null, not an error.
            User user = XstUcManager.getUserInfo(uid, true, false);
            SchoolInfo schoolInfo = getSchool(user);
            if (schoolInfo == null) {
                // 尝试从老字段取
                schoolInfo = getSchoolOld(user);
            }
            return schoolInfo;
        } catch (Exception e) {
            throw new DaoException(ERROR_GET_SCHOOL, e.getMessage());
        }
    }

    @Override
    public SchoolInfoExt getSchoolByApp(long uid, String identityCode, boolean fromServer) throws DaoException {
        // Defaults returned when nothing is found: not verified, not applied, identity echoed
        // back, school and area fields left unset.
        SchoolInfoExt schoolInfoExt = new SchoolInfoExt();
        schoolInfoExt.identityCode = identityCode;
        schoolInfoExt.isPassVerify = false;
        schoolInfoExt.isNotApply = true;

        // The middle/primary app chooses a source per identity; every other app asks the host API
        // directly.
        if (XSTPlatformManager.getCurrentApp().equals(XSTPlatformManager.App.APP_MIDDLE_PRIMARY)) {
            if (IdentityCode.isStaffOrTeacherIdentity(identityCode)) {
                XSTClassTeacherVerifyResult xstClassTeacherVerifyResult = XSTClassServiceFactory.INSTANCE.getClassTeacherService().checkTeacherProfileState(identityCode);
                // A verification result counts only if it has a school with an id above 0;
                // otherwise the user-record lookup is used.
                if (xstClassTeacherVerifyResult != null && xstClassTeacherVerifyResult.getSchool() != null && xstClassTeacherVerifyResult.getSchool().getSchoolId() > 0) {
                    schoolInfoExt.schoolId = String.valueOf(xstClassTeacherVerifyResult.getSchool().getSchoolId());
                    schoolInfoExt.schoolName = String.valueOf(xstClassTeacherVerifyResult.getSchool().getSchoolName());
                    schoolInfoExt.isPassVerify = xstClassTeacherVerifyResult.isPassVerify();
                    schoolInfoExt.isNotApply = xstClassTeacherVerifyResult.isNotApply();
                } else { //取不到值再使用原接口
                    // In this fallback the verification flags keep their defaults, false and true.
                    SchoolInfo schoolInfo = getSchool(uid, fromServer);
                    if (schoolInfo != null) {
                        schoolInfoExt.schoolId = schoolInfo.schoolId;
                        schoolInfoExt.schoolName = schoolInfo.schoolName;
                    }
                }
            } else if (IdentityCode.SOCIAL_LEARNER.name().equals(identityCode)) {
                // blockingFirst blocks the calling thread until the API emits; social learners get
                // only an area code and, when one is set, an area name from the area key-value
                // provider, never a school.
                UserIdentitySchool userIdentitySchool = XServiceFactory.get().getXUserConnectHostApi().getUserIdentitySchool(identityCode).blockingFirst();
                if (userIdentitySchool != null) {
                    schoolInfoExt.areaCode = userIdentitySchool.getAreaCode();
                    if (!TextUtils.isEmpty(schoolInfoExt.areaCode)) {
                        String areaName = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.xst.areaProvider").getString(schoolInfoExt.areaCode);
                        schoolInfoExt.areaName = areaName;
                    }
                }
            } else {
                // Other identities in this app use the user-record lookup, which can throw
                // DaoException.
                SchoolInfo schoolInfo = getSchool(uid, fromServer);
                if (schoolInfo != null) {
                    schoolInfoExt.schoolId = schoolInfo.schoolId;
                    schoolInfoExt.schoolName = schoolInfo.schoolName;
                }
            }
        } else {
            // Outside the middle/primary app one host API call serves every identity; a null
            // response leaves the defaults.
            UserIdentitySchool userIdentitySchool = XServiceFactory.get().getXUserConnectHostApi().getUserIdentitySchool(identityCode).blockingFirst();
            if (userIdentitySchool != null) {

                if (IdentityCode.SOCIAL_LEARNER.name().equals(identityCode)) {
                    schoolInfoExt.areaCode = userIdentitySchool.getAreaCode();
                    if (!TextUtils.isEmpty(schoolInfoExt.areaCode)) {
                        String areaName = AppFactory.instance().getIApfData().getDataCenter().getKvProvider("com.nd.xst.areaProvider").getString(schoolInfoExt.areaCode);
                        schoolInfoExt.areaName = areaName;
                    }
                } else {
                    // The school id is turned into text with String.valueOf.
                    schoolInfoExt.schoolId = String.valueOf(userIdentitySchool.getSchoolId());
                    schoolInfoExt.schoolName = userIdentitySchool.getSchoolName();
                }
            }
        }
        return schoolInfoExt;
    }

    @Override
    public SchoolInfoExt updateSchoolByApp(long uid, String identityCode, Long schoolId, String schoolName, String areaCode) throws DaoException {
        // The returned object only echoes the arguments and is built before any remote call, so it
        // does not reflect what the server stored.
        SchoolInfoExt schoolInfoExt = new SchoolInfoExt();
        schoolInfoExt.setIdentityCode(identityCode);
        schoolInfoExt.setSchoolId(String.valueOf(schoolId));
        schoolInfoExt.setSchoolName(schoolName);
        schoolInfoExt.setAreaCode(areaCode);

        UserIdentitySchoolUpdate userIdentitySchoolUpdate = new UserIdentitySchoolUpdate();
        userIdentitySchoolUpdate.setIdentityCode(identityCode);

        if (XSTPlatformManager.getCurrentApp().equals(XSTPlatformManager.App.APP_MIDDLE_PRIMARY)) {
            // In the middle/primary app social learners update their area through the host API,
            // and other identities write the school into the user record.
            if (IdentityCode.SOCIAL_LEARNER.name().equals(identityCode)) {
                userIdentitySchoolUpdate.setAreaCode(areaCode);
                XServiceFactory.get().getXUserConnectHostApi().modifyUserIdentitySchool(userIdentitySchoolUpdate).blockingFirst();
            } else {
                // A null schoolId stays null here, so updateSchool logs and returns without
                // writing or throwing.
                updateSchool(uid, schoolId == null ? null : String.valueOf(schoolId), schoolName);
            }
        } else {
            // Outside that app the request carries either the area code or the school id, never
            // both, and is always sent.
            if (IdentityCode.SOCIAL_LEARNER.name().equals(identityCode)) {
                userIdentitySchoolUpdate.setAreaCode(areaCode);
            } else {
                userIdentitySchoolUpdate.setSchoolId(schoolId);
            }
            XServiceFactory.get().getXUserConnectHostApi().modifyUserIdentitySchool(userIdentitySchoolUpdate).blockingFirst();
        }
        return schoolInfoExt;
    }

    @Override
    public SchoolInfo getSchoolFromUser(User user) {
        // Same order as getSchool: standard extension first, then legacy keys; a null user gives
        // null.
        SchoolInfo schoolInfo = getSchool(user);
        if (schoolInfo == null) {
            // 尝试从老字段取
            schoolInfo = getSchoolOld(user);
        }
        return schoolInfo;
    }

    @Override
    public SchoolInfo getSchoolByIdentity(long uid, boolean fromServer) throws DaoException {
        // The identity comes from the identity service's event lookup, so an empty code takes the
        // non-teacher branch.
        String identityCode = XServiceFactory.get().getIdentityService().getCurrentUserIdentity().getIdentityCode();
        if (IdentityCode.isStaffOrTeacherIdentity(identityCode)) {
            XSTClassTeacherVerifyResult xstClassTeacherVerifyResult = null;
            try {
                // A DaoException here is swallowed and the method falls back to the user-record
                // lookup; unlike getSchoolByApp, no schoolId > 0 check is made, so any returned
                // school is used.
                xstClassTeacherVerifyResult = XSTClassServiceFactory.INSTANCE.getClassTeacherService().checkTeacherProfileState();
            } catch (DaoException e) {

            }
            if (xstClassTeacherVerifyResult !=null && xstClassTeacherVerifyResult.getSchool()!=null){
                SchoolInfo schoolInfo = new SchoolInfo();
                // Concatenating with "" turns the numeric school id into text.
                schoolInfo.setSchoolId(xstClassTeacherVerifyResult.getSchool().getSchoolId() + "");
                schoolInfo.setSchoolName(xstClassTeacherVerifyResult.getSchool().getSchoolName());
                return schoolInfo;
            } else {
                return XServiceFactory.get().getUserService().getSchool(uid, fromServer);
            }
        } else {
            return getSchool(uid, fromServer);
        }

    }

    @Override
    public void updateSchool(long uid, String schoolId, String schoolName) throws DaoException {
        // A missing id or name is logged and ignored; callers get no exception and nothing is
        // written.
        if (schoolId == null || schoolName == null) {
            Log.e("Xue", "Update user school exist, schoolId or schoolName can not be null.");
            return;
        }

        try {
            // Example with default keys: the user's ext info receives {"ext_by_standard":
            // {"x_school_id": id, "x_school_name": name}}.
            Map<String, Object> schoolInfo = new HashMap<>();
            schoolInfo.put(getSchoolIdKey(), schoolId);
            schoolInfo.put(getSchoolNameKey(), schoolName);
            Map<String, Object> extInfo = new HashMap<>();
            extInfo.put(KEY_EXT, schoolInfo);
            XstUcManager.updateUserExtInfo(uid, extInfo);
        } catch (Exception e) {
            // Any failure, including a missing config or a user-centre error, becomes DaoException
            // with ERROR_UPDATE_SCHOOL.
            throw new DaoException(ERROR_UPDATE_SCHOOL, e.getMessage());
        }
    }

    /**
     * Reads the legacy ext-info fields; both must be present, otherwise null.
     */
    private SchoolInfo getSchoolOld(User user) {
        if (user == null || user.getExtInfo() == null) {
            return null;
        }

        Object oldSchoolId = user.getExtInfo().get(KEY_SCHOOL_ID_OLD);
        Object oldSchoolName = user.getExtInfo().get(KEY_SCHOOL_NAME_OLD);
        if (oldSchoolId != null && oldSchoolName != null) {
            String schoolId = oldSchoolId.toString();
            String schoolName = oldSchoolName.toString();
            SchoolInfo schoolInfo = new SchoolInfo();
            schoolInfo.setSchoolId(schoolId);
            schoolInfo.setSchoolName(schoolName);
            return schoolInfo;
        }

        return null;
    }

    /**
     * The null check looks at ext info, but the values are read from the standard extension under
     * the possibly overridden keys; both values must be present.
     */
    private SchoolInfo getSchool(User user) {
        if (user == null || user.getExtInfo() == null) {
            return null;
        }

        Object oldSchoolId = user.getExtByStandard().get(this.getSchoolIdKey());
        Object oldSchoolName = user.getExtByStandard().get(this.getSchoolNameKey());
        if (oldSchoolId != null && oldSchoolName != null) {
            String schoolId = oldSchoolId.toString();
            String schoolName = oldSchoolName.toString();
            SchoolInfo schoolInfo = new SchoolInfo();
            schoolInfo.setSchoolId(schoolId);
            schoolInfo.setSchoolName(schoolName);
            return schoolInfo;
        }

        return null;
    }

    /**
     * Looks up the component config once; a missing bean or property falls back to the default
     * key, and the chosen key is cached afterwards.
     */
    private String getSchoolIdKey() {
        if (mSchoolIdKey == null) {
            IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.component.x-cloud-assemble");
            mSchoolIdKey = configBean != null
                    ? configBean.getProperty(COMPONENT_PROPERTY_KEY_SCHOOL_ID, null) : null;
            if (mSchoolIdKey == null) {
                mSchoolIdKey = KEY_SCHOOL_ID;
            }
        }

        return mSchoolIdKey;
    }

    /**
     * Resolved the same way as the id key, with its own property and default.
     */
    private String getSchoolNameKey() {
        if (mSchoolNameKey == null) {
            IConfigBean configBean = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.component.x-cloud-assemble");
            mSchoolNameKey = configBean != null
                    ? configBean.getProperty(COMPONENT_PROPERTY_KEY_SCHOOL_NAME, null) : null;
            if (mSchoolNameKey == null) {
                mSchoolNameKey = KEY_SCHOOL_NAME;
            }
        }

        return mSchoolNameKey;
    }
}
