// Stand-in for the maker's organisation SDK (com.nd.social3.org), which no registry serves: a user's place in a node.
package com.nd.social3.org;

public class NodeItem {
    private long nodeId;
    private String nodeName;
    private String nodeType;

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    /** The kind of node: "ORG" for the organisation itself, else a department. */
    public String getNodeType() {
        return nodeType;
    }
}
