// Stand-in for the maker's role-based access SDK (com.nd.social.rbac), whose server can't be had:
// the access state of a component, and the resources that it grants when access control is on.
package com.nd.social.rbac.bean;

import java.util.Set;

public class RbacResult {
    public static final int CODE_DISABLE = 0;
    public static final int CODE_ENABLE = 1;
    public static final int CODE_GUEST = 2;

    private final int mResultCode;
    private final Set<String> mResultResources;

    public RbacResult(int resultCode, Set<String> resultResources) {
        mResultCode = resultCode;
        mResultResources = resultResources;
    }

    public static boolean isGuest(int code) {
        return code == CODE_GUEST;
    }

    public static boolean isEnable(int code) {
        return code == CODE_ENABLE;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public Set<String> getResultResources() {
        return mResultResources;
    }
}
