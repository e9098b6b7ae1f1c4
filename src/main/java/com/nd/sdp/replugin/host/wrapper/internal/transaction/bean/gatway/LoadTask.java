/*
 * Gateway task with String progress that wraps any Task, gives the base no control observable
 * (null), and uses the plugin name as its id.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway;

import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.GateWayTask;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;

import rx.subjects.BehaviorSubject;

public class LoadTask extends GateWayTask<String,Task> {

    public LoadTask(Task task, BehaviorSubject<Progress<String>> progressPublishSubject){
        super(task, progressPublishSubject,null);
    }

    @Override
    public String getId() {
        return task.pluginName;
    }

}
