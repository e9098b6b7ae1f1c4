// Stand-in for the maker's performance monitor (APM) plugin for Apache HttpClient calls (com.nd.sdp.networkmonitor).
// The APM service is not rebuilt: monitoring is off, so the instrumented calls go straight to the client.
package com.nd.sdp.networkmonitor;

public class ApmHttpNetworkMonitorPlugin {

    public static boolean isHttpClientEnable() {
        return false;
    }
}
