package com.nd.sdp.android.ndvote.util;

import androidx.fragment.app.Fragment;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;

/**
 * Picks the vote pages' pictures through the app's photo picker; the page reads the answer under its request code.
 */
public final class PhotoPickerHelper {
    private PhotoPickerHelper() {
    }

    /** One picture, no video. */
    public static void startPhotoPickerForOne(Fragment fragment, int requestCode) {
        PhotoPickerManger.startPhotoPicker(fragment, requestCode,
                new PickerConfig.Builder().setMaxCount(1).setVideo(false).build());
    }
}
