package com.nd.android.flower.additionalview;

public final class R {
    private R() {

    }
}
