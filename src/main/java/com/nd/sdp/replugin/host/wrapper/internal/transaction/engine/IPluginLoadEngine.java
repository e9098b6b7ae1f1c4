package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;

import rx.Observable;

/**
 * Brings a task's plugin onto the device (download and install, or nothing when it is there).
 */
public interface IPluginLoadEngine<T extends Task> {
    Observable<T> start(T task);
}
