// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), a host that loads plugin APKs and that no
// registry serves; it is not rebuilt.
package com.qihoo360.replugin.model;

/** An installed plugin: its name (package), version, file, and the newer install that waits for a restart. */
public class PluginInfo {
    private final String name;
    private final int version;
    private final String path;
    private PluginInfo pendingUpdate;

    public PluginInfo(String name, int version, String path) {
        this.name = name;
        this.version = version;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    public PluginInfo getPendingUpdate() {
        return pendingUpdate;
    }

    public void setPendingUpdate(PluginInfo pendingUpdate) {
        this.pendingUpdate = pendingUpdate;
    }

    @Override
    public String toString() {
        return "PluginInfo{" + name + " v" + version + "}";
    }
}
