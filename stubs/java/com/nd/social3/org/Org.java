// Stand-in for the maker's organisation SDK (com.nd.social3.org), whose server can't be had: this program has
// no organisation tree, so no node exists; the users of the signed-in user's organisation (its root, node 0) and a
// list of users by uid come from the account SDK (com.nd.uc.account), which asks the UC server.
package com.nd.social3.org;

import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.net.OrgApiRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
                                                  int pageSize) throws OrgException {
            List<UserInfo> found = new ArrayList<>();
            ICurrentUser current = NdUc.getIAuthenticationManager().getCurrentUser();
            if (current == null) {
                return found;
            }
            try {
                long orgId = NdUc.getIOrgManager().getUserInfo(current.getCurrentUserId(), null).getOrgId();
                for (User user : new OrgApiRepository().getUserInfosWithinNode(orgId, nodeId, start, pageSize,
                        Collections.<String, Object>singletonMap("force_net", true))) {
                    UserInfo info = userInfo(user);
                    if (keyWord == null || info.getDisplayName().contains(keyWord)) {
                        found.add(info);
                    }
                }
            } catch (NdUcSdkException e) {
                throw new OrgException(e.getMessage());
            }
            return found;
        }

        /** The users that the UC server knows in the user's organisation; the others are left out. */
        @Override
        public List<UserInfo> getUserInfos(List<Long> uids) {
            List<UserInfo> users = new ArrayList<>();
            for (Long uid : uids) {
                try {
                    users.add(userInfo(NdUc.getIOrgManager().getUserInfo(uid, null)));
                } catch (NdUcSdkException e) {
                    // not a user of the organisation
                }
            }
            return users;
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

    private static UserInfo userInfo(User user) {
        UserInfo info = new UserInfo();
        info.setUid(user.getUid());
        info.setNickName(user.getNickName());
        info.setRealName(user.getRealName());
        info.setOrgUserCode(user.getOrgUserCode());
        info.setOrgId(user.getOrgId());
        info.setExtInfo(user.getExtInfo() == null ? new HashMap<String, Object>() : user.getExtInfo());
        return info;
    }

    public static IOrgManager getIOrgManager() {
        return MANAGER;
    }
}
