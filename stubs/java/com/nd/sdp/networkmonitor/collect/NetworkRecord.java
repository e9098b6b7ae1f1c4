// Stand-in for the maker's network-monitor SDK (com.nd.sdp.networkmonitor.collect): what is measured of one HTTP
// call: its address, method, times, status and error.
package com.nd.sdp.networkmonitor.collect;

public class NetworkRecord {
    public String host;
    public String url;
    public String method;
    public long startTime;
    public long endTime;
    public int statusCode;
    public String error;
}
