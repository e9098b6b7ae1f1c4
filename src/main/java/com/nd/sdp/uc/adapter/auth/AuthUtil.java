/*
 * Converts errors between the org and UC SDKs and the account client's AccountException,
 * ResourceException and DaoException. Where no source status exists, it uses status -1. It also
 * copies org and UC user beans onto the account client's User, and maps integer codes to SMSOpType
 * values.
 */
package com.nd.sdp.uc.adapter.auth;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.uc.account.NdUcSdkException;

import java.util.Map;

public class AuthUtil {

    /**
     * Message of the exception thrown by every unsupported DAO method in this package.
     */
    private static final String MSG_UNSUPPORTED_OPERATION_EXCEPTION = "UC新认证SDK不支持该方法";

    public static UnsupportedOperationException newUnsupportedOperationException() {
        return new UnsupportedOperationException(MSG_UNSUPPORTED_OPERATION_EXCEPTION);
    }

    /**
     * A null exception gives status -1 with no extra info. Otherwise the extra info carries the
     * exception's simple class name and message.
     */
    public static AccountException newAccountException(Exception e) {
        ExtraErrorInfo extraErrorInfo = null;
        if (e != null) {
            extraErrorInfo = new ExtraErrorInfo(e.getClass().getSimpleName(), e.getMessage(), null, null, null, null);
        }
        return new AccountException(new Status(-1), extraErrorInfo);
    }

    public static ResourceException newResourceException() {
        ResourceException e = new ResourceException(new Status(-1));
        return e;
    }

    /**
     * Returns the exception rather than throwing it, so the caller must throw it. If the cause is
     * a ResourceException, that same object is returned. Otherwise a new one is built with a null
     * status and the SDK message in its extra info.
     */
    public static ResourceException throwResourceException(NdUcSdkException uce) {
        Throwable cause = uce.getCause();
        ResourceException e;
        if (cause instanceof ResourceException) {
            e = (ResourceException) cause;
        } else {
            e = new ResourceException(null);
            ExtraErrorInfo errorInfo = new ExtraErrorInfo("", uce.getMessage(), "", "", "", null);
            e.setExtraErrorInfo(errorInfo);
        }
        return e;
    }

    /**
     * A ResourceException cause gives its status and extra info to the new AccountException. Any
     * other cause gives status -1, with the SDK exception's simple class name and message.
     */
    public static AccountException throwAccountException(NdUcSdkException uce) {
        Throwable cause = uce.getCause();
        AccountException accountException;
        if (cause instanceof ResourceException) {
            ResourceException e = (ResourceException) cause;
            accountException = new AccountException(e.getStatus(), e.getExtraErrorInfo());
        } else {
            ExtraErrorInfo errorInfo = new ExtraErrorInfo(uce.getClass().getSimpleName(), uce.getMessage(), null, null, null, null);
            accountException = new AccountException(new Status(-1), errorInfo);
        }
        return accountException;
    }

    public static AccountException convertAccountException(ResourceException e) {
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }

    public static AccountException convertAccountException(DaoException e) {
        return new AccountException(e.getStatus(), e.getExtraErrorInfo());
    }

    /**
     * Copies the DAO exception's status and extra info onto a new ResourceException.
     */
    public static ResourceException convertResourceException(DaoException e) {
        ResourceException newE = new ResourceException(e.getStatus());
        newE.setExtraErrorInfo(e.getExtraErrorInfo());
        return newE;
    }

    public static AccountException convertAccountException(OrgException e) {
        // The error name is always the fixed text "OrgException", whatever the subclass, and the
        // status is -1.
        ExtraErrorInfo errorInfo = new ExtraErrorInfo("OrgException",
                e.getMessage(),
                null,
                null,
                null,
                null);
        return new AccountException(new Status(-1), errorInfo);
    }

