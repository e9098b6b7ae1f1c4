// Stand-in for the maker's audio recorder widget library (com.nd.android.common.widget.recorder.library), which no
// registry serves: the microphone and the player are devices; this names the file of a recording.
package com.nd.android.common.widget.recorder.library;

public interface IFileNameGenerator {
    String getFileName();
}
