/*
 * Stores per-user "new identity" and "new guardian" reminder flags in shared preferences. Each
 * flag key combines a fixed prefix, the caller's component identity and the current user id, so
 * flags are kept apart per user and per component. The getters return false until the matching
 * setter has stored a value.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service.impl;

import android.content.Context;

import com.nd.sdp.android.xcloud_assemble.sdk.service.IIdentityExtendService;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XAppFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

public class IdentityExtendService implements IIdentityExtendService {

    /**
     * Taken from the app factory config at construction, so the app factory must already be
     * initialised.
     */
    private Context mContext;
    private SharedPreferencesUtil mSp;

    public IdentityExtendService() {
        mContext = AppFactory.instance().getApfConfig().context;
        mSp = new SharedPreferencesUtil(mContext);
    }

    @Override
    public boolean needNewIdentityRemind(String componentIdentity) {
        // Example: identity "teacher" for user 1001 gives "identity_teacher_new_remind:1001"; a
        // null current uid becomes ":null" in the key.
        String key = "identity_" + componentIdentity + "_new_remind" + ":" + XAppFactory.instance().getCurrentUid();
        return mSp.getBoolean(key, false);
    }

    @Override
    public void setNewIdentityRemind(String componentIdentity, boolean bNewIdentity) {
        String key = "identity_" + componentIdentity + "_new_remind" + ":" + XAppFactory.instance().getCurrentUid();
        // Writes under exactly the key that needNewIdentityRemind reads, so the two must stay in
        // step.
        mSp.putBoolean(key, bNewIdentity);
    }

    @Override
    public boolean needNewGuardianRemind(String componentIdentity) {
        // The extra "guardian_" prefix keeps guardian reminders separate from identity reminders
        // for the same component.
        String key = "identity_guardian_" + componentIdentity + "_new_remind" + ":" + XAppFactory.instance().getCurrentUid();
        return mSp.getBoolean(key, false);
    }

    @Override
    public void setNewGuardianRemind(String componentIdentity, boolean bNewIdentity) {
        String key = "identity_guardian_" + componentIdentity + "_new_remind" + ":" + XAppFactory.instance().getCurrentUid();
        mSp.putBoolean(key, bNewIdentity);
    }
}
