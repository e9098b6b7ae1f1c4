/*
 * Declares three void reload operations, one of them taking a boolean, with no state of its own.
 */
package com.nd.hy.android.sdp.qa.view.control;

public interface RefreshController {
    public void reloadOnce();

    public void reloadNow();

    public void setBlockOnResumeRefreshOnce(boolean yes);
}
