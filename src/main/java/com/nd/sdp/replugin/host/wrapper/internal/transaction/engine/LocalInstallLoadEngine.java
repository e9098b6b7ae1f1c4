/*
 * Engine for a plugin that is already installed: start emits the given task unchanged as its
 * single item and downloads nothing.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;

import rx.Observable;

public class LocalInstallLoadEngine implements IPluginLoadEngine {

    @Override
    public Observable<Task> start(final Task task) {
        return Observable.just(task);
    }


}
