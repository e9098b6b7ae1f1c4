package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The result of praising a note or taking the praise back.
 */
public class NotePraise implements Serializable {
    @JsonProperty("note_id")
    private String noteId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("praise_count")
    private int praiseCount;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
