/*
 * Reloads a plugin through the wrapper. Like the plain loader, it wraps the callback-driven load
 * in an Observable, but it sets two task flags: the download hint flag comes from the injected
 * data provider's cellular download switch, and override is turned on. The background-load
 * callback emits the plugin info, completion ends the stream, and failure ends it with a
 * PluginLoadException.
 */
package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.IFactoryDataProvider;
import com.nd.sdp.replugin.host.wrapper.capability.IPluginLoadedCallback;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 升级插件
 */
public class PluginUpgrader implements IPluginUpgrader {
    /**
     * Set by field injection, not by the constructor, so it must be injected before load is
     * subscribed, because the subscription reads it.
     */
    @Inject
    IFactoryDataProvider mFactoryDataProvider;

    @Inject
    public PluginUpgrader() {
    }

    /**
     * 加载插件
     *
     * @param pluginInfo {@link PluginInfo} to load
     * @return {@link PluginInfo}
     */
    @Override
    public Observable<PluginInfo> load(final PluginInfo pluginInfo) {
        return Observable.create(new Observable.OnSubscribe<PluginInfo>() {
            @Override
            public void call(final Subscriber<? super PluginInfo> subscriber) {
                UITask uiTask = new UITask(
                        pluginInfo.pluginName,
                        pluginInfo.pluginDesc,
                        new IPluginLoadedCallback() {
                            @Override
                            public void onBackgroundPluginLoaded() {
                                subscriber.onNext(pluginInfo);

                            }

                            @Override
                            public void onPluginLoadedComplete() {
                                subscriber.onCompleted();

                            }

                            @Override
                            public void onPluginLoadedFailed() {
                                subscriber.onError(new PluginLoadException("Wrapper Load Error"));
                            }
                        }
                );
                // Read at subscription time, so each load uses the provider's current value.
                uiTask.disableDownloadHint = mFactoryDataProvider.optCellularDownloadSwitch();
                uiTask.override = true;
                // Both flags are set before the task is handed to the wrapper here.
                RepluginWrapper.Instance.loadPlugin(uiTask);
            }
        });
    }
}
