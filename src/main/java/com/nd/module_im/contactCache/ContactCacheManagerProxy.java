package com.nd.module_im.contactCache;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;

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
}
