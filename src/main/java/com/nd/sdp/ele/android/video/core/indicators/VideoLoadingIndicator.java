/*
 * Video loading indicator that stays visible across mode changes and picks its layout from the
 * window's shape.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.ele.android.video.R;

/**
 * 加载指示器
 */

public class VideoLoadingIndicator extends AbsIndicator {
    @Override
    protected boolean getVisibleOnModeChanged(Plugin p) {
        return true;
    }

    @Override
    public int genLayoutId(Plugin plg) {
        Point p = getWindowSize(plg);
        // A portrait window such as 360x640 gets the mini layout; a square or landscape window
        // such as 1280x720 gets the full one.
        if (p.x < p.y) {
            // 小窗口
            return R.layout.plt_vd_loading_mini;
        } else {
            return R.layout.plt_vd_loading;
        }
    }
}
