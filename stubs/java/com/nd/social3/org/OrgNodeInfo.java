// Stand-in for the maker's organisation SDK (com.nd.social3.org), which no registry serves: a node of the
// organisation with its extra fields (its node code among them).
package com.nd.social3.org;

import java.util.Map;

public class OrgNodeInfo {
    private Map<String, Object> extInfo;

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }
}
