// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): the limits that the live component sets
// from its integer resources, and the chat room's status (0: closed).
package com.torsavio.chatroom;

public final class VLC_Config {
    public static int BIG_LIMIT;
    public static int SMALL_LIMIT;
    public static int MIN_EXP_LEVEL;
    public static int CHATROOM_STATUS = 1;

    private VLC_Config() {
    }
}
