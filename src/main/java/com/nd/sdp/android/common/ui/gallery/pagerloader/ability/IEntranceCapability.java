package com.nd.sdp.android.common.ui.gallery.pagerloader.ability;

import android.view.View;

/**
 * A page that the gallery enters with a transition: the view that the transition moves, and what the page does once
 * it is shown.
 */
public interface IEntranceCapability {
    View getTrackView();

    void onEnter();
}
