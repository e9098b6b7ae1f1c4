// Stand-in for the maker's account SDK (com.nd.smartcan.accountclient): an organisation, with the members that the
// app's code calls. The sign-in stand-in keeps no organisations on a server: this holds the id and the local mark.
package com.nd.smartcan.accountclient.core;

public class Organization {
    private long orgId;
    private boolean local;
    private String orgName;

    public long getOrgId() { return orgId; }
    public void setOrgId(long orgId) { this.orgId = orgId; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public boolean isLocal() { return local; }
    public void setLocal(boolean local) { this.local = local; }
}
