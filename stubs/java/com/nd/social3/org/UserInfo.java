// Stand-in for the maker's organisation SDK (com.nd.social3.org), which no registry serves: a user and its nodes.
package com.nd.social3.org;

import java.util.List;

public class UserInfo {
    private List<NodeItem> nodeItems;

    public List<NodeItem> getNodeItems() {
        return nodeItems;
    }
}
