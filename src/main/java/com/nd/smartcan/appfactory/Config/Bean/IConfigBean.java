package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * The properties that the config gives a component, a page or a service. A group is a property that holds a
 * list of items, such as the items of the tab page.
 */
public interface IConfigBean {
    String getProperty(String key, String defaultValue);

    /** The id of the component whose properties these are ("namespace.name"), else null. */
    String getConfigId();

    boolean getPropertyBool(String key, boolean defaultValue);

    int getPropertyInt(String key, int defaultValue);

    /** The page address that a property names; the default where it names none. */
    PageUri getPropertyPageUri(String key, PageUri defaultValue);

    int getGroupItemCount(String group);

    String getProperty(String group, int index, String key);

    Map<String, Object> getPropertyMap(String group, int index, String key);
}
