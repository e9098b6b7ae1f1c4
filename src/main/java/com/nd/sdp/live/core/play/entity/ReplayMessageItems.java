package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A chat message kept with a replay: its sender, its id in the conversation, when it was sent, its content and the
 * second of the replay at which it shows as a barrage.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayMessageItems {
    private String user_id;
    private String convmsgid;
    private long msg_time;
    private String content;
    private long barrage_time;

    public String getUser_id() {
        return user_id;
    }

    public String getConvmsgid() {
        return convmsgid;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public String getContent() {
        return content;
    }

    public long getBarrage_time() {
        return barrage_time;
    }
}
