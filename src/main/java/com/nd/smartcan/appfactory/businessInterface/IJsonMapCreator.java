package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * A generated config class that builds one JSON object of the app's config as a map.
 */
public interface IJsonMapCreator {
    Map<String, Object> createMap();
}
