// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res), which no registry serves: a
// page that gives its own skin life cycle.
package com.nd.sdp.android.common.res.lifecycle;

public interface ISkinLifeCycleDelegate {
    ISkinLifeCycle getWrapperLifeCycle();
}
