/*
 * Pairs a configuration module name with an array of boxed Long ids; getConfigData returns that
 * same array, so edits to it show in this object.
 */
package com.erp.android.entity;

/**
 * 公共的配置项
 */
public class ConfigCommonTool {
    private String ConfigModule;
    private Long[] ConfigData;

    public String getConfigModule() {
        return ConfigModule;
    }

    public void setConfigModule(String ConfigModule) {
        this.ConfigModule = ConfigModule;
    }

    public Long[] getConfigData() {
        return ConfigData;
    }

    public void setConfigData(Long[] ConfigData) {
        this.ConfigData = ConfigData;
    }
}
