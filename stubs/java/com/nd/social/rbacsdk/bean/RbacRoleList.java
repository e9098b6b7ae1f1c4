// Stand-in for the maker's role-based access SDK (com.nd.social.rbacsdk): the roles of the user.
package com.nd.social.rbacsdk.bean;

import java.util.ArrayList;
import java.util.List;

public class RbacRoleList {
    private final List<RbacRoleInfo> roleList;

    public RbacRoleList(List<RbacRoleInfo> roleList) {
        this.roleList = roleList == null ? new ArrayList<RbacRoleInfo>() : roleList;
    }

    public List<RbacRoleInfo> getRoleList() {
        return roleList;
    }

    public int getCount() {
        return roleList.size();
    }
}
