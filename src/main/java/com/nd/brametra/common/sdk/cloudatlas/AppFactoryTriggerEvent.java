/*
 * Lazily created singleton that forwards events to AppFactory's event interface in three modes.
 */
package com.nd.brametra.common.sdk.cloudatlas;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 通过 AppFactory 触发事件的封装
 *
 */
public class AppFactoryTriggerEvent {
    /**
     * Declared volatile so that a thread reading it outside the lock sees a fully built instance.
     */
    private volatile static AppFactoryTriggerEvent mInstance = null;//单例变量

    private AppFactoryTriggerEvent(){

    }

    public static AppFactoryTriggerEvent getInstance() {
        if (mInstance == null) {
            synchronized (AppFactoryTriggerEvent.class) {
                // Checked again under the lock, so two threads racing past the first check create
                // only one instance.
                if (mInstance == null) {
                    mInstance = new AppFactoryTriggerEvent();
                }
            }
        }
        return mInstance;
    }

    public void triggerEvent(Context context, String eventName, MapScriptable mapScriptable) {
        AppFactory.instance().getIApfEvent().triggerEvent(context, eventName, mapScriptable);
    }

    public void triggerEventAsync(Context context, String eventName, MapScriptable mapScriptable) {
        AppFactory.instance().getIApfEvent().triggerEventAsync(context, eventName, mapScriptable);
    }

    /**
     * The only mode that returns a value: the array AppFactory returns for the event.
     */
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable mapScriptable) {
        return AppFactory.instance().getIApfEvent().triggerEventSync(context, eventName, mapScriptable);
    }
}
