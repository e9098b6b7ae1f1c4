// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): the bar's Picture button: the photo picker
// with the page's settings, its result handed to the page.
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.sdp.common.PhotoPickerManger;

public class DefaultImagePicker extends BasePicker {
    private final ImagePicker.ImageInfoProvider mProvider;

    public DefaultImagePicker(Activity activity, ImagePicker.ImageInfoProvider provider) {
        super(activity);
        mProvider = provider;
    }

    @Override
    protected String getLabel() {
        return "Picture";
    }

    @Override
    protected void onClick(View view) {
        if (!mProvider.prePickImageCheck()) {
            return;
        }
        mProvider.doStuffBeforePickImage();
        PhotoPickerManger.startPhotoPicker(mActivity, mProvider.getImagePickerRequestCode(), mProvider.getImagePickerConfig());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mProvider.getImagePickerRequestCode() && resultCode == Activity.RESULT_OK && data != null) {
            mProvider.onPickImageOrVideoResult(PhotoPickerManger.getPickerResultFromActivityResult(data));
        }
    }
}
