package com.nd.smartcan.appfactory.businessInterface;

/**
 * Chooses the config folder (the language, such as "zh-CN") in place of the app's language.
 */
public interface IGetAsertsStrategy {
    String getLocalConfig();
}
