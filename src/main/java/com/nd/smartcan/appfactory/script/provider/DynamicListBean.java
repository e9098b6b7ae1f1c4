package com.nd.smartcan.appfactory.script.provider;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** A dynamic light app as the light-app server lists it, with its display settings. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicListBean {
    private DynamicListConfigBean config;

    public DynamicListConfigBean getConfig() {
        return config;
    }

    public void setConfig(DynamicListConfigBean config) {
        this.config = config;
    }
}
