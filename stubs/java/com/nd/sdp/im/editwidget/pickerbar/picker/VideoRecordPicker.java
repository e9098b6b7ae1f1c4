// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): what the page tells the video recorder.
package com.nd.sdp.im.editwidget.pickerbar.picker;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

public final class VideoRecordPicker {
    private VideoRecordPicker() {
    }

    public interface IVideoRecordInfoProvider {
        int getVideoRecordPermissionRequestCode();

        int getVideoRecordReqeustCode();

        RecorderOption getVideoRecordConfig();

        /** Whether a video may be recorded now. */
        boolean preRecordCheck();

        void doStuffBeforeRecordVideo();

        void onVideoRecorded(VideoInfo videoInfo);
    }
}
