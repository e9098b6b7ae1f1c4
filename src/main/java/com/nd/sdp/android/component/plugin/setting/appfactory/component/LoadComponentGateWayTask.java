/*
 * Gateway task for loading one component. It wraps a LoadComponentTask, uses the component id as
 * its identity, and holds the ComponentBase that the gateway sets after the engine's load.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.GateWayTask;
import com.nd.smartcan.appfactory.component.ComponentBase;

import rx.subjects.BehaviorSubject;

public class LoadComponentGateWayTask extends GateWayTask<Void, LoadComponentTask> {

    private LoadComponentTask mTask;
    private ComponentBase mResult;

    public LoadComponentGateWayTask(LoadComponentTask task) {
        super(task, BehaviorSubject.create(), null);
        this.mTask = task;
    }

    @Override
    public String getId() {
        return mTask.mComponentId;
    }

    /**
     * Returns null until setResult runs, and still null after a load that stored no component.
     */
    public ComponentBase getResult() {
        return mResult;
    }

    public void setResult(ComponentBase result) {
        mResult = result;
    }
}
