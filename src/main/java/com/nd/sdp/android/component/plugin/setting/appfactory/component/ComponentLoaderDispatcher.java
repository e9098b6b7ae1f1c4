/*
 * Fans a loaded component out to every registered callback, in registration order.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory.component;

import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.ArrayList;

import javax.inject.Inject;

public class ComponentLoaderDispatcher implements IComponentLoaderDispatcher {

    @Inject
    ComponentLoaderDispatcher(){

    }
    /**
     * The list has no synchronization and no duplicate check, so a callback registered twice is
     * called twice per component.
     */
    private ArrayList<IComponentLoaderCallback> mComponentLoaderCallbacks = new ArrayList<>();

    @Override
    public void onComponentLoadComlete(ComponentBase componentBase) {

        for(IComponentLoaderCallback callback : mComponentLoaderCallbacks){
            callback.onComplete(componentBase);
        }
    }

    @Override
    public void registerOnComponentLoadComplete(IComponentLoaderCallback callback) {
        mComponentLoaderCallbacks.add(callback);
    }
}
