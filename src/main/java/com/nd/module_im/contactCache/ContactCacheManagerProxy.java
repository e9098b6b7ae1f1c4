package com.nd.module_im.contactCache;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import rx.Observable;

/**
 * The IM pages' way to the contact cache: a contact of a kind by its id, and its display name.
 */
public final class ContactCacheManagerProxy {
    private static final ContactCacheManagerProxy INSTANCE = new ContactCacheManagerProxy();

    private ContactCacheManagerProxy() {
    }

    public static ContactCacheManagerProxy getInstance() {
        return INSTANCE;
    }

    public Object getContact(ContactCacheType type, String id) {
        return ContactCacheManager.getInstance().getContact(type, id);
    }

    public Observable<CharSequence> getDisplayName(ContactCacheType type, String id) {
        return ContactCacheManager.getInstance().getDisplayName(type, id);
    }

    /** The display name as the contact cache's name value. */
    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String id) {
        return getDisplayName(type, id).map(NameValue::fromValue);
    }

    /** The name; an empty one when it is not known (the caller shows the id): a group's from the user's groups. */
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String id) {
        if (type == ContactCacheType.GROUP) {
            Group group = MyGroups.getInstance().getLocalGroupByGid(StringUtils.getLong(id));
            return Observable.<CharSequence>just(group == null || group.getGroupName() == null ? "" : group.getGroupName());
        }
        return getDisplayName(type, id);
    }
}
