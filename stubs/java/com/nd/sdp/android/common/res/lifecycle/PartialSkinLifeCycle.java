// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res), which no registry serves: a
// page whose skin is a folder of its own.
package com.nd.sdp.android.common.res.lifecycle;

public abstract class PartialSkinLifeCycle implements ISkinLifeCycle {
    /** The page's skin folder, or null for none. */
    protected abstract String getActivitySkinPath();
}
