package com.nd.hy.android.edu.multimedia.data;

import com.nd.android.sdp.common.photopicker.entity.IPickerData;

import java.util.List;

/**
 * The pictures that a person picked: whether they are sent as taken, and whether they join the ones already shown.
 */
public class ImageSelectResult {
    private final List<IPickerData> pickerDataList;
    private final boolean isOriginal;
    private final boolean isAppend;

    public ImageSelectResult(List<IPickerData> pickerDataList, boolean isOriginal, boolean isAppend) {
        this.pickerDataList = pickerDataList;
        this.isOriginal = isOriginal;
        this.isAppend = isAppend;
    }

    public List<IPickerData> getPickerDataList() {
        return pickerDataList;
    }

    public boolean isAppend() {
        return isAppend;
    }
}
