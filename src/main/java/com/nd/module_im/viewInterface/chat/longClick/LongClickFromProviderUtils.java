package com.nd.module_im.viewInterface.chat.longClick;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.contact.ContactTypeManager;
import com.nd.android.coresdk.contact.interfaces.IContactType;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * The sub type of a chat that the components' menu providers are told: for a person's chat the IM core's contact
 * type of the uri (0 for a plain user), for a group's chat the group's tag.
 */
public final class LongClickFromProviderUtils {
    private LongClickFromProviderUtils() {
    }

    public static int getSubTypeWhenEntityTypeP2P(String uri) {
        IContactType type = Instance.get(ContactTypeManager.class).getTypeByUri(uri);
        return type == null ? 0 : type.getType();
    }

    public static int getSubTypeWhenEntityTypeGroup(String gid) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(StringUtils.getLong(gid));
        return group == null ? 0 : group.getTag();
    }
}
