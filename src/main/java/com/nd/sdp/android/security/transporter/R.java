package com.nd.sdp.android.security.transporter;

public final class R {
    private R() {
    }
}
