/*
 * Title bar indicator for the video plugin that stays visible across mode changes and picks a
 * full-screen or normal layout from the plugin's state.
 */
package com.nd.sdp.ele.android.video.core.indicators;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.AbsIndicator;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * 标题栏指示器
 */

public class TitleBarIndicator extends AbsIndicator {
    @Override
    protected boolean getVisibleOnModeChanged(Plugin p) {
        return true;
    }

    @Override
    public int genLayoutId(Plugin plg) {
        // The cast requires a VideoPlugin; any other plugin type throws ClassCastException.
        if (((VideoPlugin) plg).isFullScreen()) {
            return R.layout.plt_vd_title_bar_full_screen;
        }
        return R.layout.plt_vd_title_bar;
    }

}
