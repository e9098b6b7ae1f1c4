// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui), which no registry serves: gets what
// the user picked in a time picker.
package com.nd.sdp.android.common.ui.timepicker;

import com.nd.sdp.android.common.ui.timepicker.data.TimePickerResult;

public interface OnResultListener {
    void onResult(TimePickerResult[] results);
}
