/*
 * Runs component-loading tasks on the task gateway engine. The progress-level load subscribes to
 * the component loader and reports the outcome as a single Progress item. That item is marked
 * finished with the component in its extras, or it carries the exception. The task-level load
 * wraps the engine's load and reads the component back from the task's resultExtra under the same
 * key.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import android.util.Log;

import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.BaseTaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.smartcan.appfactory.component.ComponentBase;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class LoadComponentGateWay extends BaseTaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask> {
    /**
     * Key under which the loaded component travels in the Progress extras and is read back from
     * the task's resultExtra.
     */
    public static final String COMPONENT_RESULT = "RESULT";
    @Inject
    IComponentLoader mComponentLoader;

    @Inject
    LoadComponentGateWay() {
    }


    @Override
    public void load(final LoadComponentGateWayTask gateWayTask, final PublishSubject<Progress<Void>> progressSubject, Observable<Boolean> observable) {
        final LoadComponentTask task = gateWayTask.task;

        mComponentLoader.loadComponent(task.mPluginName, task.mComponentId).subscribe(new Action1<ComponentBase>() {
            @Override
            public void call(ComponentBase componentBase) {
                Log.d("LoadComponentGateWay", "componentBase:" + componentBase);
                // The Progress item is keyed by component id, the same value the gateway task
                // returns from getId.
                Progress<Void> voidProgress = new Progress<Void>(task.mComponentId, null);
                voidProgress.finished = true;
                voidProgress.extras.put(COMPONENT_RESULT, componentBase);
                progressSubject.onNext(voidProgress);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // On failure the Progress carries the exception and no component, and
                // progressSubject is fed an item instead of an error, so it stays open.
                Progress<Void> voidProgress = new Progress<Void>(task.mComponentId, null);
                voidProgress.exception = throwable;
                progressSubject.onNext(voidProgress);
            }
        });
    }

    @Override
    public Observable<LoadComponentGateWayTask> load(final LoadComponentGateWayTask task) {
        return super.load(task).map(new Func1<LoadComponentGateWayTask, LoadComponentGateWayTask>() {
            @Override
            public LoadComponentGateWayTask call(LoadComponentGateWayTask loadedTask) {
                // This reads from the task passed in, not from the mapped value. If nothing was
                // stored under COMPONENT_RESULT, obj is null and the task's result becomes null; a
                // value that is not a ComponentBase would fail the cast.
                Object obj = task.resultExtra.get(COMPONENT_RESULT);
                task.setResult((ComponentBase) obj);
                return task;
            }
        });
    }
}
