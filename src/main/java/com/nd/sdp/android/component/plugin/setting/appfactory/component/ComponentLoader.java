/*
 * Produces a component lazily as an Observable. On each subscription it asks the entry fetcher for
 * the plugin's entry class name, then has the generator build the component, emitting it once and
 * completing.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.IComponentEntryFetcher;
import com.nd.smartcan.appfactory.component.ComponentBase;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class ComponentLoader implements IComponentLoader {

    @Inject
    IComponentGenerator mComponentGenerator;
    @Inject
    IComponentEntryFetcher mComponentEntryFetcher;

    @Inject
    ComponentLoader(){
    }

    @Override
    public Observable<ComponentBase> loadComponent(final String pluginName, final String componentId) {
        // Nothing runs until subscription, and each subscriber repeats both the fetch and the
        // class creation.
        return Observable.create(new Observable.OnSubscribe<ComponentBase>() {
            @Override
            public void call(Subscriber<? super ComponentBase> subscriber) {
                try {
                    String entryName = mComponentEntryFetcher.fetch(pluginName);
                    subscriber.onNext(mComponentGenerator.createComponent(componentId, pluginName, entryName));
                    subscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    // A failure in the fetch or the creation, including a CreateClassException,
                    // ends the stream with onError and no item.
                    subscriber.onError(e);
                }
            }
        });
    }
}
