/*
 * Maps each load task to the engine that runs it, choosing by the task's runtime type. The four
 * engines are set into fields after construction rather than through the constructor, so provide
 * only returns usable engines once member injection has run.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.provider;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.PreloadTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.ProgressiveTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.PreloadLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.ProgressivePluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RemotePluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.UIPluginLoadEngine;

import javax.inject.Inject;

/**
 * Task与引擎的对应关系
 */
public class EngineProvider implements IEngineProvider {
    @Inject
    UIPluginLoadEngine mUIPluginLoadEngine;
    @Inject
    PreloadLoadEngine mPreloadLoadEngine;
    @Inject
    ProgressivePluginLoadEngine mProgressivePluginLoadEngine;
    @Inject
    RemotePluginLoadEngine mRemotePluginLoadEngine;

    @Inject
    EngineProvider() {
    }

    @Override
    public IPluginLoadEngine provide(Task task) {
        // The checks run in a fixed order, so a task type that is also an instance of a
        // later-checked type is handled by the earlier branch.
        if (task instanceof UITask) {
            return mUIPluginLoadEngine;
        } else if (task instanceof PreloadTask) {
            return mPreloadLoadEngine;
        } else if (task instanceof ProgressiveTask) {
            return mProgressivePluginLoadEngine;
        } else {
            // Any other Task falls through to the remote engine, and so does null, because
            // instanceof is false for null.
            return mRemotePluginLoadEngine;
        }
    }
}
