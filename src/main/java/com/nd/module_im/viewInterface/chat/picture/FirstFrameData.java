package com.nd.module_im.viewInterface.chat.picture;

/**
 * The pictures of a chat that the gallery shows first (the chat shows no pictures in this version, so none is made).
 */
public class FirstFrameData {
}
