// Stand-in for the maker's organisation SDK (com.nd.social3.org), which no registry serves.
package com.nd.social3.org;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IOrgManager {
    UserInfo getUserInfo(long orgId, long uid) throws OrgException;

    /** The user in the current organisation. */
    UserInfo getUserInfo(long uid) throws OrgException, DaoException;

    NodeInfo getNode(long nodeId) throws OrgException, DaoException;

    /** The ids of a node's ancestors, nearest first. */
    List<Long> getParentNodes(long nodeId) throws OrgException, DaoException;

    /** The users under a node whose names hold the key word, a page of them from start. */
    List<UserInfo> searchChildUserInfo(long nodeId, String keyWord, boolean includeSubNodes, int start, int pageSize)
            throws OrgException;

    List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException;

    /** The organisation-type node the user works in now, or null. */
    NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException;

    /** Each path of nodes above the user in the tree. */
    List<List<NodeInfo>> getUserParentNodes(long uid) throws OrgException, DaoException;

    /** A node of the organisation under a root, with its extra fields. */
    OrgNodeInfo getOrgNodeInfo(long rootId, long nodeId) throws OrgException;
}
