/*
 * Runs a plugin task through the download-and-install gateway engine and emits the task when the
 * gateway emits. All three start overloads end in the four-argument one. That overload fills in
 * defaults: a new PackageInfoService when none is given, a fresh progress subject, and a control
 * subject seeded with null. It wraps everything in a DownloadAndInstallTask, hands it to the
 * injected gateway and maps each result back to its inner task. The preload and progressive
 * engines call the package-private overloads to plug in their own subjects and version source.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.GateWayEngineName;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.DownloadAndInstallTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPackageInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.PackageInfoService;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class RemotePluginLoadEngine implements IPluginLoadEngine<Task> {

    @Inject
    @GateWayEngineName(DownloadAndInstallGateWayEngine.class)
    TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>> mTaskGateWayEngine;

    @Inject
    public RemotePluginLoadEngine() {
    }

    @Override
    public Observable<Task> start(Task task) {
        return start(task, new PackageInfoService(), null, null);
    }

    Observable<Task> start(Task task, BehaviorSubject<Progress<Period>> publishSubject,
                           BehaviorSubject<Boolean> controlSubject) {
        return start(task, new PackageInfoService(), publishSubject, controlSubject);
    }


    Observable<Task> start(Task task, IPackageInfoService packageInfoService,
                           BehaviorSubject<Progress<Period>> progressPublishSubject,
                           BehaviorSubject<Boolean> controlSubject) {
        if (progressPublishSubject == null) {
            // A subject created here has no outside subscribers, so progress reported to it never
            // reaches the caller.
            progressPublishSubject = BehaviorSubject.<Progress<Period>>create();
        }
        if (controlSubject == null) {
            // Seeding with null gives the subject a current value, so a subscriber receives null
            // at once instead of waiting. The preload engine's control subject, by contrast,
            // starts empty.
            controlSubject = BehaviorSubject.<Boolean>create();
            controlSubject.onNext(null);
        }
        DownloadAndInstallTask<Task> downloadAndInstallTask = new DownloadAndInstallTask<>(
                packageInfoService, task, progressPublishSubject, controlSubject);
        return mTaskGateWayEngine.load(downloadAndInstallTask).map(new Func1<DownloadAndInstallTask<Task>, Task>() {
            @Override
            public Task call(DownloadAndInstallTask<Task> downloadAndInstallTask) {
                // Subscribers get the Task held by each gateway result; the preload and
                // progressive engines then cast it to their own type.
                return downloadAndInstallTask.task;
            }
        });
    }
}
