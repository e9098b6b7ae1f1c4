// Stand-in for the maker's media-compress library (com.nd.sdp.android.common.ui.mediacompress), which no registry
// serves: the output formats of a transcoded video (null: keep the track as it is).
package com.nd.sdp.android.common.ui.mediacompress.video.format;

import android.media.MediaFormat;

public interface MediaFormatStrategy {
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
