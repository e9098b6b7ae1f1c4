/*
 * A user role, pairing a role code with a display name.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.entity;

import java.util.Objects;

/**
 * 用户角色
 */
public class Identity {
    //角色编码
    private String identityCode;
    //角色名称
    private String identityName;

    public Identity(String identityCode, String identityName) {
        this.identityCode = identityCode;
        this.identityName = identityName;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getIdentityName() {
        return identityName;
    }

    /**
     * Equality compares only the stored code, so two roles with the same code but different names
     * are equal. The getClass check keeps an Identity from equaling an IdentityCompat.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Identity identity = (Identity) o;
        return Objects.equals(identityCode, identity.identityCode);
    }

    /**
     * Hashes the code alone to stay consistent with equals.
     */
    @Override
    public int hashCode() {

        return Objects.hash(identityCode);
    }
}
