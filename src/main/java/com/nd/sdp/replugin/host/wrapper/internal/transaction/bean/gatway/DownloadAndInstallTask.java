/*
 * Gateway task that pairs a plugin task with the package info service used to fetch its version,
 * and passes the progress subject and control observable to the gateway base. Its id is the
 * wrapped task's plugin name, so two wrappers for one plugin report the same id.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway;

import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.GateWayTask;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPackageInfoService;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class DownloadAndInstallTask<T extends Task> extends GateWayTask<Period, T> {

    public IPackageInfoService packageInfoService;

    @Override
    public String getId() {
        return task.pluginName;
    }

    public DownloadAndInstallTask(IPackageInfoService packageInfoService, T task, BehaviorSubject<Progress<Period>> progressPublishSubject,
                                  Observable<Boolean> mControlSubject) {
        super(task, progressPublishSubject, mControlSubject);
        this.packageInfoService = packageInfoService;
    }

}
