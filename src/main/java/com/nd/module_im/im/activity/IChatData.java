package com.nd.module_im.im.activity;

/**
 * A chat page's data: the id of the chat that it shows.
 */
public interface IChatData {
    String getChatID();
}
