package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.ContactCacheType;

/**
 * A contact's new display name: its kind, its key and the name.
 */
public class NameChageObj {
    public final ContactCacheType type;
    public final String key;
    public final String name;

    public NameChageObj(ContactCacheType type, String key, String name) {
        this.type = type;
        this.key = key;
        this.name = name;
    }
}
