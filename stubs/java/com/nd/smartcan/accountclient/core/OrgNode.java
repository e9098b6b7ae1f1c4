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

    private long nodeId;
    private String nodeName;

    /** The user's department node and its name. */
    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
