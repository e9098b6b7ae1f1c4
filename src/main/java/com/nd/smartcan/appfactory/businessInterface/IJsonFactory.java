package com.nd.smartcan.appfactory.businessInterface;

import java.util.List;
import java.util.Map;

/**
 * The app's config files by path, such as "/app/app.json" or "/zh-CN/components/build.json".
 */
public interface IJsonFactory {
    Map<String, Object> getMapByPath(String path);

    List<Object> getListByPath(String path);
}
