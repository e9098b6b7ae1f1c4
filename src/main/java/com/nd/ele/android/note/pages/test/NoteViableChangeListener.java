/*
 * Switch listener that stores the toggle's checked state in the static
 * ConfigCenterHelper.sDebugNoteViable flag whenever it changes.
 */
package com.nd.ele.android.note.pages.test;

import android.widget.CompoundButton;

import com.nd.ele.android.note.cfgCenter.ConfigCenterHelper;

class NoteViableChangeListener implements CompoundButton.OnCheckedChangeListener {
    final NoteTestActivity activity;

    NoteViableChangeListener(NoteTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
        ConfigCenterHelper.sDebugNoteViable = isOpen;
    }
}
