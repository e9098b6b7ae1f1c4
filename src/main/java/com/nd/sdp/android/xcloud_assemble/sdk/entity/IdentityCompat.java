/*
 * A role whose code getter returns lower case, e.g. "Teacher" gives "teacher". Equality still
 * compares the stored code as it was given.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity;

/**
 * 兼容上层系统，角色编码以小写形式返回
 */
public class IdentityCompat extends Identity {
    /**
     * @param identityCode 角色编码
     * @param identityName 角色名称
     */
    public IdentityCompat(String identityCode, String identityName) {
        super(identityCode, identityName);
    }

    @Override
    public String getIdentityCode() {
        // Throws NullPointerException when the code is null.
        return super.getIdentityCode().toLowerCase();
    }
}
