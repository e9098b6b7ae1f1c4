/*
 * Decides how a task reaches a ready plugin, then loads the plugin if the task asks for it.
 * loadTask uses the local engine, which just re-emits the task, when RePlugin reports the plugin
 * installed and override is false; otherwise it uses an engine from the injected provider. Each
 * task the engine emits goes to the injected loader if needLoad is set, or passes through
 * unchanged.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.core;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.LocalInstallLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.IPluginLoader;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.IEngineProvider;
import com.qihoo360.replugin.RePlugin;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class PluginLoadCore implements IPluginLoadCore {

    @Inject
    IPluginLoader mPluginLoader;

    @Inject
    IEngineProvider mEngineProvider;

    private final LocalInstallLoadEngine mLocalInstallLoadEngine = new LocalInstallLoadEngine();

    @Inject
    PluginLoadCore() {
    }

    /**
     * Example: an installed plugin in a PreloadTask (override true) still goes to the provider's
     * engine.
     */
    private <T extends Task> IPluginLoadEngine<T> getEngine(T task) {
        if (RePlugin.isPluginInstalled(task.pluginName) && !task.override) {
            return mLocalInstallLoadEngine;
        } else {
            return mEngineProvider.provide(task);
        }
    }

    @Override
    public <T extends Task> Observable<Task> loadTask(T task) {
        return getEngine(task).start(task)
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(Task task) {
                        if (task.needLoad) {
                            return mPluginLoader.load(task);
                        } else {
                            return Observable.just(task);
                        }
                    }
                });
    }
}
