package com.example.plugin.notes.plugin;

/**
 * The build settings that the "notes" plugin carries: its entry, the component class that the plugin settings'
 * ComponentEntryFetcher reads. The RePlugin stand-in loads a plugin's classes from the host, so the entry is a
 * component of the host (the plugin settings' own).
 */
public final class BuildConfig {
    public static final String ComponentClass = "com.nd.sdp.android.component.plugin.setting.PluginSettingComponent";
}
