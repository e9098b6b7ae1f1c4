package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A message that the anchor pinned on top of a broadcast's chat room: who sent it and its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveTopNews {
    public long sender_uid;
    public String content;

    public long getSender_uid() {
        return sender_uid;
    }

    public String getContent() {
        return content;
    }
}
