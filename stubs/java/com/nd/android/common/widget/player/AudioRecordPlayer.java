// Stand-in for the maker's common widget library (com.nd.android.common.widget), which no registry serves: the
// player of the chat's voice messages, which takes the volume keys while it plays (it plays nothing here).
package com.nd.android.common.widget.player;

import android.view.KeyEvent;

public enum AudioRecordPlayer {
    INSTANCE;

    /** Whether the player took the key; it plays nothing, so it takes none. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
