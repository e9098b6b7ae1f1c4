/*
 * One progress event for a task id; finished or a non-null exception marks the last one, whose
 * extras go to the caller's result.
 */
package com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean;

import java.util.HashMap;
import java.util.Map;

public class Progress<P> {

    public boolean finished;
    public Throwable exception;
    public int progress;
    public Map<String,Object> extras = new HashMap<>();
    public String taskId;
    public P period;



    public Progress(String taskId, P period){
        this.taskId = taskId;
        this.period = period;
    }
}
