/*
 * Finds a group by the numeric id in its key, trying the SDK's in-memory group cache, then locally
 * stored groups, then a network fetch that also saves the result locally.
 */
package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;

public class GroupProviderImpl implements IContactProvider<Group> {

    @Override
    public Group getContact(String key) throws ContactProviderException {
        long gid = Long.parseLong(key);
        Group result = GroupCacheManager.getInstance().getGroupById(gid);
        if (result == null) {
            result = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        }
        if (result == null) {
            try {
                result = _IMManager.instance.getMyGroups().getMyGroupFromNetAndSaveLocal(gid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Network errors are only printed; when every source misses, a ContactProviderException is
        // thrown, so callers never get null.
        if (result == null) {
            throw new ContactProviderException("get group is null");
        }
        return result;
    }
}
