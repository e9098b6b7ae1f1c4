// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): a custom message of a live room, a JSON
// object with its type ("type") and its body ("message").
package com.torsavio.chatroom.core.im.bean;

public class BaseLiveCustomMessage {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
