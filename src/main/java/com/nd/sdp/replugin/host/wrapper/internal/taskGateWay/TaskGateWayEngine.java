package com.nd.sdp.replugin.host.wrapper.internal.taskGateWay;

import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.GateWayTask;

import rx.Observable;

/**
 * Runs gateway tasks; the result emits the task once its load has finished.
 */
public interface TaskGateWayEngine<P, T, GT extends GateWayTask<P, T>> {
    Observable<GT> load(GT task);
}
