/*
 * Interceptor contract loaded via ServiceLoader; the factory keys each by method name, and a
 * non-null result suppresses that method's registered handler.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public interface IServiceLoaderReceiveEvent {

    MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable);

    String getEventName();

    String getMethodName();

    boolean isSyn();
}
