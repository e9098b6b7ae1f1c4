package com.nd.module_im.viewInterface.contact;

import com.nd.android.im.extend.im.recent_contact.IContactItem;

/**
 * A contact item that the IM pages show in a row of shortcuts (friends, groups, …): the IM host's contact item.
 */
public interface IContactDisplayItem extends IContactItem {
}
