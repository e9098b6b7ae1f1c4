// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res): the loading circle with the
// progress of a download.
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NdLoading extends ProgressBar {
    public NdLoading(Context context) {
        super(context);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
    }

    public void updateProgress(long current, long total) {
        if (total > 0) {
            setMax(100);
            setProgress((int) (current * 100 / total));
        }
    }

    public void finishLoading(boolean success, String message) {
        setVisibility(GONE);
    }
}
