package com.nd.sdp.uc.agreement.net;

public final class R {

    private R() {

    }
}
