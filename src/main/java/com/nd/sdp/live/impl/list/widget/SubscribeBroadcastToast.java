package com.nd.sdp.live.impl.list.widget;

/**
 * Tells the lists, once, that a subscription changed since they loaded (they load again when they show).
 */
public final class SubscribeBroadcastToast {
    private static boolean sNeedRefresh;

    private SubscribeBroadcastToast() {
    }

    public static void setNeedRefresh() {
        sNeedRefresh = true;
    }

    public static boolean isNeedRefresh() {
        boolean need = sNeedRefresh;
        sNeedRefresh = false;
        return need;
    }
}
