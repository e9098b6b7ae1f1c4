package com.nd.module_im.sysMsg;

/**
 * The actions that a system message offers in the chat (such as an invitation's Agree and Refuse).
 */
public interface ISysMsgActionPresenter {
    /** Shows the actions that the message offers. */
    void start();

    void agree();

    void refuse();
}
