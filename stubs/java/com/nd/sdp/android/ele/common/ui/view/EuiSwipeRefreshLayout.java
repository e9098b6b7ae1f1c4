// Stand-in for the maker's e-learning UI library (com.nd.sdp.android.ele.common.ui.view): its pull-to-refresh layout.
package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EuiSwipeRefreshLayout extends SwipeRefreshLayout {
    public EuiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public EuiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
