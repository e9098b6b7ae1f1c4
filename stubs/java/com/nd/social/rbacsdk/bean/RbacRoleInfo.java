// Stand-in for the maker's role-based access SDK (com.nd.social.rbacsdk): a role of the user, by its code.
package com.nd.social.rbacsdk.bean;

public class RbacRoleInfo {
    private String code;
    private String name;

    public RbacRoleInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
