// Stand-in for the maker's social widgets (com.nd.sdp.social3.view), which no registry serves: the project pool's
// swipe-menu list under this name.
package com.nd.sdp.social3.view;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeMenuRecyclerView {
    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
