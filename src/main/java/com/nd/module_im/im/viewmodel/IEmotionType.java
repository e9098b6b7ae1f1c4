package com.nd.module_im.im.viewmodel;

/**
 * Tells the emotions' type of a chat.
 */
public interface IEmotionType {
    int getEmotionType();
}
