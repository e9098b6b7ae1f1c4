package com.nd.smartcan.appfactory.businessInterface.config;

import java.util.Map;
import java.util.Observer;

/**
 * A provider of another runtime environment's config (the class that the main component's property
 * change_env_provider_a_class names, used when app.json sets changeRuntimeConfig): it gives the config files by path
 * and tells its observers when they change.
 */
public interface IChangeRuntimeConfig {
    void registerObserver(Observer observer);

    void unRregisterObserver(Observer observer);

    /** Config files by path (such as "/app/service.json"), each the map or list that the file holds. */
    Map<String, Object> getConfig();
}
