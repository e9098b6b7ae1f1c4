// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker): the picked items of one kind, as
// PhotoPickerManger gives them.
package com.nd.android.sdp.common.photopicker.utils;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;

import java.util.List;

public final class PickerDataUtils {
    private PickerDataUtils() {
    }

    public static List<IPickerData> selectPickerDataList(List<IPickerData> list, MediaType type) {
        return PhotoPickerManger.selectPickerDataList(list, type);
    }
}
