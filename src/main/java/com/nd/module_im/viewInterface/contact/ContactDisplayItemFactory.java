package com.nd.module_im.viewInterface.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact items of a place. The first commit holds no IContactDisplayItem, so each place has none.
 */
public final class ContactDisplayItemFactory {
    private static final ContactDisplayItemFactory INSTANCE = new ContactDisplayItemFactory();

    private ContactDisplayItemFactory() {
    }

    public static ContactDisplayItemFactory getInstance() {
        return INSTANCE;
    }

    public List<IContactDisplayItem> getDisplayItems(ContactDisplayType type) {
        return new ArrayList<>();
    }
}
