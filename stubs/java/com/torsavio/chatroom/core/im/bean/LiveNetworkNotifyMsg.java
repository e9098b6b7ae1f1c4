// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): the presenter's network notice, whose
// status is "well", "bad" or "verybad".
package com.torsavio.chatroom.core.im.bean;

public class LiveNetworkNotifyMsg extends BaseLiveCustomMessage {
    public static final String TYPE = "network_notify";

    private Message message;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public static class Message {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
