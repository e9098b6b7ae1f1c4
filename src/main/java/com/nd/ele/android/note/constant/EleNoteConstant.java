/*
 * Shared constants: one string key plus the integer codes 0 (NOTE_NEW) and 1 (NOTE_HOT).
 */
package com.nd.ele.android.note.constant;

public class EleNoteConstant {
    public static final String ACTIVITY_SET_INSTANCE = "activity_set_instance";

    public static final int NOTE_NEW = 0;
    public static final int NOTE_HOT = 1;
}
