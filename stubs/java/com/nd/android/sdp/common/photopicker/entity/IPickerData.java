// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker): one picked file.
package com.nd.android.sdp.common.photopicker.entity;

public interface IPickerData {
    String getPath();

    MediaType getMediaType();
}
