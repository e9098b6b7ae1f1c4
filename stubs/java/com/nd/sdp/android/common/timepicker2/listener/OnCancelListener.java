// Stand-in for the maker's time picker library (com.nd.sdp.android.common.timepicker2): told that nothing was picked.
package com.nd.sdp.android.common.timepicker2.listener;

public interface OnCancelListener {
    void onCancel();
}
