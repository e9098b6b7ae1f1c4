/*
 * Holds the fixed scene names, one for each cached note query: user list, my notes, a single note,
 * and all notes in a target. The private constructor keeps the class from being instantiated.
 */
package com.nd.ele.android.note.service.cachedao.args.request;

public class EleNoteCacheDaoScene {
    private EleNoteCacheDaoScene(){}

    public static final String SCENE_GET_NOTES_USER_LIST = "get_notes_user_list";
    public static final String SCENE_GET_MY_NOTES = "get_my_notes";
    public static final String SCENE_GET_NOTE_BY_NOTE_ID = "get_note_by_note_id";
    public static final String SCENE_GET_ALL_NOTE_IN_TARGET = "get_all_note_in_target";

}
