// Stand-in for the maker's photo picker (com.nd.android.sdp.common), which no registry serves: picking opens the
// app's photo picker page (PhotoPickerActivity) with the config, and its answer is read back as the picked files.
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerManger {

    public static void startPhotoPicker(Fragment fragment, int requestCode, PickerConfig config) {
        fragment.startActivityForResult(pickerIntent(fragment.requireContext(), config), requestCode);
    }

    public static void startPhotoPicker(Activity activity, int requestCode, PickerConfig config) {
        activity.startActivityForResult(pickerIntent(activity, config), requestCode);
    }

    private static Intent pickerIntent(Context context, PickerConfig config) {
        return new Intent(context, PhotoPickerActivity.class).putExtra(PhotoPickerActivity.EXTRA_KEY_CONFIG, config);
    }

    public static PickerResult getPickerResultFromActivityResult(Intent data) {
        PhotoIncludeVideoResult picked = data == null ? null
                : (PhotoIncludeVideoResult) data.getSerializableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTO_INCLUDE_VIDEO);
        return new PickerResult(picked == null ? new ArrayList<IPickerData>() : picked.getPickerDataList(),
                picked != null && picked.isOriginal());
    }

    public static List<IPickerData> selectPickerDataList(List<IPickerData> list, MediaType type) {
        List<IPickerData> selected = new ArrayList<>();
        for (IPickerData data : list) {
            if (data.getMediaType() == type) {
                selected.add(data);
            }
        }
        return selected;
    }

    public static class PickerResult extends PhotoIncludeVideoResult {
        PickerResult(List<IPickerData> list, boolean original) {
            super(list, original);
        }
    }
}
