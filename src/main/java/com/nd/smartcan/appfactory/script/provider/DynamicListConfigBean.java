package com.nd.smartcan.appfactory.script.provider;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/** A dynamic light app's display settings: its icons (by name, "default" first), its name and the page it opens. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicListConfigBean {
    private Map<String, String> icon;
    private String display_name;
    private String page;

    public Map<String, String> getIcon() {
        return icon;
    }

    public void setIcon(Map<String, String> icon) {
        this.icon = icon;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
