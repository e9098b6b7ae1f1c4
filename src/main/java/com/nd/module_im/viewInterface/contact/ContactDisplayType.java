package com.nd.module_im.viewInterface.contact;

/**
 * Where contact items and title menus show: the conversation list.
 */
public enum ContactDisplayType {
    RECENTLIST
}
