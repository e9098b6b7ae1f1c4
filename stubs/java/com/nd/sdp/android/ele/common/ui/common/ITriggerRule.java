// Stand-in for the maker's e-learning common UI library (com.nd.sdp.android.ele.common.ui), which no registry serves.
package com.nd.sdp.android.ele.common.ui.common;

/** Whether a filter view hands its selection on: told whether OK was pressed, the view was cancelled, and the selection changed. */
public interface ITriggerRule {
    boolean triggerOrNot(boolean confirmed, boolean cancelled, boolean changed);
}
