/*
 * A video plugin that adds no behaviour of its own beyond showing itself when the error-recovery
 * callback fires; creation is left to VideoPlugin.
 */
package com.nd.hy.android.edu.multimedia.plugin;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnShowFromErrorListener;

/**
 * 云课堂 media controller
 *
 */
public class EduMediaControllerPlugin extends VideoPlugin implements OnShowFromErrorListener {
    public EduMediaControllerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    @Override
    public void onShowFromError() {
        // show is inherited; it runs when OnShowFromErrorListener fires.
        show();
    }
}
