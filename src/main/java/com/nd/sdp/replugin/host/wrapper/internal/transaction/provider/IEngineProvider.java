package com.nd.sdp.replugin.host.wrapper.internal.transaction.provider;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;

/**
 * Picks the load engine for a kind of task.
 */
public interface IEngineProvider {
    IPluginLoadEngine provide(Task task);
}
