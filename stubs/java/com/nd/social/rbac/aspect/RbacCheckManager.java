// Stand-in for the maker's role-based access SDK (com.nd.social.rbac), whose server can't be had: updating a
// component's access rules asks nothing, since access control is off (RbacManager).
package com.nd.social.rbac.aspect;

public final class RbacCheckManager {
    private static final RbacCheckManager INSTANCE = new RbacCheckManager();

    private RbacCheckManager() {
    }

    public static RbacCheckManager instance() {
        return INSTANCE;
    }

    public void updateRbac(String componentId) {
    }

    /** Access control is off: there are no rules to fetch, and the listener hears so at once. */
    public void updateRbac(String componentId, int scope, String bizType,
                           com.nd.social.rbac.manager.RabcGetResourceListener listener) {
        listener.onGetResourceSuccess(new java.util.HashSet<>());
    }

    public boolean isNeedRbacCheck() {
        return false;
    }

    /** With access control off, every resource is allowed. */
    public boolean hasRbac(String componentId, String resourceCode, int scope, String bizType) {
        return true;
    }
}
