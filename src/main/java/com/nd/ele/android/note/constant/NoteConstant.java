/*
 * Two forms of the component identifier, one dot-separated and one with a colon.
 */
package com.nd.ele.android.note.constant;

public class NoteConstant {
    public static final String COMPONENT_KEY = "com.nd.sdp.component.ele-note";
    public static final String COMPONENT_ID_COLON = "com.nd.sdp.component:ele-note";
}
