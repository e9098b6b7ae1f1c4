// Stand-in for the maker's camera library (com.nd.sdp.android.common.ndcamera), a device the app can't have here:
// opening the camera asks the platform's camera (ACTION_IMAGE_CAPTURE) for a picture into a file of the app, and the
// result gives that file's path back.
package com.nd.sdp.android.common.ndcamera.config;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

public class CameraSelector {
    /** The extra of the result that holds the picture's path. */
    public static final String EXTRA_RESULT_PATH = "ndcamera_result_path";

    private final Activity mActivity;

    private CameraSelector(Activity activity) {
        mActivity = activity;
    }

    public static CameraSelector create(Activity activity) {
        return new CameraSelector(activity);
    }

    public CameraConfig openCamera() {
        return new CameraConfig(mActivity);
    }

    public static CameraResult getResult(Intent data) {
        return new CameraResult(data == null ? null : data.getStringExtra(EXTRA_RESULT_PATH));
    }

    public static class CameraConfig {
        private final Activity mActivity;

        CameraConfig(Activity activity) {
            mActivity = activity;
        }

        public CameraConfig setAlwayFlashMode(boolean always) {
            return this;
        }

        public CameraConfig setDefaultScreenSize(int size) {
            return this;
        }

        public CameraConfig setFunctionType(int type) {
            return this;
        }

        public CameraConfig setShowFlash(boolean show) {
            return this;
        }

        public CameraConfig setShowScreenChoose(boolean show) {
            return this;
        }

        public void forResult(int requestCode) {
            File picture = new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir(),
                    "camera_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(EXTRA_RESULT_PATH, picture.getPath());
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public static class CameraResult {
        private final String mResultPath;

        CameraResult(String resultPath) {
            mResultPath = resultPath;
        }

        public String getResultPath() {
            return mResultPath;
        }
    }
}
