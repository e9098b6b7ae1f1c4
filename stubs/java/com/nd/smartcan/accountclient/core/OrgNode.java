// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): the organisation node of a user.
package com.nd.smartcan.accountclient.core;

public class OrgNode {
    private long orgId;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
