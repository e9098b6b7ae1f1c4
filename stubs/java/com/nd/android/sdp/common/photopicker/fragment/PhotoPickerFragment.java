// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: the picker's page
// (version 1), as BasePickerFragment shows it.
package com.nd.android.sdp.common.photopicker.fragment;

import androidx.fragment.app.Fragment;

import com.nd.android.sdp.common.photopicker.PickerConfig;

public class PhotoPickerFragment extends BasePickerFragment {
    public static Fragment newInstance(PickerConfig config) {
        return withConfig(new PhotoPickerFragment(), config);
    }
}
