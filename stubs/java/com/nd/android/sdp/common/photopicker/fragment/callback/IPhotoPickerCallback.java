// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker), which no registry serves: the page that hosts
// a picker fragment: it gives the fragment its done button and toolbar and hears of the selection's size.
package com.nd.android.sdp.common.photopicker.fragment.callback;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public interface IPhotoPickerCallback {
    void onSelectChange(int count);

    View getCompleteButtonView();

    void setToolbar(Toolbar toolbar);
}
