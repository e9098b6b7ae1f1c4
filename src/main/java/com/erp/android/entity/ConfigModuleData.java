/*
 * Holds one configuration module: its id, module name and a list of SettingSortData entries. In
 * the sample in the field comment, each entry repeats a ConfigId, a ConfigModule and a SortIndex.
 * Entries 5 and 6 there share SortIndex 5, so the sort index alone does not tell entries apart.
 */
package com.erp.android.entity;

import java.util.List;

public class ConfigModuleData {
    /**
     * ConfigId : 1
     * ConfigModule : Tab
     * ConfigData : [{"ConfigId":1,"ConfigModule":"Tab","SortIndex":1},{"ConfigId":2,"ConfigModule":"Tab","SortIndex":2},{"ConfigId":3,"ConfigModule":"Tab","SortIndex":3},{"ConfigId":4,"ConfigModule":"Tab","SortIndex":4},{"ConfigId":5,"ConfigModule":"Tab","SortIndex":5},{"ConfigId":6,"ConfigModule":"Tab","SortIndex":5},{"ConfigId":7,"ConfigModule":"Tab","SortIndex":6},{"ConfigId":8,"ConfigModule":"Tab","SortIndex":7},{"ConfigId":9,"ConfigModule":"Tab","SortIndex":8}]
     */

    private long ConfigId;
    private String ConfigModule;
    private List<SettingSortData> ConfigData;

    public long getConfigId() {
        return ConfigId;
    }

    public void setConfigId(long ConfigId) {
        this.ConfigId = ConfigId;
    }

    public String getConfigModule() {
        return ConfigModule;
    }

    public void setConfigModule(String ConfigModule) {
        this.ConfigModule = ConfigModule;
    }

    public List<SettingSortData> getConfigData() {
        return ConfigData;
    }

    public void setConfigData(List<SettingSortData> ConfigData) {
        this.ConfigData = ConfigData;
    }
}
