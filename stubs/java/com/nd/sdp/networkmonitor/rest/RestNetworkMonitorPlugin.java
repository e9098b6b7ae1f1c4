// Stand-in for the maker's performance monitor (APM) plugin for the REST client (com.nd.sdp.networkmonitor.rest);
// the APM service is not rebuilt, so the plugin measures nothing.
package com.nd.sdp.networkmonitor.rest;

public class RestNetworkMonitorPlugin {
}
