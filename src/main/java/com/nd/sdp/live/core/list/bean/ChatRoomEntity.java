package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * A broadcast's chat room as the live server gives it: its pinned messages (room.msg_content.items).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomEntity {
    public Room room;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Room {
        public MsgContent msg_content;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MsgContent {
        public List<LiveTopNews> items;
    }
}
