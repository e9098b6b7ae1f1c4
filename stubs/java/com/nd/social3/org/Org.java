// Stand-in for the maker's organisation SDK (com.nd.social3.org), whose server can't be had: its users are the app's
// organisation users as the account SDK (com.nd.uc.account) gets them for the signed-in user (none for a guest),
// also those of its root node (0); this program has no organisation tree, so no other node exists.
package com.nd.social3.org;

import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.net.OrgApiRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Org {

    private static final IOrgManager MANAGER = new IOrgManager() {
        @Override
        public UserInfo getUserInfo(long orgId, long uid) {
            return getUserInfo(uid);
        }

        @Override
        public UserInfo getUserInfo(long uid) {
            try {
                ICurrentUser signedIn = NdUc.getIAuthenticationManager().getCurrentUser();
                User user = signedIn == null || !ICurrentUser.ACCOUNT_TYPE_ORG.equals(signedIn.getAccountType())
                        ? null : NdUc.getIOrgManager().getUserInfo(uid, null);
                return user == null ? null : new UserInfo(user);
            } catch (NdUcSdkException | RuntimeException e) {
                // no such user, or the account SDK is not set up
                return null;
            }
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
                User me = NdUc.getIOrgManager().getUserInfo(current.getCurrentUserId(), null);
                if (me == null) {
                    return found;
                }
                for (User user : new OrgApiRepository().getUserInfosWithinNode(me.getOrgId(), nodeId, start, pageSize,
                        Collections.<String, Object>singletonMap("force_net", true))) {
                    UserInfo info = new UserInfo(user);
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
                UserInfo user = getUserInfo(uid);
                if (user != null) {
                    users.add(user);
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

    public static IOrgManager getIOrgManager() {
        return MANAGER;
    }
}
