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

    /** Ends the loading and then runs the command (what the caller does once the circle is gone). */
    public void finishLoading(boolean success, AnimEndCommand command) {
        setVisibility(GONE);
        if (command != null) {
            command.execute();
        }
    }

    /** What runs when the loading circle has finished. */
    public interface AnimEndCommand {
        void execute();
    }
}
