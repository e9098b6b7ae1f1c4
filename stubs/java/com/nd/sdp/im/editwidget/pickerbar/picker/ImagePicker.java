// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): what the page tells the picture picker.
package com.nd.sdp.im.editwidget.pickerbar.picker;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;

public final class ImagePicker {
    private ImagePicker() {
    }

    public interface ImageInfoProvider {
        int getImagePickerRequestCode();

        PickerConfig getImagePickerConfig();

        /** Whether a picture may be picked now. */
        boolean prePickImageCheck();

        void doStuffBeforePickImage();

        void onPickImageOrVideoResult(PhotoIncludeVideoResult result);
    }
}
