package com.velsavan.android.watcher.visible;

public final class R {
    private R() {
    }
}
