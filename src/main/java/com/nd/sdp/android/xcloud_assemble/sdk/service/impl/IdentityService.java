/*
 * Reports the current user's identity and stores the child a parent has selected. The identity is
 * fetched synchronously through an app-factory event and read from the first responder's map;
 * errors or no responders give an Identity with empty code and name. The selected child id is kept
 * in shared preferences under a key tied to the current user id.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service.impl;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Identity;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.IdentityCompat;
import com.nd.sdp.android.xcloud_assemble.sdk.service.IIdentityGuardianService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.IIdentityService;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XAppFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

/**
 * 身份相关服务类
 */

public class IdentityService implements IIdentityService, IIdentityGuardianService {

    /**
     * Name of the app-factory event whose handler supplies the current identity.
     */
    private static final String EVENT_QUERY_CURRENT_IDENTITY = "EVENT_QUERY_CURRENT_IDENTITY";

    private Context mContext;
    private SharedPreferencesUtil mSp;

    public IdentityService() {
        // Requires the app factory to be initialised before this service is created.
        mContext = AppFactory.instance().getApfConfig().context;
        mSp = new SharedPreferencesUtil(mContext);
    }

    /**
     * 获取当前用户身份类。
     *
     * @return 当前用户身份
     */
    @Override
    public Identity getCurrentUserIdentity() {
        String identityCode = "";
        String identityName = "";
        try {
            // Blocks until the handlers return; only the first result is used, so if several
            // handlers answer, the rest are ignored.
            MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(this.mContext, EVENT_QUERY_CURRENT_IDENTITY, null);
            if (result != null && result.length > 0) {
                MapScriptable identityMap = result[0];

                // A missing field becomes an empty string through the null-safe helper below.
                identityCode = toString(identityMap.get("identity_code"));
                identityName = toString(identityMap.get("identity_name"));
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers always get an Identity, possibly
            // with empty code and name.
            Log.e("Xue", "Get identity error. ", e);
        }

        return new Identity(identityCode, identityName);
    }

    /**
     * 获取用户身份类。
     *
     * @return 用户身份
     */
    @Deprecated
    @Override
    public Identity getCurrentUserIdentityClass() {
        Identity identity = getCurrentUserIdentity();
        // Copies code and name into the compatibility subtype; empty values from a failed lookup
        // carry over unchanged.
        return new IdentityCompat(identity.getIdentityCode(), identity.getIdentityName());
    }

    /**
     * 获取当前活动成员身份的子女id
     *
     * @return 子女id
     */
    @Override
    public String getChildIdCurrent() {
        // The key is scoped by current uid, so each signed-in user has a separate selected child.
        String key = "identity_child_member_id:" + XAppFactory.instance().getCurrentUid();
        return mSp.getString(key);
    }

    /**
     * 设置家长当前激活成员
     *
     * @param childId 子女id
     */
    @Override
    public void setChildId(String childId) {
        String key = "identity_child_member_id:" + XAppFactory.instance().getCurrentUid();
        // Writes under the same key that getChildIdCurrent reads.
        mSp.applyPutString(key, childId);
    }

    /**
     * Maps null to "" so identity fields are never null.
     */
    private String toString(Object obj) {
        if (obj == null) {
            return "";
        }

        return obj.toString();
    }
}
