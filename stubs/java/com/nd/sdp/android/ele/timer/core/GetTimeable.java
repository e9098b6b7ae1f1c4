// Stand-in for the maker's e-learning timer library (com.nd.sdp.android.ele.timer), which no registry serves: asks
// the server for its time, in milliseconds.
package com.nd.sdp.android.ele.timer.core;

public interface GetTimeable {
    long queryTime();
}
