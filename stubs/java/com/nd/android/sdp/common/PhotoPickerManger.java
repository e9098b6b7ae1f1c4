// Stand-in for the maker's photo picker (com.nd.android.sdp.common), which no registry serves: picking goes through
// the system's image chooser, and its answer is read back as the picked files.
package com.nd.android.sdp.common;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerManger {

    public static void startPhotoPicker(Fragment fragment, int requestCode, PickerConfig config) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxCount() > 1);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startPhotoPicker(android.app.Activity activity, int requestCode, PickerConfig config) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxCount() > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static PickerResult getPickerResultFromActivityResult(Intent data) {
        List<IPickerData> list = new ArrayList<>();
        if (data != null && data.getData() != null) {
            final Uri uri = data.getData();
            final MediaType type = data.getType() != null && data.getType().startsWith("video/") ? MediaType.VIDEO : MediaType.IMAGE;
            list.add(new IPickerData() {
                @Override
                public String getPath() {
                    return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                }

                @Override
                public Uri getUri() {
                    return uri;
                }

                @Override
                public MediaType getMediaType() {
                    return type;
                }
            });
        }
        return new PickerResult(list);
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
        PickerResult(List<IPickerData> list) {
            super(list, false);
        }
    }
}
