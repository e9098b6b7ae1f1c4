/*
 * Adapts LoadAppGateWayEngine to the IPluginLoader contract: a Task is wrapped in a LoadTask and
 * handed to the engine's observable load, and the stream is mapped back so subscribers receive the
 * Task they passed in.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.load;

import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.LoadTask;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class PluginLoader implements IPluginLoader {
    /**
     * Set once by the injected constructor; every load call goes through this one engine.
     */
    private LoadAppGateWayEngine mTaskLoadTaskTaskGateWayEngine;

    @Inject
    public PluginLoader(LoadAppGateWayEngine loadGateWayEngine) {
        mTaskLoadTaskTaskGateWayEngine = loadGateWayEngine;
    }

    @Override
    public Observable<Task> load(final Task task) {
        // A fresh BehaviorSubject per call hears the load's progress. The map discards the
        // emitted LoadTask and re-emits the caller's original Task.
        return mTaskLoadTaskTaskGateWayEngine.load(new LoadTask(task, BehaviorSubject.<Progress<String>>create()))
                .map(new Func1<LoadTask, Task>() {
                    @Override
                    public Task call(LoadTask loadTask) {
                        return task;
                    }
                });
    }
}
