/*
 * Loads a plugin from a local APK file rather than through the platform wrapper. The APK named
 * after the plugin is installed with RePlugin and preloaded, and its context and class loader are
 * fetched; then the plugin info is emitted and the stream completes. The work runs only on
 * subscription and runs on the io scheduler. An install returning null or any thrown exception
 * ends the stream with onError.
 */
package com.nd.sdp.android.component.plugin.setting.ndreplugin;

import com.qihoo360.replugin.RePlugin;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 本地loader,加载sdcard中apk
 */
public class LocalPluginLoader implements IPluginLoader {
    @Override
    public Observable<PluginInfo> load(final PluginInfo pluginInfo) {
        // For pluginName "demo" this is /sdcard/appfactoryPluginDebug/demo.apk; the file's
        // existence is not checked here.
        final File file = new File("/sdcard/appfactoryPluginDebug",pluginInfo.pluginName + ".apk");
        // observeOn moves the single placeholder item to the io scheduler, so the flatMap body and
        // the inner subscription, and with them the install, run off the subscribing thread.
        return Observable.just(true).observeOn(Schedulers.io()).flatMap(new Func1<Boolean, Observable<PluginInfo>>() {
            @Override
            public Observable<PluginInfo> call(Boolean aBoolean) {
                return Observable.create(new Observable.OnSubscribe<PluginInfo>() {
                    @Override
                    public void call(Subscriber<? super PluginInfo>subscriber) {
                        try {
                            // A null install result counts as failure: onError is sent and the
                            // preload steps are skipped.
                            if (RePlugin.install(file.getAbsolutePath()) == null) {
                                subscriber.onError(new Exception("plugin install failed: " + file.getAbsolutePath()));
                                return;
                            }
                            // These calls all return before onNext, so subscribers get the plugin
                            // only after preloading.
                            RePlugin.preload(pluginInfo.pluginName);
                            RePlugin.fetchContext(pluginInfo.pluginName);
                            RePlugin.fetchClassLoader(pluginInfo.pluginName);
                            subscriber.onNext(pluginInfo);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        });
    }
}
