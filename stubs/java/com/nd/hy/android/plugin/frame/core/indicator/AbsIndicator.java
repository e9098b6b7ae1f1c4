// Stand-in for the maker's plug-in frame (com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator): an indicator
// gives the layout that a plug-in shows in, and whether it stays visible when the player's mode changes. The frame's
// layout engine, which would ask it, is not in the first commit.
package com.nd.hy.android.plugin.frame.core.indicator;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.nd.hy.android.plugin.frame.core.Plugin;

public abstract class AbsIndicator {
    protected abstract boolean getVisibleOnModeChanged(Plugin p);

    public abstract int genLayoutId(Plugin plg);

    /** The size of the window that the plug-in shows in: this frame's players fill the screen. */
    protected Point getWindowSize(Plugin plg) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
