package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * A handler of events that a component keeps in AppFactory under a name (IApfEvent.addEventHandler).
 */
public interface IEventHandler {

    MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable param);
}
