// Stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves: the
// size of the recorder's preview, once it is laid out.
package com.nd.android.social.mediaRecorder.internal;

public interface RecorderViewChangeListener {
    void onRecorderViewSizeChange(int width, int height);
}
