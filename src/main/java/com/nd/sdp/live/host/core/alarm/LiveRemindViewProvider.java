package com.nd.sdp.live.host.core.alarm;

import java.util.Set;

/**
 * The broadcasts (bids) whose reminder the user has been shown; emptied when the user signs out.
 */
public class LiveRemindViewProvider {
    public static Set<String> bidSet;
}
