// Stand-in for the options picker (a copy of Android-PickerView under com.nd.brametra), which no registry serves:
// told which options were picked.
package com.nd.brametra.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
