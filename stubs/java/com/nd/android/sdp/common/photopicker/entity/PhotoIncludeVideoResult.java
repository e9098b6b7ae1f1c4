// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker): what the person picked, pictures and
// videos, and whether they asked for the originals.
package com.nd.android.sdp.common.photopicker.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoIncludeVideoResult implements Serializable {
    private final List<IPickerData> pickerDataList;
    private final boolean original;

    public PhotoIncludeVideoResult(List<IPickerData> pickerDataList, boolean original) {
        this.pickerDataList = pickerDataList == null ? new ArrayList<IPickerData>() : pickerDataList;
        this.original = original;
    }

    public List<IPickerData> getPickerDataList() {
        return pickerDataList;
    }

    public boolean isOriginal() {
        return original;
    }
}
