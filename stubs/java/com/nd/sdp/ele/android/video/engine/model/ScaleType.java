// Stand-in for the maker's video player (com.nd.sdp.ele.android.video), which no registry serves: how the picture
// fills the player.
package com.nd.sdp.ele.android.video.engine.model;

public enum ScaleType {
    FitOriginal, FitXY, FitCenter
}
