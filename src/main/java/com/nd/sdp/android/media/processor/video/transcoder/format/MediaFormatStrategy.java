/*
 * Declares a strategy that derives the video and audio output MediaFormat from a given input
 * MediaFormat.
 */
package com.nd.sdp.android.media.processor.video.transcoder.format;

import android.media.MediaFormat;

/**
 * MediaFormat驱动策略
 */
public interface MediaFormatStrategy {
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
