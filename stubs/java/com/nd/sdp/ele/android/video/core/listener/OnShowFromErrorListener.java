// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: told when the player
// shows again after an error.
package com.nd.sdp.ele.android.video.core.listener;

public interface OnShowFromErrorListener {
    void onShowFromError();
}
