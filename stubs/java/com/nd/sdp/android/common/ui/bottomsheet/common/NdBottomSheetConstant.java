// Stand-in for the maker's common UI library (com.nd.sdp.android.common.ui.bottomsheet): how a bottom sheet lays its
// items out.
package com.nd.sdp.android.common.ui.bottomsheet.common;

public class NdBottomSheetConstant {

    public enum Style {
        List, ListNoIcon, Grid
    }
}
