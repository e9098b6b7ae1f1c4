// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): the bullet-comment (danmaku) manager, a
// renderer that is not rebuilt; it remembers that it was prepared and hands the pages whether the barrage is
// shown (the last state first).
package com.torsavio.chatroom.impl.danmaku.manager;

import android.content.Context;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public final class DanmakuManager {
    private static DanmakuManager instance;
    private boolean prepared;
    private final BehaviorSubject<Boolean> displayStatus = BehaviorSubject.create(true);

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

    public Observable<Boolean> getDisplayStatusObservable() {
        return displayStatus.asObservable();
    }

    public void notifyDisplayStatusChange(boolean display) {
        displayStatus.onNext(display);
    }

}
