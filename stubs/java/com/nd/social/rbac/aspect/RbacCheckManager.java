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
}
