/*
 * Supplies the seek-bar layout for a plugin and keeps it visible on every mode change; both
 * methods ignore the Plugin argument.
 */
package com.nd.hy.android.edu.multimedia.plugin;

import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.plugin.frame.core.Plugin;

/**
 * 云课堂专用进度条
 *
 */
public class EduMediaCtrlBarIndicator {

    @SuppressWarnings("unused")
    public int genLayoutId(Plugin src) {
        return R.layout.el_hy_multimedia_seek_bar;
    }

    @SuppressWarnings("unused")
    protected boolean getVisibleOnModeChanged(Plugin src) {
        return true;
    }
}
