/*
 * Defines event name strings and change-type codes. An instance acts as a small payload that pairs
 * one change type with the affected note, and the setters return this so both can be set in one
 * chained expression.
 */
package com.nd.ele.android.note.constant;

import com.nd.ele.android.note.model.NoteVo;

public class NoteEvent {
    /**
     * Some names carry the "ele_note_cmp." prefix and others do not, so a receiver must match the
     * full string exactly.
     */
    public static final String EVENT_NOTE_CHANGE = "ele_note_cmp.EVENT_NOTE_CHANGE";
    public static final String EVENT_REQUEST_NEW_NOTE_CLASS = "event_request_new_note_class";

    //用于 我的笔记，全部笔记切换
    public static final String EVENT_SWITCH_NOTE_LIST_TYPE = "event_switch_note_list_type";
    public static final String EVENT_NOTE_HOMEPAGE_GOTOCOURSE_CLICKANDLOAD = "event_note_homepage_gotocourse_clickandload";
    public static final String EVENT_COURSE_STUDY_CHANGE = "ele_note_cmp.EVENT_NOTE_COURSE_STUDY";

    public static final String EVENT_NOTE_MINE_PRAISE_SUCCESS = "event_note_mine_praise_success";
    public static final String EVENT_NOTE_MINE_CANCEL_PRAISE_SUCCESS = "event_note_mine_cancel_praise_success";

    public static final String EVENT_VIEW_CLICK_ADD_NOTE = "event_view_click_add_note";
    public static final String EVENT_VIEW_CLICK_CANCEL = "event_view_click_cancel";
    /**
     * 请求课程组件添加笔记
     */
    public static final String EVENT_ASK_COURSE_TO_ADD_NOTE = "ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE";

    /**
     * Type codes for mType, read back through getType to tell add, delete, edit and excerpt
     * changes apart.
     */
    public static final String TYPE_ADD = "ele_note_cmp.add_note";
    public static final String TYPE_DEL = "ele_note_cmp.del_note";
    public static final String TYPE_EDIT = "ele_note_cmp.edit_note";
    public static final String TYPE_EXCERPT = "ele_note_cmp.edit_excerpt";

    public static final String CLASS_NAME = "class_name";

    public static final String TYPE_MY_NOTE_REPORTED_4_TIMES = "ele_note_cmp.my_note_reported_4_times";

    /**
     * Both fields start as null, so a receiver should expect either one to be unset if the sender
     * skipped its setter.
     */
    private String mType;
    private NoteVo mNote;

    public String getType() {
        return mType;
    }

    public NoteEvent setType(String type) {
        mType = type;
        return this;
    }

    public NoteVo getNote() {
        return mNote;
    }

    public NoteEvent setNote(NoteVo note) {
        mNote = note;
        return this;
    }
}
