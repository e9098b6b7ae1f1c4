// Stand-in for the maker's organisation SDK (com.nd.social3.org), which no registry serves: a node of the tree.
package com.nd.social3.org;

public class NodeInfo {
    private long nodeId;
    private String typeCode;
    private String nodeAlias;
    private String nodeName;

    public long getNodeId() {
        return nodeId;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getNodeAlias() {
        return nodeAlias;
    }

    /** The kind of node ("ORG" for the organisation itself): its type code. */
    public String getNodeType() {
        return typeCode;
    }

    public String getNodeName() {
        return nodeName;
    }
}
