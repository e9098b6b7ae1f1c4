// Stand-in for the maker's common list UI (com.nd.sdp.android.common.ui.recyclelist): a line under each row of a
// vertical list, drawn by AndroidX's DividerItemDecoration.
package com.nd.sdp.android.common.ui.recyclelist.decoration;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

public class SimpleDividerItemDecoration extends DividerItemDecoration {

    public SimpleDividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
