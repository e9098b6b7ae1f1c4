package com.nd.sdp.star.wallet.module.widget.loopview;

/**
 * Told the index of the item that a {@link LoopView} settles on.
 */
public interface LoopListener {
    void onItemSelected(int index);
}
