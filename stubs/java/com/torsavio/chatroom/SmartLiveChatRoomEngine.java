// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom), which no registry serves, nor its chat-room
// server: the engine's settings that the live component gives it at start (chat room on or off, how many messages a
// room keeps, the longest input).
package com.torsavio.chatroom;

public final class SmartLiveChatRoomEngine {
    private static boolean chatRoomEnable;
    private static int chatRoomMessageLimit = 100;
    private static int chatMaxInput = 100;

    private SmartLiveChatRoomEngine() {
    }

    public static void init(boolean enable, int messageLimit, int maxInput) {
        chatRoomEnable = enable;
        chatRoomMessageLimit = messageLimit;
        chatMaxInput = maxInput;
    }


    public static int getChatRoomMessageLimit() {
        return chatRoomMessageLimit;
    }

}
