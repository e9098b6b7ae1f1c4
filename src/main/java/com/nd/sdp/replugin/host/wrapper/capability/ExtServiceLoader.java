/*
 * Builds a lazy Observable of service implementations gathered from plugins. It lists annotated
 * providers for the given provider class and keeps only those whose plugin is installed and loads.
 * Each kept provider is asked for an iterator of services using its plugin's class loader, and the
 * iterators are flattened into one stream. No scheduler is set, so the work runs on the
 * subscribing thread.
 */
package com.nd.sdp.replugin.host.wrapper.capability;

import com.nd.sdp.android.plugin.pinfo.PluginServiceV2;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.android.serviceloader.IExtServiceLoader;
import com.nd.sdp.android.serviceloader.IExtServiceProvider;
import com.qihoo360.replugin.RePlugin;

import java.util.Iterator;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ExtServiceLoader implements IExtServiceLoader {
    @Override
    public <S> Observable<S> extIterator(final Class<? extends IExtServiceProvider<S>> providerClass) {
        // Cold: each subscription reruns the provider scan, the plugin loads and the lookups.
        return Observable.create(new Observable.OnSubscribe<IExtServiceProvider<S>>() {
            @Override
            @SuppressWarnings("unchecked")
            public void call(Subscriber<? super IExtServiceProvider<S>> subscriber) {
                Iterator iterator = AnnotationServiceLoader.load(providerClass).iterator();
                while (iterator.hasNext()) {
                    subscriber.onNext((IExtServiceProvider<S>) iterator.next());
                }
                subscriber.onCompleted();
            }
        }).filter(new Func1<IExtServiceProvider<S>, Boolean>() {
            @Override
            public Boolean call(IExtServiceProvider<S> provider) {
                boolean result = false;
                // Each provider class must carry PluginServiceV2; its pluginName drives both the
                // install check and the load.
                PluginServiceV2 annotation = provider.getClass().getAnnotation(PluginServiceV2.class);
                boolean installed = RePlugin.isPluginInstalled(annotation.pluginName());
                // Loading is tried only for installed plugins, and a provider passes only if
                // RePlugin.loadPlugin also returns true.
                if (installed) {
                    if (RePlugin.loadPlugin(annotation.pluginName())) {
                        result = true;
                    }
                }
                if (result) {
                    return true;
                }
                return false;
            }
        }).flatMap(new Func1<IExtServiceProvider<S>, Observable<Iterator<S>>>() {
            @Override
            public Observable<Iterator<S>> call(final IExtServiceProvider<S> siExtServiceProvider) {
                return Observable.create(new Observable.OnSubscribe<Iterator<S>>() {
                    @Override
                    public void call(Subscriber<? super Iterator<S>> subscriber) {
                        PluginServiceV2 service = siExtServiceProvider.getClass().getAnnotation(PluginServiceV2.class);
                        // The class loader is fetched under the same plugin name, so the provider
                        // can reach implementation classes that exist only inside that plugin.
                        ClassLoader classLoader = RePlugin.fetchClassLoader(service.pluginName());
                        subscriber.onNext(siExtServiceProvider.iterator(classLoader));
                        subscriber.onCompleted();
                    }
                });
            }

        }).flatMap(new Func1<Iterator<S>, Observable<S>>() {
            @Override
            public Observable<S> call(final Iterator<S> iterator) {

                // The iterator is wrapped in an Iterable that returns the same instance every
                // time, so its elements are walked once.
                return Observable.from(new Iterable<S>() {
                    @Override
                    public Iterator<S> iterator() {
                        return iterator;
                    }
                });
            }
        });
    }
}
