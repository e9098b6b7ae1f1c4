/*
 * Looks up IM groups through the group SDK. A single group comes from the local cache, with a
 * network fetch when forced or missing. The user's own list comes from local storage or, when that
 * is empty, from paging the network. Members are read from the local database. Failures from the
 * network list call are rethrown as DaoException with code 1000.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service.im;

import android.util.Log;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;

public class GroupService implements IGroupService {
    private static final String TAG = "GroupService";
    @Override
    public Group getGroup(long groupId, boolean fromNetwork) {
        // A group id of 0 is treated as absent, and null is returned without any lookup.
        if (0 == groupId) {
            Log.i(TAG, "Get group null, groupId is 0");
            return null;
        }

        Group group = MyGroups.getInstance().getLocalGroupByGid(groupId);
        // The network is queried when forced or on a cache miss. If that fetch throws, the error
        // is only logged and the cached value (possibly null) is returned.
        if (fromNetwork || null == group) {
            try {
                Log.d(TAG, "Get group from net, groupId: " + groupId);
                group = MyGroups.getInstance().getMyGroupFromNetAndSaveLocal(groupId);
            } catch (Exception e) {
                Log.e(TAG, "Get group from net ans save local error, ", e);
            }
        }
        return group;
    }

    @Override
    public Group getGroup(long groupId) {
        // Defaults to the cached copy, going to the network only on a miss.
        return getGroup(groupId, false);
    }

    @Override
    public List<Group> getMyGroup() throws DaoException {
        List<Group> groups = MyGroups.getInstance().getGroupList();
        // Only a null or empty local list triggers network paging; otherwise the local list is
        // returned as is.
        if (null == groups || groups.size() <= 0) {
            final int pageIndex = 0;
            final int pageSize = 100;
            List<Group> allGroup = new ArrayList<>();
            // start is an item offset that grows by pageSize. With 250 groups, calls at 0, 100 and
            // 200 return 100, 100 and 50, and the short third page stops the loop. With exactly
            // 200, a third call returns 0 items and stops. A DaoException ends the method and
            // discards pages already gathered.
            int start = pageIndex;
            // Page through the network list until a page comes back short
            while (true) {
                List<Group> list = getMyGroupNetwork(start, pageSize);
                if (null != list) {
                    allGroup.addAll(list);
                    if (list.size() < pageSize) {
                        break;
                    } else {
                        start += pageSize;
                    }
                } else {
                    break;
                }
            }
            groups = allGroup;
        }
        return groups;
    }

    @Override
    public List<Group> getMyGroup(int[] tags) throws DaoException {
        List<Group> list = new ArrayList<>();
        // Null or empty tags return an empty list without fetching any groups.
        if (tags != null && tags.length > 0) {
            List<Group> groups = getMyGroup();
            if (null != groups && groups.size() > 0) {
                for (Group group : groups) {
                    for (int tag1 : tags) {
                        if (tag1 == group.getTag()) {
                            list.add(group);
                            // Stopping at the first match adds each group once, even if tags
                            // repeats a value.
                            break;
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public List<Group> getMyGroupNetwork(int start, int pageSize) throws DaoException {
        GroupOperator operator = GroupFactory.getDefaultOperator();
        try {
            return operator.netGetGroupList(start, pageSize);
        } catch (GroupException e) {
            // GroupException is wrapped with code 1000 and its message only.
            throw new DaoException(1000, e.getMessage());
        }
    }

    @Override
    public GroupMember getGroupMember(long groupId, String uri) throws DaoException {
        GroupOperator operator = GroupFactory.getGroupOperator(groupId);
        // Reads the member from the local database and makes no network request.
        return operator.dbGetGroupMemberByUri(groupId, uri);
    }
}
