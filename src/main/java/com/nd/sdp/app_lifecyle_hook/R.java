package com.nd.sdp.app_lifecyle_hook;

public final class R {
    private R()
    {
    }
}
