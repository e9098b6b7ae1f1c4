/*
 * Keeps the signed-in user's organisation, person, company, department and permission details in
 * the cloud preference store under fixed keys, and exposes static getters that read them back,
 * defaulting to an empty string or false. syncCloudUserInfo copies a UserRule into the store, sets
 * the stored "exit" flag and an in-memory success flag, then notifies CloudPersonInfoBz; clear
 * blanks every key. The stored exit flag and the static mUserInfoIsSuccess are separate: the
 * static one starts false whenever the class is loaded, and only syncCloudUserInfo sets it true.
 */
package com.erp.service.userapi;

import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.entity.UserRule;
import com.erp.service.util.CloudPreferenceUtil;

public class BrameTraUserManager {
    /**
     * Set true only by a successful syncCloudUserInfo and reset by clear; it is never read back
     * from the preference store, so after the class is loaded again it is false even when the
     * stored exit flag is true.
     */
    private static boolean mUserInfoIsSuccess = false;

    /**
     * 组织ID的键名称
     */
    private static final String KEY_UC_OID = "UcOid";
    /**
     * 组织下用户ID的键名称
     */
    private static final String KEY_UC_ID = "UcUid";
    /**
     * 人ID的键名称
     */
    private static final String KEY_PERSONID = "PersonId";
    /**
     * 公司ID的键名称
     */
    private static final String KEY_COMID = "ComId";
    /**
     * 部门ID的键名称
     */
    private static final String KEY_DEPID = "DeptId";
    /**
     * 节点（岗位）ID的键名称
     */
    private static final String KEY_NODEID = "NodeId";
    /**
     * 员工名称的键名称
     */
    private static final String KEY_PERSON_NAME = "PersonName";
    /**
     * 公司名称的键名称
     */
    private static final String KEY_COM_NAME = "ComName";
    /**
     * 部门名称的键名称
     */
    private static final String KEY_DEP_NAME = "DeptName";
    /**
     * 是否是管理员的键名称
     */
    private static final String KEY_IS_ADMIN = "IsAdmin";
    /**
     * 用户在该部门的权限
     */
    private static final String KEY_DEPTRULES = "DeptRules";
    /**
     * M号的键名称
     */
    private static final String KEY_MNO = "MNo";
    /**
     * verow的键名称
     */
    private static final String KEY_PERSONCODE = "PersonCode";
    /**
     * 是否获取完用户信息的键名称
     */
    private static final String KEY_EXIT = "exit";


    /**
     * Does nothing for a null rule. Each text field is written as "" + value, so a null getter
     * result is stored as the text "null" rather than as an empty string, and non-string values
     * are stored as their string form.
     */
    public static void syncCloudUserInfo(UserRule userRule) {
        if (userRule != null) {
            CloudPreferenceUtil.putString(KEY_UC_OID, "" + userRule.getUcOid());
            CloudPreferenceUtil.putString(KEY_UC_ID, "" + userRule.getUcUid());

            CloudPreferenceUtil.putString(KEY_PERSONID, "" + userRule.getPersonId());

            CloudPreferenceUtil.putString(KEY_COMID, "" + userRule.getComId());
            CloudPreferenceUtil.putString(KEY_DEPID, "" + userRule.getDeptId());
            CloudPreferenceUtil.putString(KEY_NODEID, "" + userRule.getNodeId());

            CloudPreferenceUtil.putString(KEY_PERSON_NAME, "" + userRule.getPersonName());
            CloudPreferenceUtil.putString(KEY_COM_NAME, "" + userRule.getComName());
            CloudPreferenceUtil.putString(KEY_DEP_NAME, "" + userRule.getDeptName());

            CloudPreferenceUtil.putBoolean(KEY_IS_ADMIN, userRule.isIsAdmin());

            CloudPreferenceUtil.putString(KEY_DEPTRULES, "" + userRule.getDeptRules());
            CloudPreferenceUtil.putString(KEY_MNO, "" + userRule.getMNo());

            CloudPreferenceUtil.putString(KEY_PERSONCODE, "" + userRule.getPersonCode());

            // Written only after every field has been stored; CloudUserEvent and UcUserEvent read
            // this flag as the sign that user info is ready.
            CloudPreferenceUtil.putBoolean(KEY_EXIT, true);

            mUserInfoIsSuccess = true;

            // Called only after both the stored flag and the static flag are set.
            CloudPersonInfoBz.userIsSuccess();
        }
    }

    /**
     * Overwrites each key with "" (false for the two boolean keys) rather than removing it, so the
     * getters then return the same values as for a store that was never synced. CloudPersonInfoBz
     * is not notified.
     */
    public static void clear() {
        mUserInfoIsSuccess = false;

        CloudPreferenceUtil.putString(KEY_UC_OID, "");
        CloudPreferenceUtil.putString(KEY_UC_ID, "");

        CloudPreferenceUtil.putString(KEY_PERSONID, "");

        CloudPreferenceUtil.putString(KEY_COMID, "");
        CloudPreferenceUtil.putString(KEY_DEPID, "");
        CloudPreferenceUtil.putString(KEY_NODEID, "");

        CloudPreferenceUtil.putString(KEY_PERSON_NAME, "");
        CloudPreferenceUtil.putString(KEY_COM_NAME, "");
        CloudPreferenceUtil.putString(KEY_DEP_NAME, "");

        CloudPreferenceUtil.putBoolean(KEY_IS_ADMIN, false);

        CloudPreferenceUtil.putString(KEY_DEPTRULES, "");
        CloudPreferenceUtil.putString(KEY_MNO, "");

        CloudPreferenceUtil.putString(KEY_PERSONCODE, "");

        CloudPreferenceUtil.putBoolean(KEY_EXIT, false);
    }

    /**
     * Reflects only syncs made since the class was loaded; getExit reads the stored flag instead.
     */
    public static boolean isUserInfoIsSuccess() {
        return mUserInfoIsSuccess;
    }

    public static String getUcOid() {
        return CloudPreferenceUtil.getString(KEY_UC_OID, "");
    }

    public static String getUcUid() {
        return CloudPreferenceUtil.getString(KEY_UC_ID, "");
    }

    public static String getPersonId() {
        return CloudPreferenceUtil.getString(KEY_PERSONID, "");
    }

    public static String getComId() {
        return CloudPreferenceUtil.getString(KEY_COMID, "");
    }

    public static String getDeptId() {
        return CloudPreferenceUtil.getString(KEY_DEPID, "");
    }

    public static String getNodeId() {
        return CloudPreferenceUtil.getString(KEY_NODEID, "");
    }

    public static String getPersonName() {
        return CloudPreferenceUtil.getString(KEY_PERSON_NAME, "");
    }

    public static String getComName() {
        return CloudPreferenceUtil.getString(KEY_COM_NAME, "");
    }

    public static String getDeptName() {
        return CloudPreferenceUtil.getString(KEY_DEP_NAME, "");
    }

    public static boolean isIsAdmin() {
        return CloudPreferenceUtil.getBoolean(KEY_IS_ADMIN, false);
    }

    public static String getDeptRules() {
        return CloudPreferenceUtil.getString(KEY_DEPTRULES, "");
    }

    public static String getMNo() {
        return CloudPreferenceUtil.getString(KEY_MNO, "");
    }

    public static String getPersonCode() {
        return CloudPreferenceUtil.getString(KEY_PERSONCODE, "");
    }

    /**
     * True from a syncCloudUserInfo with a non-null rule until the next clear.
     */
    public static boolean getExit() {
        return CloudPreferenceUtil.getBoolean(KEY_EXIT, false);
    }


}
