package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The collection list's pull-to-refresh layout that also asks for more at the end of its list: the evaluation
 * module's layout of that name.
 */
public class SwipeRefreshLayoutPlus extends com.nd.sdp.eval.exam.widget.SwipeRefreshLayoutPlus {
    public SwipeRefreshLayoutPlus(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
