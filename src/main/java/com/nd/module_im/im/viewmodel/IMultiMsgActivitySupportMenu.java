package com.nd.module_im.im.viewmodel;

/**
 * Tells whether the page of several messages shows its menu.
 */
public interface IMultiMsgActivitySupportMenu {
    boolean enableMultMsgActivityMenu();
}
