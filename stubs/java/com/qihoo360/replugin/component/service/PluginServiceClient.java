// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), a host that loads plugin APKs and that no
// registry serves; it is not rebuilt.
package com.qihoo360.replugin.component.service;

import android.app.Service;

public class PluginServiceClient {
    /** Stops a plugin's service; here plugin services run as the host's. */
    public static boolean stopSelf(Service service) {
        service.stopSelf();
        return true;
    }
}
