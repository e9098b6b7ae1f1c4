// Plain stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which records through the
// device's camera: it hands the recording to the system's video capture, limited to the option's longest length.
package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

public final class MediaRecorderFactory {
    private MediaRecorderFactory() {
    }

    public static void toRecordVideoActivity(Activity activity, RecorderOption option, int requestCode) {
        toRecordVideoActivity(activity, option, null, requestCode);
    }

    public static void toRecordVideoActivity(Activity activity, RecorderOption option, VideoInfo videoInfo, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, option.getMaxVideoDuration());
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
