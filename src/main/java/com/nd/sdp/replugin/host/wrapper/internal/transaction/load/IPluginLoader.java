package com.nd.sdp.replugin.host.wrapper.internal.transaction.load;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;

import rx.Observable;

/**
 * Loads an installed plugin into the host.
 */
public interface IPluginLoader {
    Observable<Task> load(Task task);
}
