// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): reads a live room's custom message from its
// JSON text by its type; null for text that is not one (or of a type it doesn't know).
package com.torsavio.chatroom.core.im.bean;

import org.json.JSONObject;

public final class LiveCustomMsgRuler {
    private LiveCustomMsgRuler() {
    }

    public static BaseLiveCustomMessage parse(String raw) {
        if (raw == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(raw);
            String type = json.optString("type");
            if (LiveNetworkNotifyMsg.TYPE.equals(type)) {
                LiveNetworkNotifyMsg msg = new LiveNetworkNotifyMsg();
                msg.setType(type);
                LiveNetworkNotifyMsg.Message body = new LiveNetworkNotifyMsg.Message();
                JSONObject message = json.optJSONObject("message");
                body.setStatus(message == null ? null : message.optString("status", null));
                msg.setMessage(body);
                return msg;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
