// Stand-in for the maker's common-resource department helper (not served by any registry): the organisation SDK
// is a stand-in, so a user belongs to no department node.
package com.nd.sdp.cq.commonres.dept;

import com.nd.social3.org.NodeInfo;

import java.util.ArrayList;
import java.util.List;

public final class DeptHelper {
    private DeptHelper() {
    }

    public static List<NodeInfo> getOrgNodeItemInfo(long uid) {
        return new ArrayList<>();
    }
}
