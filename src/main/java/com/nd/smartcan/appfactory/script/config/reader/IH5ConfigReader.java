package com.nd.smartcan.appfactory.script.config.reader;

import java.util.Map;

/** A web light app's settings: its services, pages and widgets. */
public interface IH5ConfigReader {
    Map<String, Object> getServiceConfig();

    Map<String, Object> getPagesConfig();

    Map<String, Object> getWidgetsConfig();
}
