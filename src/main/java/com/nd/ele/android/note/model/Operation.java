/*
 * A small in-memory record of one user action on a note: the note's ID and an operation type, with
 * the TYPE_ constants as the known type values. It has no JSON annotations.
 */
package com.nd.ele.android.note.model;

/**
 * 记录用户对笔记进行的操作
 */
public class Operation {

    public static final String TYPE_PRAISE = "type_praise";
    public static final String TYPE_REPORT = "type_report";
    public static final String TYPE_EXCERPT = "type_excerpt";
    public static final String TYPE_ADD_EDIT = "type_add_or_edit";
    public static final String TYPE_DELETE = "type_delete";

    /**
     * 进行操作的笔记ID
     */
    private String noteId;
    /**
     * 操作类型
     */
    private String operationType;

    public Operation() {

    }

    /**
     * Leaves operationType null until setOperationType is called.
     */
    public Operation(String noteId) {
        this.noteId = noteId;
    }

    public Operation(String noteId, String operationType) {
        this.noteId = noteId;
        this.operationType = operationType;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
