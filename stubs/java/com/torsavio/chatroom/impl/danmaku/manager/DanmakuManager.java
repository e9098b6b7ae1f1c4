// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): the bullet-comment (danmaku) manager, a
// renderer that is not rebuilt; it only remembers that it was prepared.
package com.torsavio.chatroom.impl.danmaku.manager;

import android.content.Context;

public final class DanmakuManager {
    private static DanmakuManager instance;
    private boolean prepared;

    private DanmakuManager() {
    }

    public static synchronized DanmakuManager getInstance(Context context) {
        if (instance == null) {
            instance = new DanmakuManager();
        }
        return instance;
    }

    public void preInit() {
        prepared = true;
    }

}
