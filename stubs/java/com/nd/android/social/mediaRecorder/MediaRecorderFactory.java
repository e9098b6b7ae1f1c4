// Plain stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves:
// it opens the SDK's recording screen (MediaRecorderActivity) with the option and, to look at a video recorded
// before, its VideoInfo, and plays a recording in the system's video player.
package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.file.provider.NdFileProvider;
import com.nd.android.social.mediaRecorder.activity.MediaRecorderActivity;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

import java.io.File;

public final class MediaRecorderFactory {
    private MediaRecorderFactory() {
    }

    public static void toRecordVideoActivity(Activity activity, RecorderOption option, int requestCode) {
        toRecordVideoActivity(activity, option, null, requestCode);
    }

    public static void toRecordVideoActivity(Activity activity, RecorderOption option, VideoInfo videoInfo, int requestCode) {
        Intent intent = new Intent(activity, MediaRecorderActivity.class);
        intent.putExtra("record_option", option);
        intent.putExtra("video_info", videoInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void playVideo(Activity activity, String path) {
        Uri uri = NdFileProvider.convertToProviderUri(activity, Uri.fromFile(new File(path)));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
