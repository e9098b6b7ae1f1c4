package com.nd.sdp.live.impl.play;

/**
 * The player page of the entertainment product (organisation product type 2). The first commit holds none of its
 * own screens, so it shows the enterprise player page.
 */
public class EntertainmentLivePlayActivity extends EnterpriseLivePlayActivity {
}
