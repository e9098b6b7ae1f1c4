// Stand-in for the maker's social widgets (com.nd.sdp.social3.view), which no registry serves: the project pool's
// swipe item under this name.
package com.nd.sdp.social3.view;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeItemLayout extends com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeItemLayout {
    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
