// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): the meeting link's host, which gives a
// user's details (as JSON) for the messages of the room.
package com.torsavio.chatroom.impl.im.interfac;

import rx.Observable;

public interface IMeetInterface {
    Observable<String> getMeetUserInfo(String uid);
}
