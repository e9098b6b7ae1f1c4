package com.nd.module_im.im.util;

/**
 * Fills a chat menu address that a component gives with the chat's values: {selfUid}, {convid}, and for a person's
 * chat {peerUid} and {peerNickname}, for a group's {gid}.
 */
public final class AppMenuUtil {
    private AppMenuUtil() {
    }

    public static String replacePsnParam(String url, String selfUid, String selfName, String peerUid, String peerName,
                                         String conversationId) {
        return url.replace("{selfUid}", selfUid).replace("{peerUid}", peerUid).replace("{peerNickname}", peerName)
                .replace("{convid}", conversationId);
    }

    public static String replaceGroupParam(String url, String selfUid, String selfName, String gid, String groupName,
                                           String conversationId) {
        return url.replace("{selfUid}", selfUid).replace("{gid}", gid).replace("{convid}", conversationId);
    }
}
