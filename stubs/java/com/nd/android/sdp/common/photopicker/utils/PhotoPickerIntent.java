// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: the intent that
// opens the picker with the older settings (the extras that PhotoPickerActivity reads).
package com.nd.android.sdp.common.photopicker.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class PhotoPickerIntent extends Intent {
    public PhotoPickerIntent(Context context) {
        setComponent(new ComponentName(context, "com.nd.android.sdp.common.photopicker.PhotoPickerActivity"));
    }

    public void setPhotoCount(int count) {
        putExtra("MAX_COUNT", count);
    }

    public void setShowCamera(boolean showCamera) {
        putExtra("SHOW_CAMERA", showCamera);
    }

    public void setIsOriginal(boolean original) {
        putExtra("IS_ORIGINAL", original);
    }

    public void setShowVideo(boolean showVideo) {
        putExtra("SHOW_VIDEO", showVideo);
    }
}
