package com.nd.sdp.live.core.base.model.comppage.impl;

/**
 * The address that plays a broadcast (its bid), as a shared broadcast carries it. The page itself opens the player
 * (SmartLivePlayActivity), which is not built yet; so far only the address is used.
 */
public final class CompPage_GoLivePage {
    private static final String FULL_CMP = "cmp://com.nd.sdp.component.videolive/go_live?bid=";

    private CompPage_GoLivePage() {
    }

    public static String getFullCmp(String bid) {
        return FULL_CMP + bid;
    }
}
