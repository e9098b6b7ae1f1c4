// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): what the chat room asks of the page that
// holds it (its requested orientation).
package com.torsavio.chatroom.impl.im.interfac;

public interface IActivityInfo {
    int getScreenOrientation();
}
