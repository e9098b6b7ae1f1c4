/*
 * Starts the shared photo picker with three preset configurations. All three are images only, with
 * the camera shown, original-size selection on and the same done-button text. One picks a single
 * cover image and is given the current selection, one picks up to nine images from a Fragment, and
 * one is launched from an Activity with a caller-set limit. Results come back to the caller under
 * the given request code.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.sdp.social3.activitypro.R;

import java.util.ArrayList;

public class PhotoPickerHelper {

    /**
     * 顶部封面专用
     */
    public static void startPhotoPickerForPoster(Fragment fragment, int requestCode, ArrayList<String> chooseImages) {
        // Max count 1 keeps the cover to one image; chooseImages passes the images already chosen
        // into the picker.
        PhotoPickerManger.startPhotoPicker(fragment,requestCode ,
                new PickerConfig.Builder()
                        .setMaxCount(1)
                        .setChooseImages(chooseImages)
                        .setNeedOriginal(true)
                        .setSelectImagesOriginal(true)
                        .setShowCamera(true)
                        .setVideo(false)
                        .setDoneTextRes(R.string.act_dialog_button_positive_1).build());
    }

    /**
     * 最多选择9张图片
     */
    public static void startPhotoPickerForImages(Fragment fragment, int requestCode) {
        // Fixed limit of nine images, launched from a Fragment, with no prior selection passed in.
        PhotoPickerManger.startPhotoPicker(fragment,requestCode ,
                new PickerConfig.Builder()
                        .setMaxCount(9)
                        .setNeedOriginal(true)
                        .setSelectImagesOriginal(true)
                        .setShowCamera(true)
                        .setVideo(false)
                        .setDoneTextRes(R.string.act_dialog_button_positive_1).build());
    }
    
    /**
     * Same options as the Fragment variant, but launched from an Activity, with maxCount supplied
     * by the caller instead of the fixed nine.
     */
    public static void startPhotoPickerForImages(Activity activity, int requestCode, int maxCount) {
        PhotoPickerManger.startPhotoPicker(activity,requestCode ,
                new PickerConfig.Builder()
                        .setMaxCount(maxCount)
                        .setNeedOriginal(true)
                        .setSelectImagesOriginal(true)
                        .setShowCamera(true)
                        .setVideo(false)
                        .setDoneTextRes(R.string.act_dialog_button_positive_1).build());
    }
}
