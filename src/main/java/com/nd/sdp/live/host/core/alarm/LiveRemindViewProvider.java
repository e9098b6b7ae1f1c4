package com.nd.sdp.live.host.core.alarm;

import java.util.Set;

/**
 * The broadcasts (bids) whose reminder the user has been shown; emptied when the user signs out.
 */
public class LiveRemindViewProvider {
    public static Set<String> bidSet;
    /** The bid of the broadcast that the player page plays, or "" when none plays. */
    public static String kVLC_CURRENT_BID = "";
}
