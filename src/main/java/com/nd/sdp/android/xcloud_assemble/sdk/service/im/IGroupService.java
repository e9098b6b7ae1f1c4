/*
 * Contract for group lookups used by XServiceFactory. Callers can force a network fetch, filter
 * their own groups by tag, page the network list, or read a member.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service.im;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

public interface IGroupService {

    Group getGroup(long groupId);
    Group getGroup(long groupId, boolean fromNetwork);
    List<Group> getMyGroup() throws DaoException;
    List<Group> getMyGroup(int[] types) throws DaoException;
    /**
     * GroupService treats the first argument as an item offset advanced by pageSize, not as a page
     * number.
     */
    List<Group> getMyGroupNetwork(int pageIndex, int pageSize) throws DaoException;

    GroupMember getGroupMember(long gid, String uri) throws DaoException;
}
