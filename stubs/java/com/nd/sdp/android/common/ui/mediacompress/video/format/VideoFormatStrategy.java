// Stand-in for the media-compress library's video format (com.nd.sdp.android.common.ui.mediacompress.video.format):
// the default output format of a compressed video.
package com.nd.sdp.android.common.ui.mediacompress.video.format;

public class VideoFormatStrategy {
}
