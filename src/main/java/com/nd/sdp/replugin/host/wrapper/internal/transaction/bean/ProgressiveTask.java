/*
 * Task that carries a caller-supplied control subject and progress subject next to its callback.
 * With override cleared and needLoad set, PluginLoadCore uses the local engine for an installed
 * plugin and then loads it.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.bean;

import com.nd.sdp.replugin.host.wrapper.capability.IPluginLoadedCallback;
import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;

import rx.subjects.BehaviorSubject;

public class ProgressiveTask extends Task {


    /**
     * Both are BehaviorSubjects, so each new subscriber first gets the latest value held.
     */
    public BehaviorSubject<Boolean> mControlSubject;
    public BehaviorSubject<Progress<Period>> mProgressPublishSubject;

    public ProgressiveTask(String pluginName, IPluginLoadedCallback callback, BehaviorSubject<Boolean> controlSubject, BehaviorSubject<Progress<Period>> progressPublishSubject) {
        super(pluginName, false, callback, true);
        this.mControlSubject = controlSubject;
        this.mProgressPublishSubject = progressPublishSubject;
    }




}
