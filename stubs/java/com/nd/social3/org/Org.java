// Stand-in for the maker's organisation SDK (com.nd.social3.org), whose server can't be had: this program has
// no organisation tree, so no user is found in one and no node exists.
package com.nd.social3.org;

import java.util.ArrayList;
import java.util.List;

public final class Org {

    private static final IOrgManager MANAGER = new IOrgManager() {
        @Override
        public UserInfo getUserInfo(long orgId, long uid) {
            return null;
        }

        @Override
        public UserInfo getUserInfo(long uid) {
            return null;
        }

        @Override
        public List<UserInfo> searchChildUserInfo(long nodeId, String keyWord, boolean includeSubNodes, int start,
                                                  int pageSize) {
            return new ArrayList<>();
        }

        @Override
        public List<UserInfo> getUserInfos(List<Long> uids) {
            return new ArrayList<>();
        }

        @Override
        public NodeInfo getNode(long nodeId) throws OrgException {
            throw new OrgException("no organisation node " + nodeId);
        }

        @Override
        public NodeInfo getSelectedOrgTypeNode() {
            return null;
        }

        @Override
        public List<List<NodeInfo>> getUserParentNodes(long uid) {
            return new ArrayList<>();
        }

        @Override
        public List<Long> getParentNodes(long nodeId) throws OrgException {
            throw new OrgException("no organisation node " + nodeId);
        }

        @Override
        public OrgNodeInfo getOrgNodeInfo(long rootId, long nodeId) throws OrgException {
            throw new OrgException("no organisation node " + nodeId);
        }
    };

    private Org() {
    }

    public static IOrgManager getIOrgManager() {
        return MANAGER;
    }
}
