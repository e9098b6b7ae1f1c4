package com.nd.sdp.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.live.impl.list.SmartLiveListActivity;
import com.nd.sdp.live.impl.play.EnterpriseLivePlayActivity;
import com.nd.sdp.live.impl.play.LiveProcessActivity;
import com.nd.sdp.live.impl.play.NdLivePlayerTestActivity;
import com.nd.sdp.live.impl.play.NdLiveReplayTestActivity;
import com.nd.sdp.live.impl.play.fragment.NdLiveReplayFragment;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import com.nd.sdp.live.core.play.dao.IVideoLiveBroadcastDao;
import com.nd.sdp.live.core.play.dao.LiveChargingStartDao;
import com.nd.sdp.live.core.play.dao.LiveNdBroadcastBidDao;
import com.nd.sdp.live.core.play.dao.LiveNdBroadcastDao;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.stub.LiveServer;

import nd.sdp.android.im.core.im.messageImpl.UnknownMessageImpl;
import nd.sdp.android.im.sdk.im.message.ICustomMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The live component as the program starts it (its events, the player's test page through goPage, the replay page
 * through getFragment), the broadcast lookups (by room id and by bid) and the watch request, against the loopback
 * live server (stubs/java/com/nd/sdp/live/stub/LiveServer.java) that the component's settings
 * VIDEO_LIVE_SER_URL and VIDEO_LIVE_CORE_URL point at.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the part keeps the server's address, its players and the local broadcasts in static state
