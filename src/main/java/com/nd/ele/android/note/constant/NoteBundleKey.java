/*
 * Named string keys for passing values between note components. The writer and the reader must use
 * the same constant, because a lookup under any other string finds nothing.
 */
package com.nd.ele.android.note.constant;

public interface NoteBundleKey {
    /**
     * NOTE_VO2 and NOTE_VO hold different strings ("note_vo" and "notevo"), so a value stored
     * under one is not found under the other.
     */
    String NOTE_VO2 = "note_vo";
    String NOTE_VO = "notevo";
    String NOTE_CONTENT = "content";
    /**
     * In the same way, NOTE_ID ("id") and NOTE_ID2 ("note_id") are separate keys, not aliases.
     */
    String NOTE_ID = "id";
    String NOTE_ID2 = "note_id";
    String NOTE_IDS = "ids";
    String TARGET_NAME = "target_name";
    String TARGET_ID = "target_id";
    String TYPE = "type";
    String OTHER_DATA = "other_data";
    String OBJECT_DATA = "object_data";
    String PAGE_PARAM = "page_param";
    String FROM_WHERE = "from_where";
    String FROM_COURSE_TO_SHOW_ACTIVITY = "from_course_to_show_activity";
    String VIEW_GROUP = "view_group";
    String NOTE_BOOK_NAME = "note_book_name";
    String NOTE_BOOK_ID = "note_book_id";
    String IS_COURSE_TAB_NOTE_LIST = "is_course_tab_note_list";
    String IS_INNER_START_ADD_NOTE = "is_inner_start_add_note";
    String IS_INNER_SHOW_TARGET_NAME = "is_inner_show_target_name";
    String FROM = "from";
    String IS_SHOW_TITLE_BAR = "is_show_title_bar";
    /**
     * The constant's name and its string differ, so code must use the constant rather than
     * retyping the name as a key.
     */
    String ONLY_NOTE_ID = "only_contains_note_id";
    String CUSTOM_ID = "custom_id";
    String CUSTOM_TYPE = "custom_type";
    String BIZ_URL = "biz_url";
    String UNIT_ID = "unit_id";
    String COURSE_ALL_NOTE_TITLE = "course_all_note_title";
    String BIZ_PARAM = "biz_param";
    String CONTEXT_ID = "context_id";
    String BIZ_VIEW = "biz_view";
    String TRIGGER_EVENT_NAME_PREFIX = "trigger_event_name_prefix";
    String TRIGGER_EVENT_NAME = "trigger_event_name";
    String COURSE_STUDY_YET = "course_study_yet";
    String IS_SIGN_UP = "is_sign_up";
    String IS_USER_NOTE_LIMIT = "is_user_note_limit";
    String IS_HIDE_COMMIT_BTN = "is_hide_commit_btn";
    String IS_SHOW_INTERIOR_ADD_BTN = "is_show_interior_add_btn";

    /**
     * These two keys use different letter cases, and lookups are case-sensitive, so "APIVersion"
     * must be matched exactly.
     */
    String PARAM_USER_ID = "user_id";
    String PARAM_APIVERSION = "APIVersion";

    String ADD_NOTE_VIEW = "add_note_view";
    String NOTE_MAIN_VIEW = "note_main_view";
    String IS_FOR_RESULT = "is_for_result";
    String THEME = "theme";
    String IS_HD = "is_hd";

    String IS_FROM_OUTSIDE = "is_from_outside";

    String BIZ_DATA = "biz_data";
}
