/*
 * Builds list settings for VodHD: a fresh NoteListGeneralConfig with only the loading state layout
 * replaced, everything else left at its defaults; the private constructor keeps the class
 * static-only.
 */
package com.nd.ele.android.note.customize.vod.list.config;

import android.content.Context;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.pages.list.config.NoteListGeneralConfig;

public class VodNoteListGeneralConfigBuilder {

    private VodNoteListGeneralConfigBuilder() {

    }

    public static NoteListGeneralConfig buildToHD(Context context) {
        NoteListGeneralConfig generalConfig = new NoteListGeneralConfig();

        generalConfig.stateViewLayoutLoading = R.layout.ele_note_vod_hd_state_view_loading;

        return generalConfig;
    }

}
