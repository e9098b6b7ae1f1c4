/*
 * Holds a general list setting: the layout id for the loading overlay, which starts at -1.
 */
package com.nd.ele.android.note.pages.list.config;

public class NoteListGeneralConfig {
    /**
     * 加载中遮罩
     */
    public int stateViewLayoutLoading = -1;
}
