// Stand-in for the maker's organisation SDK (com.nd.social3.org), which no registry serves: a user's place in a node.
package com.nd.social3.org;

public class NodeItem {
    private long nodeId;
    private String nodeName;

    public long getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }
}
