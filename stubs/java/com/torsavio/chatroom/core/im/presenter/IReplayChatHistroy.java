// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): where a replay's chat history comes from,
// a page (index, size) at a time.
package com.torsavio.chatroom.core.im.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public interface IReplayChatHistroy {
    Observable<List<ISDPMessage>> getHistoryMessages(int index, int size);
}
