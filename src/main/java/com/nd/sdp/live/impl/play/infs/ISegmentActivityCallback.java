package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.ReplaySegment;

/**
 * The player page as a replay's segment list tells it: a segment was chosen, or the list is (not) empty.
 */
public interface ISegmentActivityCallback {
    void onDisplayInnerItemClick(ReplaySegment displayData);

    void notifyDataIsEmpty(boolean isEmpty);
}
