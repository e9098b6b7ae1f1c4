package com.nd.module_im.im.selectmsg;

/**
 * A chat page that picks messages rather than chats: leaving it does not start the app again.
 */
public interface IMsgSelector {
}
