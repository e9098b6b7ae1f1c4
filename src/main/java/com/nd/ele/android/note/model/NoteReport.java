package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A report of a note by a user.
 */
public class NoteReport implements Serializable {
    @JsonProperty("note_id")
    private String noteId;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("report_count")
    private int reportCount;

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

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }
}