@Config(instrumentedPackages = "com.nd.sdp.live.impl")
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
        server.addCategory(1, "Safety", "safety");
        server.addCategory(2, "Science", "science");
        server.addReplay("r-1", "Fire drill, last year", "Ann", 1, "safety", 3600);
        server.addReplay("r-2", "Tides explained", "Bo", 2, "science", 1800);
        server.appoint("b-2");
        server.follow("Bo");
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

        // the player's lookups: a broadcast from the list (by bid) or the recommended one, each with its play address
        VideoLiveBroadcast listed = ((IVideoLiveBroadcastDao<VideoLiveBroadcast>) IVideoLiveBroadcastDao.newInstance(
                IVideoLiveBroadcastDao.START_FROM_LIST, "b-1")).getObservable().toBlocking().first();
        assertEquals(server.baseUrl() + "/play/b-1/" + listed.getDefaultWatchType(), listed.getPlayParams().getPlayurl());
        VideoLiveBroadcast recommended = ((IVideoLiveBroadcastDao<VideoLiveBroadcast>) IVideoLiveBroadcastDao.newInstance(
                IVideoLiveBroadcastDao.START_FROM_CMP)).getObservable().toBlocking().first();
        assertEquals("b-1", recommended.getBid());
        // one that is not on yet can't be watched: the player falls back to the broadcast's own first address
        VideoLiveBroadcast later = ((IVideoLiveBroadcastDao<VideoLiveBroadcast>) IVideoLiveBroadcastDao.newInstance(
                IVideoLiveBroadcastDao.START_FROM_LIST, "b-2")).getObservable().toBlocking().first();
        assertEquals(server.baseUrl() + "/play/b-2/a/720.m3u8", later.getPlayParams().getPlayurl());
    }

    @Test
    public void watchABroadcastThenSwitchWithARenewedToken() {
        int logins = server.logins();
        LiveChargingStartDao dao = new LiveChargingStartDao();
        PlayParams params = dao.getObservable("b-1", 2, "").toBlocking().first();
        assertEquals(server.baseUrl() + "/play/b-1/2", params.getPlayurl());
        assertEquals(2, params.getCurrentWatchType());
        assertEquals(logins + 1, server.logins());

        // the server no longer takes the token: the DAO logs in again (at most every 15 s) and the switch keeps the seat
        server.expireTokens();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        PlayParams switched = dao.getObservableBySwitch("b-1", 1, params.getHid()).toBlocking().first();
        assertEquals(params.getHid(), switched.getHid());
        assertEquals(server.baseUrl() + "/play/b-1/1", switched.getPlayurl());
        assertEquals(logins + 2, server.logins());
        try {
            dao.getObservable("b-2", 2, "").toBlocking().first();
            fail("a broadcast that has not begun was watched");
        } catch (RuntimeException expected) {
            // not on yet
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static VideoLiveMediaPlayer player(String name) {
        return SmartLiveComponent.getVideoLivePlayKit(RuntimeEnvironment.getApplication()).getVideoLiveMediaPlayer(name);
    }

    @Test
    public void theComponentStartsFromTheConfigAndHandsItsEventsToThePages() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.videolive") instanceof SmartLiveComponent);
        List<Intent> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter("ele_app_live_stop_event");
        filter.addAction("ilc_replay_cache_callback");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);

        MapScriptable stop = new MapScriptable();
        stop.put("bid", "b-1");
        AppFactory.instance().triggerEvent(app, "ele_app_live_stop_event", stop);
        MapScriptable cached = new MapScriptable();
        cached.put("ilc_replay_cache_result", "isCompleted");
        cached.put("ReplayId", "r-1");
        cached.put("TaskId", "t-1");
        cached.put("LocalPath", "/replays/r-1.mp4");
        AppFactory.instance().triggerEvent(app, "ilc_replay_cache_callback", cached);
        // without a TaskId the replay's state is neither kept nor sent on
        MapScriptable broken = new MapScriptable();
        broken.put("ilc_replay_cache_result", "isAdd");
        broken.put("ReplayId", "r-2");
        AppFactory.instance().triggerEvent(app, "ilc_replay_cache_callback", broken);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals("b-1", got.get(0).getStringExtra("bid"));
        assertEquals("/replays/r-1.mp4", got.get(1).getStringExtra("LocalPath"));
        assertTrue(new SharedPreferencesUtil(app).getString("r-1").contains("isCompleted"));
        assertNull(new SharedPreferencesUtil(app).getString("r-2"));
    }

    @Test
    public void theClassroomReplayCacheAndPaymentEventsReachThePagesThroughAppFactory() {
        Context app = RuntimeEnvironment.getApplication();
        String[] classroom = {"student_loaded", "student_close", "ilc_just_load_document_callback",
                "ilc_join_channel_callback", "ilc_leave_channel", "ilc_touch_view"};
        List<String> got = new ArrayList<>();
        List<Intent> intents = new ArrayList<>();
        IntentFilter filter = new IntentFilter("payment_event_pay_result");
        filter.addAction("ilc_replay_cache_callback");
        filter.addAction("ele_app_live_reload_event");
        for (String event : classroom) {
            filter.addAction(event);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
                intents.add(intent);
            }
        }, filter);

        for (String event : classroom) {
            AppFactory.instance().triggerEvent(app, event, new MapScriptable());
        }
        // a payment of another component is not the live part's; one of its own (or of no component) is
        MapScriptable others = new MapScriptable();
        others.put("source_component_id", "com.nd.social.auction");
        others.put("result", "success");
        AppFactory.instance().triggerEvent(app, "payment_event_pay_result", others);
        MapScriptable paid = new MapScriptable();
        paid.put("source_component_id", "com.nd.sdp.component.videolive");
        paid.put("result", "success");
        AppFactory.instance().triggerEvent(app, "payment_event_pay_result", paid);
        // a failed replay download is sent on; a deleted one is only kept
        MapScriptable failed = new MapScriptable();
        failed.put("ilc_replay_cache_result", "isError");
        failed.put("ReplayId", "r-1");
        failed.put("TaskId", "t-1");
        AppFactory.instance().triggerEvent(app, "ilc_replay_cache_callback", failed);
        MapScriptable deleted = new MapScriptable();
        deleted.put("ilc_replay_cache_result", "isDeleted");
        deleted.put("ReplayId", "r-3");
        deleted.put("TaskId", "t-2");
        AppFactory.instance().triggerEvent(app, "ilc_replay_cache_callback", deleted);
        // a reload without the broadcast's ids sends nothing; with them the page is told which one
        AppFactory.instance().triggerEvent(app, "ele_app_live_reload_event", new MapScriptable());
        MapScriptable reload = new MapScriptable();
        reload.put("room_id", "room-1");
        AppFactory.instance().triggerEvent(app, "ele_app_live_reload_event", reload);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>(java.util.Arrays.asList(classroom));
        expected.add("payment_event_pay_result");
        expected.add("ilc_replay_cache_callback");
        expected.add("ele_app_live_reload_event");
        assertEquals(expected, got);
        assertEquals("success", intents.get(6).getStringExtra("result"));
        assertEquals("isError", intents.get(7).getStringExtra("result"));
        assertEquals("room-1", intents.get(8).getStringExtra("room_id"));
        assertTrue(new SharedPreferencesUtil(app).getString("r-3").contains("isDeleted"));
    }

    @Test
    public void theRoomPageOpensThePlayerPageThatAnswersTheClassroomAndChannelEvents() throws Exception {
        // the room's page (ndrtc_live_detail) finds the room's broadcast, takes a seat and opens the player page
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.videolive/ndrtc_live_detail?room_id=room-1");
        LiveProcessActivity process = Robolectric.buildActivity(LiveProcessActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(process).getNextStartedActivity()) != null);
        assertEquals(EnterpriseLivePlayActivity.class.getName(), opened[0].getComponent().getClassName());
        EnterpriseLivePlayActivity page = Robolectric.buildActivity(EnterpriseLivePlayActivity.class, opened[0]).setup().get();
        View screen = page.getWindow().getDecorView();
        waitFor(() -> player("Live_b-1") != null && player("Live_b-1").isPlaying() && find(screen, "Answer") != null);

        // the anchor's classroom message opens the answer sheet; once the sheet has loaded it gets the message
        ICustomMessage classroom = new ICustomMessage() {
            @Override
            public String getRawMessage() {
                return "{\"cmd\":\"icr_classroom\",\"message\":{\"url\":\"http://127.0.0.1/sheet\",\"question\":\"q-7\"}}";
            }

            @Override
            public String getSender() {
                return "1000";
            }

            @Override
            public long getMsgId() {
                return 1;
            }

            @Override
            public nd.sdp.android.im.sdk.im.enumConst.MessageStatus getStatus() {
                return null;
            }

            @Override
            public String getExtraValue(String key) {
                return null;
            }

            @Override
            public String getConversationId() {
                return null;
            }
        };
        page.onMessageReceived(classroom);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppFactory.instance().triggerEvent(page, "student_loaded", new MapScriptable());
        shadowOf(Looper.getMainLooper()).idle();
        WebView sheet = findWebView(screen);
        assertNotNull(sheet);
        assertTrue(shadowOf(sheet).getLastEvaluatedJavascript().contains("q-7"));
        AppFactory.instance().triggerEvent(page, "student_close", new MapScriptable());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findWebView(screen));
        assertNotNull(find(screen, "No answer sheet"));

        // a touch on the web view hides the tools bar
        AppFactory.instance().triggerEvent(page, "ilc_touch_view", new MapScriptable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.getToolsBarVisibility());

        // joining the anchor's channel stops the broadcast for the call; leaving it plays the broadcast again
        View call = page.findViewById(R.id.fl_videocall_container);
        AppFactory.instance().triggerEvent(page, "ilc_join_channel_callback", new MapScriptable());
        waitFor(() -> call.getVisibility() == View.VISIBLE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertFalse(player("Live_b-1").isPlaying());
        AppFactory.instance().triggerEvent(page, "ilc_leave_channel", new MapScriptable());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, call.getVisibility());
        waitFor(() -> player("Live_b-1").isPlaying());
    }

    @Test
    public void thePlayerPagePinsTheAnchorsMessageAndRunsTheAnswerSheetsScripts() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.videolive/ndrtc_live_detail?room_id=room-1");
        LiveProcessActivity process = Robolectric.buildActivity(LiveProcessActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(process).getNextStartedActivity()) != null);
        EnterpriseLivePlayActivity page = Robolectric.buildActivity(EnterpriseLivePlayActivity.class, opened[0]).setup().get();
        View screen = page.getWindow().getDecorView();
        waitFor(() -> find(screen, "Answer") != null);
        page.changeOrientation(false);
        // a pinned message whose sender's id passes the int range shows on top of the chat
        IMMessage pinned = IMMessage.newObject();
        pinned.setRawMessage("{\"cmd\":\"LIVE_TOP_MESSAGES\",\"message\":{\"items\":[{\"sender_uid\":3000000001,\"content\":\"Exits at the back\"}]}}");
        page.onMessageReceived(new UnknownMessageImpl(pinned));
        assertNotNull(find(screen, "Exits at the back"));
        // the classroom's answer sheet may run its scripts
        IMMessage classroom = IMMessage.newObject();
        classroom.setRawMessage("{\"cmd\":\"icr_classroom\",\"message\":{\"url\":\"http://127.0.0.1/sheet\"}}");
        page.onMessageReceived(new UnknownMessageImpl(classroom));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(findWebView(screen).getSettings().getJavaScriptEnabled());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theTestPagePlaysABroadcastSwitchesItsQualityAndStops() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.videolive/ndlivePlayerDemo?bid=b-1");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        NdLivePlayerTestActivity page = Robolectric.buildActivity(NdLivePlayerTestActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout video = page.findViewById(R.id.fl_container);
        // the page's reload (as its web host sends it) starts the player: the broadcast's first watch type (360p)
        // on its first line plays in the player's container
        find(page.getWindow().getDecorView(), "Reload").performClick();
        waitFor(() -> player("Live_null") != null && player("Live_null").isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "/play/b-1/a/360.m3u8", player("Live_null").getPlayPath());
        assertEquals(1, video.getChildCount());

        MapScriptable which = new MapScriptable();
        which.put("bid", "b-1");
        AppFactory.instance().triggerEvent(page, "ele_app_live_show_quality_option", which);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow qualities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(qualities);
        find(qualities.getContentView(), "Line B").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server.baseUrl() + "/play/b-1/b/360.m3u8", player("Live_null").getPlayPath());

        AppFactory.instance().triggerEvent(page, "ele_app_live_stop_event", which);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player("Live_null").isPlaying());
    }

    @Test
    public void theReplayTestPagePlaysARecordingPausesAndChangesSpeed() throws Exception {
        String address = server.baseUrl() + "/replays/r-1.m3u8";
        NdLiveReplayTestActivity page = Robolectric.buildActivity(NdLiveReplayTestActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edReplayUrl)).setText(address);
        page.findViewById(R.id.live_test_replay_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the page's replay fragment (nd_replay through getFragment) plays the address in its player
        Fragment replay = page.getSupportFragmentManager().findFragmentByTag("live_display");
        assertTrue(replay instanceof NdLiveReplayFragment);
        ViewGroup video = replay.getView().findViewById(R.id.fl_container);
        String name = String.valueOf(video.getChildAt(0).getContentDescription()).substring("video ".length());
        waitFor(() -> player(name).isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(address, player(name).getPlayPath());

        View controller = replay.getView().findViewById(R.id.spc_video_controller);
        find(controller, "Pause").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player(name).isPlaying());
        assertNotNull(find(replay.getView().findViewById(R.id.url_remind), "Paused"));

        assertTrue(((NdLiveReplayFragment) replay).switchSpeed(1.5f));
        assertEquals("1.5X", ((TextView) controller.findViewById(R.id.vpc_speed)).getText().toString());
    }

    @Test
    public void theListPageShowsBroadcastsReplaysAndSubscriptions() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.videolive/live_list");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SmartLiveListActivity.class.getName(), intent.getComponent().getClassName());
        SmartLiveListActivity page = Robolectric.buildActivity(SmartLiveListActivity.class, intent).setup().get();
        View screen = page.getWindow().getDecorView();
        // the live tab: every broadcast, the one on now and the one of tomorrow with how long until it begins
        waitFor(() -> find(screen, "Fire drill live") != null && find(screen, "Tomorrow's talk") != null);
        assertNotNull(find(screen, "Live"));
        // a broadcast of the list opens in the player page (through the page that takes its seat)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) find(screen, "Fire drill live").getParent()).performClick();
        assertEquals(LiveProcessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // the replay tab: a page a category, the first (Safety) with its replay
        page.findViewById(R.id.rbReplay).performClick();
        waitFor(() -> find(screen, "Science") != null && find(screen, "Fire drill, last year") != null);
        assertNotNull(find(screen, "60 min"));

        // the subscription tab: the works of the followed anchor (Bo) and the subscribed broadcast
        page.findViewById(R.id.rbSubscibe).performClick();
        waitFor(() -> find(screen, "Following") != null);
        waitFor(() -> find(screen, "Tides explained") != null);
        find(screen, "Subscribed").performClick();
        waitFor(() -> find(screen, "No more") != null);
    }

    @Test
    public void aReplayOfTheListPlaysInThePlayerPagesReplayMode() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.videolive/live_list");
        SmartLiveListActivity page = Robolectric.buildActivity(SmartLiveListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        View screen = page.getWindow().getDecorView();
        waitFor(() -> find(screen, "Fire drill live") != null);
        page.findViewById(R.id.rbReplay).performClick();
        waitFor(() -> find(screen, "Fire drill, last year") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((View) find(screen, "Fire drill, last year").getParent()).performClick();
        // on a mobile network the list asks first
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(page).getNextStartedActivity()) != null);
        EnterpriseLivePlayActivity player = Robolectric.buildActivity(EnterpriseLivePlayActivity.class, opened[0]).setup().get();
        // the replay is looked up by its id: its recording plays, and its owner's tab shows
        waitFor(() -> player("LiveReplay_r-1") != null && player("LiveReplay_r-1").isPlaying());
        assertEquals(server.baseUrl() + "/replays/r-1.mp4", player("LiveReplay_r-1").getPlayPath());
        waitFor(() -> find(player.getWindow().getDecorView(), "Anchor") != null);
    }
}
