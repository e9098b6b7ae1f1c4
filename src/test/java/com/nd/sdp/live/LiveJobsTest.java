package com.nd.sdp.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.sdp.live.core.play.dao.LiveChargingStartDao;
import com.nd.sdp.live.core.play.dao.LiveNdBroadcastBidDao;
import com.nd.sdp.live.core.play.dao.LiveNdBroadcastDao;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.stub.LiveServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The live part's broadcast lookups (by room id and by bid) and its watch request in the running app, against the
 * loopback live server (stubs/java/com/nd/sdp/live/stub/LiveServer.java) that the component's settings
 * VIDEO_LIVE_SER_URL and VIDEO_LIVE_CORE_URL point at.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private static final String SETTING = "service.com.nd.sdp.component.videolive.";
    private static LiveServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new LiveServer();
        System.setProperty(SETTING + "VIDEO_LIVE_SER_URL", server.baseUrl());
        System.setProperty(SETTING + "VIDEO_LIVE_CORE_URL", server.baseUrl());
        server.addBroadcast("room-1", "b-1", "Fire drill live", "Ann", System.currentTimeMillis() - 60000, 90);
        server.addBroadcast("room-2", "b-2", "Tomorrow's talk", "Bo", System.currentTimeMillis() + 86400000, 60);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(SETTING + "VIDEO_LIVE_SER_URL");
        System.clearProperty(SETTING + "VIDEO_LIVE_CORE_URL");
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
            new LiveNdBroadcastDao("room-9").getObservable().toBlocking().first();
            fail("an unknown room gave a broadcast");
        } catch (RuntimeException expected) {
            // the DAO hands the server's "not found" on as the observable's error
        }
    }

    @Test
    public void watchABroadcastThenSwitchWithARenewedToken() {
        LiveChargingStartDao dao = new LiveChargingStartDao();
        PlayParams params = dao.getObservable("b-1", 2, "").toBlocking().first();
        assertEquals(server.baseUrl() + "/play/b-1/2", params.getPlayurl());
        assertEquals(2, params.getCurrentWatchType());
        assertEquals(1, server.logins());

        // the server no longer takes the token: the DAO logs in again (at most every 15 s) and the switch keeps the seat
        server.expireTokens();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        PlayParams switched = dao.getObservableBySwitch("b-1", 1, params.getHid()).toBlocking().first();
        assertEquals(params.getHid(), switched.getHid());
        assertEquals(server.baseUrl() + "/play/b-1/1", switched.getPlayurl());
        assertEquals(2, server.logins());
        try {
            dao.getObservable("b-2", 2, "").toBlocking().first();
            fail("a broadcast that has not begun was watched");
        } catch (RuntimeException expected) {
            // not on yet
        }
    }
}
