/*
 * Loads a plugin whose task carries its own progress and control subjects by passing them straight
 * to the remote download-and-install engine. The result is then narrowed back to ProgressiveTask.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.ProgressiveTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;

import javax.inject.Inject;

import rx.Observable;

public class ProgressivePluginLoadEngine implements IPluginLoadEngine<ProgressiveTask> {

    @Inject
    @EngineName(RemotePluginLoadEngine.class)
    RemotePluginLoadEngine mRemotePluginLoadEngine;

    @Inject
    public ProgressivePluginLoadEngine() {
    }


    @Override
    public Observable<ProgressiveTask> start(ProgressiveTask task) {
        // This overload uses the default PackageInfoService. If either subject on the task is
        // null, the remote engine substitutes its own.
        Observable<Task> remoteTaskObservable = mRemotePluginLoadEngine.start(task, task.mProgressPublishSubject, task.mControlSubject);
        return remoteTaskObservable.<ProgressiveTask>cast(ProgressiveTask.class);
    }
}
