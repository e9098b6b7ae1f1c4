/*
 * Returns a cold Observable that, on each subscription, reads the requested service type's
 * PluginServiceV2 annotation and asks RepluginWrapper to load that plugin. Once the plugin loads,
 * it looks the service up with java.util.ServiceLoader through the plugin's class loader. It emits
 * the first implementation and completes, or signals ServiceLoadException when none is registered,
 * the lookup throws, or the load fails.
 */
package com.nd.sdp.replugin.host.wrapper.capability;

import com.nd.sdp.android.plugin.capability.IServiceFetcher;
import com.nd.sdp.android.plugin.exception.ServiceLoadException;
import com.nd.sdp.android.plugin.pinfo.PluginServiceV2;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.qihoo360.replugin.RePlugin;

import java.util.Iterator;
import java.util.ServiceLoader;

import rx.Observable;
import rx.Subscriber;

public class PluginServiceFetcher implements IServiceFetcher  {

    @Override
    public <S> Observable<S> fetch(final Class<S> service) {

        return Observable.create(new Observable.OnSubscribe<S>() {
            @Override
            public void call(final Subscriber<? super S> subscriber) {
                // The service type itself must carry PluginServiceV2, which gives both the plugin
                // to load and the description shown for the load task.
                PluginServiceV2 pluginService = service.getAnnotation(PluginServiceV2.class);
                final String pluginName = pluginService.pluginName();
                String pluginDesc = pluginService.desc();
                RepluginWrapper.Instance.loadPlugin(new UITask(pluginName, pluginDesc, new IPluginLoadedCallback() {

                    @Override
                    public void onPluginLoadedComplete() {
                        try {
                            // The plugin's class loader is needed because the implementation and
                            // its registration live inside the plugin.
                            ClassLoader classLoader = RePlugin.fetchClassLoader(pluginName);
                            ServiceLoader<S> service1 = ServiceLoader.load(service, classLoader);

                            Iterator<S> iterator = service1.iterator();
                            // Only the first implementation is emitted; any further ones are
                            // ignored.
                            if (iterator.hasNext()){
                                S next = iterator.next();
                                subscriber.onNext(next);
                                subscriber.onCompleted();
                            }else {
                                subscriber.onError(new ServiceLoadException("Not Register Service " + service.getName()+" on "+pluginName));
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            subscriber.onError(new ServiceLoadException("Not Register Service " + service + " on "+pluginName));
                        }
                    }

                    @Override
                    public void onPluginLoadedFailed() {
                        subscriber.onError(new ServiceLoadException("Plugin Load Error"));
                    }

                    // A background load emits nothing, so the subscriber keeps waiting on this
                    // path.
                    @Override
                    public void onBackgroundPluginLoaded() {

                    }
                }));
            }

        });
    }
}
