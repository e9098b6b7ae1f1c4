package com.nd.hy.android.commons.view;

public final class R {
    private R() {
    }
}
