package com.nd.sdp.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.sdp.live.core.play.dao.LiveNdBroadcastBidDao;
import com.nd.sdp.live.core.play.dao.LiveNdBroadcastDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.stub.LiveServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live part's broadcast lookups (by room id and by bid) in the running app, against the loopback live server
 * (stubs/java/com/nd/sdp/live/stub/LiveServer.java) that the component's setting VIDEO_LIVE_SER_URL points at.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private static final String SETTING = "service.com.nd.sdp.component.videolive.VIDEO_LIVE_SER_URL";
    private static LiveServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LiveServer();
        System.setProperty(SETTING, server.baseUrl());
        server.addBroadcast("room-1", "b-1", "Fire drill live", "Ann", System.currentTimeMillis() - 60000, 90);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(SETTING);
    }

    @Test
    public void broadcastByRoomAndByBid() throws Exception {
        VideoLiveBroadcast byRoom = new LiveNdBroadcastDao("room-1").getObservable().toBlocking().first();
        assertEquals("b-1", byRoom.getBid());
        assertEquals("Ann", byRoom.getPresenter());
        assertEquals(1, byRoom.getBroadcast_status());
        assertTrue(byRoom.getFinishTime(), byRoom.getFinishTime().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d|\\d{4}-.*"));

        VideoLiveBroadcast byBid = new LiveNdBroadcastBidDao("b-1").getObservable().toBlocking().first();
        assertEquals(byRoom.getBegin_time(), byBid.getBegin_time());
        try {
            new LiveNdBroadcastDao("room-2").getObservable().toBlocking().first();
            fail("an unknown room gave a broadcast");
        } catch (RuntimeException expected) {
            // the DAO hands the server's "not found" on as the observable's error
        }
    }
}