    /**
     * Fills the given User, or a new one when it is null. A null info returns the user argument
     * unchanged, which may itself be null. Fields are written over the existing values, but the
     * map entries are only added.
     */
    public static User convertOrgUserToUcUser(UserInfo info, User user) {
        if (info != null) {
            if (user == null) {
                user = new User();
            }
            user.setUid(info.getUid());
            user.setNickName(info.getNickName());
            user.setNickNameShort(info.getNicknamePy());
            user.setNickNameFull(info.getNickNamePinyin());
            user.setMobile(info.getMobile());
            user.setEmail(info.getEmail());
            user.setIsbindMobile(info.getMobileStatus());
            user.setIsbindEmail(info.getEmailStatus());

            Map<String, Object> orgExInfo = user.getOrgExInfo();

            if (info.getExtInfo() != null && !info.getExtInfo().isEmpty()) {
                // Every extension entry goes into the org extension info first. The "realm" entry,
                // if it is a non-empty map, is also copied into the realm extension info. A
                // "realm" value that is not a map fails the cast with ClassCastException.
                orgExInfo.putAll(info.getExtInfo());

                Map<String, Object> realmInfo = (Map<String, Object>) info.getExtInfo().get("realm");
                if (realmInfo != null && !realmInfo.isEmpty()) {
                    user.getRealmExInfo().putAll(realmInfo);
                }
            }

            // Only the first node item supplies node_id and node_name; any further items are
            // ignored.
            if (info.getNodeItems() != null && !info.getNodeItems().isEmpty()) {
                orgExInfo.put("node_id", info.getNodeItems().get(0).getNodeId());
                orgExInfo.put("node_name", info.getNodeItems().get(0).getNodeName());
            }

            // Null values are skipped, so the user's earlier entries under these keys are kept
            // rather than cleared.
            mapPutNotEmpty(orgExInfo, "real_name", info.getRealName());
            mapPutNotEmpty(orgExInfo, "real_name_short", info.getRealNamePy());
            mapPutNotEmpty(orgExInfo, "real_name_full", info.getRealNamePinyin());
            mapPutNotEmpty(orgExInfo, "org_user_code", info.getOrgUserCode());
            mapPutNotEmpty(orgExInfo, "org_id", info.getOrgId()); // 机构编号
            mapPutNotEmpty(orgExInfo, "org_name", info.getOrgCode());
        }
        return user;
    }

    /**
     * Same mapping for the UC account bean. It also stores org_full_name, and it casts the node
     * items to the UC NodeItem type.
     */
    public static User convertOrgUserToUcUser(com.nd.uc.account.bean.User info, User user) {
        if (info != null) {
            if (user == null) {
                user = new User();
            }
            user.setUid(info.getUid());
            user.setNickName(info.getNickName());
            user.setNickNameShort(info.getNicknamePy());
            user.setNickNameFull(info.getNickNamePinyin());
            user.setMobile(info.getMobile());
            user.setEmail(info.getEmail());
            user.setIsbindMobile(info.getMobileStatus());
            user.setIsbindEmail(info.getEmailStatus());

            Map<String, Object> orgExInfo = user.getOrgExInfo();

            if (info.getExtInfo() != null && !info.getExtInfo().isEmpty()) {
                orgExInfo.putAll(info.getExtInfo());

                Map<String, Object> realmInfo = (Map<String, Object>) info.getExtInfo().get("realm");
                if (realmInfo != null && !realmInfo.isEmpty()) {
                    user.getRealmExInfo().putAll(realmInfo);
                }
            }

            if (info.getNodeItems() != null && !info.getNodeItems().isEmpty()) {
                orgExInfo.put("node_id", ((com.nd.uc.account.bean.NodeItem) info.getNodeItems().get(0)).getNodeId());
                orgExInfo.put("node_name", ((com.nd.uc.account.bean.NodeItem) info.getNodeItems().get(0)).getNodeName());
            }

            mapPutNotEmpty(orgExInfo, "real_name", info.getRealName());
            mapPutNotEmpty(orgExInfo, "real_name_short", info.getRealNamePy());
            mapPutNotEmpty(orgExInfo, "real_name_full", info.getRealNamePinyin());
            mapPutNotEmpty(orgExInfo, "org_user_code", info.getOrgUserCode());
            mapPutNotEmpty(orgExInfo, "org_id", info.getOrgId()); // 机构编号
            mapPutNotEmpty(orgExInfo, "org_name", info.getOrgCode());
            mapPutNotEmpty(orgExInfo, "org_full_name", info.getOrgName());
        }
        return user;
    }

    /**
     * Skips a null map, an empty key or a null value. An empty string value is still stored,
     * because only the key is checked with isEmpty.
     */
    private static void mapPutNotEmpty(Map<String, Object> map, String key, Object value) {
        if (map != null && !TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }

    /**
     * Codes 1 to 6 map in order to the listed types. Any other code, such as 0 or 7, falls back to
     * REGISTER, the same as 6.
     */
    public static SMSOpType convertOldSMSOpType(int i) {
        SMSOpType opType = null;
        switch (i) {
            case 1:
                opType = SMSOpType.RESETPWD;
                break;
            case 2:
                opType = SMSOpType.UPDATEMOBILE;
                break;
            case 3:
                opType = SMSOpType.SMSLOGIN;
                break;
            case 4:
                opType = SMSOpType.RESETPWDBYSECURITY;
                break;
            case 5:
                opType = SMSOpType.VERIFYNEWMOBILE;
                break;
            case 6:
                opType = SMSOpType.REGISTER;
                break;
            default:
                opType = SMSOpType.REGISTER;
                break;
        }
        return opType;
    }

}
