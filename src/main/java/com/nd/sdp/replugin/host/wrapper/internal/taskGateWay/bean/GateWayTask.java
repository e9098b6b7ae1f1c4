package com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A task handed to a gateway engine: the wrapped task, the subject that hears its progress, the
 * observable that lets it go on (null for none), and the extras of its result. Two gateway tasks
 * with the same id are the same task to the engine.
 */
public abstract class GateWayTask<P, T> {
    public T task;
    public BehaviorSubject<Progress<P>> progressSubject;
    public Observable<Boolean> hangupObservable;
    public Map<String, Object> resultExtra = new HashMap<>();

    public GateWayTask(T task, BehaviorSubject<Progress<P>> progressSubject, Observable<Boolean> hangupObservable) {
        this.task = task;
        this.progressSubject = progressSubject;
        this.hangupObservable = hangupObservable;
    }

    public abstract String getId();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GateWayTask && getId().equals(((GateWayTask) obj).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
