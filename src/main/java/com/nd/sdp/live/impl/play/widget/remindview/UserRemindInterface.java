package com.nd.sdp.live.impl.play.widget.remindview;

/**
 * A player's remind layer: it shows a state (with the product and live key of a broadcast that has not begun).
 */
public interface UserRemindInterface {
    void switchRemind(Style style, String productId, String liveKey);

    Style getCurrentPlayState();
}
