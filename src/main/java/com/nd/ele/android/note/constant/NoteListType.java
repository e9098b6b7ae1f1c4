/*
 * Four list-type codes that combine whose notes are shown (mine or all) with the id that scopes
 * them (target or custom). The private constructor blocks instances.
 */
package com.nd.ele.android.note.constant;

public class NoteListType {
       /*标识list类型*/
    public static final String MY_NOTE_LIST_BY_TARGET_ID="MY_NOTE_LIST_BY_TARGET_ID";
    public static final String MY_NOTE_LIST_BY_CUSTOM_ID="MY_NOTE_LIST_BY_CUSTOM_ID";
    public static final String ALL_NOTE_LIST_BY_TARGET_ID="ALL_NOTE_LIST_BY_TARGET_ID";
    public static final String ALL_NOTE_LIST_BY_CUSTOM_ID="ALL_NOTE_LIST_BY_CUSTOM_ID";

    private NoteListType(){

    }
}
