package com.nd.rtc.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.biz.activity.NdrtcApmTestActivity;
import com.nd.rtc.biz.activity.NdrtcTestMainActivity;
import com.nd.rtc.client.layout.everything.EverythingLayout;
import com.nd.rtc.client.sdk.adapter.Participant;
import com.nd.rtc.client.sdk.adapter.client.stub.RtcServer;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.ConferenceStatus;
import com.nd.rtc.client.ui.InConferenceAudioController;
import com.nd.rtc.client.ui.InConferenceService;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.views.JoinConferenceActivity;
import com.nd.rtc.client.ui.views.chat.ChatActivity;
import com.nd.rtc.client.ui.views.dialogs.ActionSheetDialog;
import com.nd.rtc.client.ui.views.dialogs.CommonDialog;
import com.nd.rtc.client.ui.views.meetingroom.MeetingRoomActivity;
import com.nd.rtc.client.ui.views.meetingroom.MeetingSettingActivity;
import com.nd.rtc.client.ui.views.participant.ParticipantComparators;
import com.nd.rtc.client.ui.views.webview.MainConferenceWebActivity;
import com.nd.rtc.client.ui.views.webview.handler.common.OpenWebWindowHandler;
import com.nd.rtc.client.ui.views.webview.jsbridge.BaseJavascriptInterface;
import com.nd.rtc.client.ui.views.webview.jsbridge.BridgeWebView;
import com.nd.rtc.client.ui.views.widgets.PageIndicatorView;
import com.nd.rtc.client.ui.views.widgets.menus.ToolUsageManager;
import com.nd.rtc.client.ui.views.widgets.popupwindow.SmartCustomPopupWindow;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;

/**
 * The conference component as the running program creates it from the config (G_app_components), its SDK set up
 * against the loopback meeting platform (stubs/java/com/nd/rtc/client/sdk/adapter/client/stub/RtcServer.java), and its
 * join page opened through goPage. A sandbox of its own: the meeting platform's sign-in API is bound once per sandbox to
 * the server of the class that first signs in, and a call that another class placed leaves the RTC busy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.rtc.biz")
public class ConferenceComponentJobsTest {
    private static final String SERVICE = "service." + ConferenceComponent.COMP_ID + ".";
    private static RtcServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = startRtcServer();
    }

    @AfterClass
    public static void stopServer() {
        stopRtcServer(server);
    }

    /** The loopback meeting platform, which the component's settings point at. */
    static RtcServer startRtcServer() throws Exception {
        RtcServer rtcServer = new RtcServer();
        System.setProperty(SERVICE + "server_could", rtcServer.cloudUrl());
        System.setProperty(SERVICE + "meeting", rtcServer.baseUrl());
        // no portal address: the portal's pages are the app's stand-in page
        System.setProperty(SERVICE + "portal", "");
        return rtcServer;
    }

    static void stopRtcServer(RtcServer rtcServer) {
        rtcServer.stop();
        System.clearProperty(SERVICE + "server_could");
        System.clearProperty(SERVICE + "meeting");
        System.clearProperty(SERVICE + "portal");
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theComponentStartsFromTheConfigAndItsJoinPageOpensTheConference() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ConferenceComponent.class, AppFactory.instance().getComponent(ConferenceComponent.COMP_ID).getClass());
        waitFor(() -> ConferenceManager.getInstance().isInitialized());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }

        AppFactory.instance().goPage(app, new PageUri("cmp://" + ConferenceComponent.COMP_ID + "/join?id=100000001"));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainConferenceWebActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("100000001", started[0].getStringExtra("id"));
        assertEquals("join", started[0].getStringExtra("page"));
    }

    /**
     * The user's meetings (myconference) open the portal's page: without a portal address, the app's stand-in page,
     * which says what it is; once the web view has loaded it, the page's loading state is gone.
     */
    @Test
    public void myMeetingsOpenThePortalsStandInPageAndItsLoadingEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> ConferenceManager.getInstance().isInitialized());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }
        AppFactory.instance().goPage(app, new PageUri("cmp://" + ConferenceComponent.COMP_ID + "/myconference"));
        Activity page = Robolectric.buildActivity(MainConferenceWebActivity.class,
                nextStarted(app, MainConferenceWebActivity.class)).setup().get();
        WebView web = find(page.getWindow().getDecorView(), BridgeWebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/ndrtc/nd-meeting-portal/index.html?"));
        try (java.io.InputStream portal = app.getAssets().open("ndrtc/nd-meeting-portal/index.html")) {
            assertTrue(new String(portal.readAllBytes(), StandardCharsets.UTF_8).contains("a stand-in for the meeting portal"));
        }
        // the system's web view has loaded the page
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, page.findViewById(R.id.load_state_container).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted(Application app, Class<?> expected) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The join page of the conference opened through goPage: the bridge through which its script calls the app. */
    static BaseJavascriptInterface openThePortal(Application app, String id, Class<? extends Activity> portal) throws Exception {
        waitFor(() -> ConferenceManager.getInstance().isInitialized());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }
        AppFactory.instance().goPage(app, new PageUri("cmp://" + ConferenceComponent.COMP_ID + "/join?id=" + id));
        Activity page = Robolectric.buildActivity(portal, nextStarted(app, portal)).setup().get();
        return (BaseJavascriptInterface) shadowOf((WebView) find(page.getWindow().getDecorView(), BridgeWebView.class))
                .getJavascriptInterface(BaseJavascriptInterface.BRIDGE_NAME);
    }

    /** A call of the page's script (the portal page is not in the first commit): a method of the app with its parameters. */
    static void callThePortal(BaseJavascriptInterface bridge, String method, JSONObject params) throws Exception {
        JSONObject call = new JSONObject().put("methodName", method).put("params", params.toString());
        bridge.send(new JSONObject().put("callbackId", "cb_" + method).put("data", call.toString()).toString());
    }

    private static Activity joinFromTheJoinPage(Application app, String id) throws Exception {
        return joinFromTheJoinPage(app, server, id, MainConferenceWebActivity.class, MeetingRoomActivity.class);
    }

    /** The join page's script asks the app to join the conference; the meeting room that opens. */
    static Activity joinFromTheJoinPage(Application app, RtcServer server, String id, Class<? extends Activity> portal,
                                        Class<? extends Activity> meetingRoom) throws Exception {
        startJoining(app, server, id, portal);
        return enterTheRoom(app, meetingRoom);
    }

    /** The joining screen that the portal's join call opens. */
    static AppCompatActivity startJoining(Application app, RtcServer server, String id, Class<? extends Activity> portal) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        server.signIn("20001");
        callThePortal(openThePortal(app, id, portal), "joinConference",
                new JSONObject().put("conferenceId", id).put("enableMicrophone", true));
        return Robolectric.buildActivity(JoinConferenceActivity.class, nextStarted(app, JoinConferenceActivity.class)).setup().get();
    }

    /** The meeting room that the joining screen opens, once the conference is joined. */
    static Activity enterTheRoom(Application app, Class<? extends Activity> meetingRoom) throws Exception {
        Activity room = Robolectric.buildActivity(meetingRoom, nextStarted(app, meetingRoom)).setup().get();
        waitFor(() -> ConferenceManager.getInstance().getInConferenceService().hasJoined());
        return room;
    }

    /**
     * The join page's script asks the app to join (the bridge's joinConference); the joining screen signs in to the
     * meeting platform, joins the conference and its room, and the meeting room opens: its member count follows the
     * room, and its microphone button mutes the user.
     */
    @Test
    public void aMeetingJoinedFromTheJoinPageOpensTheMeetingRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String id = server.addConference("20002", "Weekly sync");
        Activity room = joinFromTheJoinPage(app, id);

        TextView members = room.findViewById(R.id.tvParticipantList);
        waitFor(() -> app.getString(R.string.ndrtc_meeting_participant_count, "1").contentEquals(members.getText()));
        String room2 = "{\"room\":\"room-" + id + "\",\"user\":\"20002\"}";
        new ConferenceClient(ConferenceClientConfiguration.builder().build()).join(
                Base64.getEncoder().encodeToString(room2.getBytes(StandardCharsets.UTF_8)), new JSONObject(),
                new ActionCallback<ConferenceInfo>() {
                    @Override
                    public void onSuccess(ConferenceInfo info) {
                    }

                    @Override
                    public void onFailure(OwtError error) {
                    }
                });
        waitFor(() -> app.getString(R.string.ndrtc_meeting_participant_count, "2").contentEquals(members.getText()));

        InConferenceAudioController audio = ConferenceManager.getInstance().getInConferenceService().getInConferenceAudioController();
        boolean muted = audio.isLocalAudioStreamMuted();
        room.findViewById(R.id.tvMicrophone).performClick();
        waitFor(() -> audio.isLocalAudioStreamMuted() != muted);
    }

    /**
     * The join page of a live broadcast's link-up (type 1) joins the conference at once, without the portal: the
     * joining screen, then the meeting room with the nickname given, the microphone off (the link-up joins muted).
     */
    @Test
    public void aLinkUpFromTheJoinPageEntersTheMeetingWithoutThePortal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        server.signIn("20001");
        waitFor(() -> ConferenceManager.getInstance().isInitialized());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }
        String id = server.addConference("20002", "Link-up");
        AppFactory.instance().goPage(app, new PageUri("cmp://" + ConferenceComponent.COMP_ID + "/join?id=" + id + "&type=1&nickname=Ann"));
        Robolectric.buildActivity(JoinConferenceActivity.class, nextStarted(app, JoinConferenceActivity.class)).setup();
        enterTheRoom(app, MeetingRoomActivity.class);
        InConferenceService service = ConferenceManager.getInstance().getInConferenceService();
        assertEquals("Ann", service.getCurrentParticipant().getDisplayName());
        assertTrue(service.getInConferenceAudioController().isLocalAudioStreamMuted());
    }

    /**
     * The IM's force-offline event (com.nd.sdp.im.force_offline, which the component registers at start) reaches the
     * component through AppFactory, which logs the user out of the conference: the meeting is left.
     */
    @Test
    public void theImsForceOfflineLeavesTheMeeting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        joinFromTheJoinPage(app, server.addConference("20002", "Stand-up"));
        AppFactory.instance().getIApfEvent().triggerEvent(app, "com.nd.sdp.im.force_offline", new MapScriptable());
        waitFor(() -> ConferenceManager.getInstance().getConferenceService().getConferenceStatus() == ConferenceStatus.IDLE);
    }

    /** The status bar's Leave asks first (the common dialog); its exit button closes the room. */
    @Test
    public void theLeaveButtonLeavesTheMeetingOnceConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity room = joinFromTheJoinPage(app, server.addConference("20002", "Farewell"));
        tap(room.getWindow().getDecorView(), app.getString(R.string.ndrtc_meeting_leave));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ndrtc_classroom_dialog_exit));
        assertTrue(room.isFinishing());
    }

    /**
     * The portal page's script opens a web window (the bridge's openWebWindow): the free-layout window opens full screen
     * with the page's title, and its frame holds the page's web view.
     */
    @Test
    public void thePortalOpensAWebWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        callThePortal(openThePortal(app, "100000002", MainConferenceWebActivity.class), "openWebWindow",
                new JSONObject().put("id", "agenda").put("data", new JSONObject().put("title", "Agenda")
                        .put("url", server.baseUrl() + "/agenda?lang={lang}")));
        Activity window = Robolectric.buildActivity(OpenWebWindowHandler.OpenWebActivity.class,
                nextStarted(app, OpenWebWindowHandler.OpenWebActivity.class)).setup().get();
        assertEquals("Agenda", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        EverythingLayout layout = window.findViewById(R.id.everything_layout);
        waitFor(() -> layout.getSomethingView("agenda") != null);
        assertNotNull(find(layout.getSomethingView("agenda"), WebView.class));
    }

    /** The page opens its window again under the same id: the old window goes, and closing the id closes the new one. */
    @Test
    public void aWebWindowOpenedAgainUnderItsIdIsTheOneThatClosesById() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseJavascriptInterface portal = openThePortal(app, "100000002", MainConferenceWebActivity.class);
        JSONObject notes = new JSONObject().put("id", "notes").put("data", new JSONObject().put("title", "Notes")
                .put("url", server.baseUrl() + "/notes"));
        callThePortal(portal, "openWebWindow", notes);
        ActivityController<OpenWebWindowHandler.OpenWebActivity> old = Robolectric.buildActivity(
                OpenWebWindowHandler.OpenWebActivity.class, nextStarted(app, OpenWebWindowHandler.OpenWebActivity.class)).setup();
        callThePortal(portal, "openWebWindow", notes);
        Activity window = Robolectric.buildActivity(OpenWebWindowHandler.OpenWebActivity.class,
                nextStarted(app, OpenWebWindowHandler.OpenWebActivity.class)).setup().get();
        assertTrue(old.get().isFinishing());
        old.pause().stop().destroy();
        OpenWebWindowHandler.Companion.close("notes");
        assertTrue(window.isFinishing());
    }

    /** The page's request to an address where nothing answers gets its answer: the bridge's error. */
    @Test
    public void aRequestThatFailsIsAnsweredToThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseJavascriptInterface portal = openThePortal(app, "100000002", MainConferenceWebActivity.class);
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        callThePortal(portal, "request", new JSONObject().put("url", "http://localhost:" + port + "/agenda"));
        WebView web = ReflectionHelpers.getField(portal, "webView");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("bridgeError"));
    }

    /** In a meeting, a web window's page asks to reward someone who is not in it: the reward fails, and the page is told so. */
    @Test
    public void aRewardThatFailsIsAnsweredToTheWebWindowsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        joinFromTheJoinPage(app, server.addConference("20002", "Awards"));
        callThePortal(openThePortal(app, "100000002", MainConferenceWebActivity.class), "openWebWindow",
                new JSONObject().put("id", "awards").put("data", new JSONObject().put("title", "Awards")
                        .put("url", server.baseUrl() + "/awards")));
        Activity window = Robolectric.buildActivity(OpenWebWindowHandler.OpenWebActivity.class,
                nextStarted(app, OpenWebWindowHandler.OpenWebActivity.class)).setup().get();
        EverythingLayout layout = window.findViewById(R.id.everything_layout);
        waitFor(() -> layout.getSomethingView("awards") != null);
        WebView web = find(layout.getSomethingView("awards"), WebView.class);
        JSONObject reward = new JSONObject().put("methodName", "reward").put("params", new JSONObject().put("id", "20009").put("delta", 1));
        ((BaseJavascriptInterface) shadowOf(web).getJavascriptInterface(BaseJavascriptInterface.BRIDGE_NAME))
                .send(new JSONObject().put("callbackId", "cb_reward").put("data", reward.toString()).toString());
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("rewardCallback"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("bridgeError"));
    }

    /** A meeting that a test joined is left, so that the next test joins anew. */
    @After
    public void leaveTheMeeting() throws Exception {
        leaveAnyMeeting();
    }

    static void leaveAnyMeeting() throws Exception {
        if (ConferenceManager.getInstance().isInitialized() && ConferenceManager.getInstance().getInConferenceService().hasJoined()) {
            ConferenceManager.getInstance().getInConferenceService().leaveCurrentConference(false, "test");
            waitFor(() -> ConferenceManager.getInstance().getConferenceService().getConferenceStatus() == ConferenceStatus.IDLE);
        }
    }

    private static View findText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the menu item or button that shows the text. */
    static void tap(View root, CharSequence text) throws Exception {
        View[] view = new View[1];
        waitFor(() -> (view[0] = findText(root, text)) != null);
        while (!view[0].hasOnClickListeners()) {
            view[0] = (View) view[0].getParent();
        }
        view[0].performClick();
    }

    /** Taps the row of a list that shows the text (its rows take taps through a touch listener). */
    private static void tapRow(View root, CharSequence text) throws Exception {
        View[] row = new View[1];
        waitFor(() -> (row[0] = findText(root, text)) != null);
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (View) row[0].getParent();
        }
        RecyclerView list = (RecyclerView) row[0].getParent();
        float x = row[0].getLeft() + row[0].getWidth() / 2f;
        float y = row[0].getTop() + row[0].getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The meeting room's participants button opens the list of participants (the built-in plugin configuration's
     * meeting-participant-list); the user's own row offers the operations on the user (a viewer: hand up, rename, chat): Hand up raises the user's hand, Chat opens the meeting's chat.
     */
    @Test
    public void theParticipantListsOperationsActOnTheParticipant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity room = (AppCompatActivity) joinFromTheJoinPage(app, server.addConference("20002", "Planning"));
        View button = room.findViewById(R.id.tvParticipantList);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("participantListDialog") != null);
        View list = room.getSupportFragmentManager().findFragmentByTag("participantListDialog").requireView();
        InConferenceService service = ConferenceManager.getInstance().getInConferenceService();
        tapRow(operationsOfOwnRow(room, list), app.getString(R.string.ndrtc_hand_up));
        waitFor(() -> service.getCurrentParticipant().isHandUp());
        tapRow(operationsOfOwnRow(room, list), app.getString(R.string.ndrtc_chat));
        nextStarted(app, ChatActivity.class);
    }

    /** The participant list orders its people by the time they joined, also when those times lie far apart. */
    @Test
    public void theParticipantListOrdersByJoinTimeFarApart() {
        Participant unset = new Participant("20003");
        Participant joined = new Participant("20004");
        joined.setAddTime(1_700_000_000_000L);
        List<Participant> list = new ArrayList<>(Arrays.asList(joined, unset));
        list.sort(ParticipantComparators.INSTANCE.createComparators("20001"));
        assertEquals(Arrays.asList(unset, joined), list);
    }

    /** The operation sheet that a tap on the user's own row of the participant list opens. */
    private static View operationsOfOwnRow(AppCompatActivity room, View list) throws Exception {
        tapRow(list, ConferenceManager.getInstance().getInConferenceService().getCurrentParticipant().getDisplayName());
        Fragment[] sheet = new Fragment[1];
        waitFor(() -> (sheet[0] = room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isAdded() && f.getView() != null && f.getView().findViewById(R.id.operation_list) != null)
                .findFirst().orElse(null)) != null);
        return sheet[0].requireView();
    }

    /**
     * The meeting room's more-menu opens the settings, whose voice stimulation switch, labelled with what it turns on,
     * turns it on and off; the lock switch hides with its row for a user who is not the host; the back control shows.
     */
    @Test
    public void theMeetingRoomsSettingsTurnTheVoiceStimulation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity room = joinFromTheJoinPage(app, server.addConference("20002", "Design review"));
        tap(room.findViewById(R.id.moreMenuBar), app.getString(R.string.ndrtc_classroom_setting_title));
        Activity settings = Robolectric.buildActivity(MeetingSettingActivity.class, nextStarted(app, MeetingSettingActivity.class)).setup().get();
        InConferenceService service = ConferenceManager.getInstance().getInConferenceService();
        boolean on = service.isVoiceStimulation();
        TextView voice = settings.findViewById(R.id.switch_voice_stimulation);
        assertEquals(app.getString(R.string.ndrtc_voice_stimulation), voice.getText().toString());
        voice.performClick();
        waitFor(() -> service.isVoiceStimulation() != on);
        assertEquals(app.getString(on ? R.string.ndrtc_close_voice_stimulation : R.string.ndrtc_open_voice_stimulation),
                ShadowToast.getTextOfLatestToast());
        assertFalse(settings.findViewById(R.id.switch_lock_meeting).isShown());
        ImageView back = settings.findViewById(R.id.iv_back);
        assertNotNull(back.getDrawable());
        back.performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * With the device test turned on for the clients, the joining screen tests the devices first: the microphone turned
     * off there, the meeting is entered with it muted; the device test then goes with the joining screen.
     */
    @Test
    public void theDeviceTestBeforeTheMeetingTurnsTheMicrophoneOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.setFunction("if_device_testing_open", 1);
        try {
            AppCompatActivity joining = startJoining(app, server, server.addConference("20002", "Retro"), MainConferenceWebActivity.class);
            waitFor(() -> joining.getSupportFragmentManager().findFragmentByTag("device_testing") != null);
            View test = joining.getSupportFragmentManager().findFragmentByTag("device_testing").requireView();
            CompoundButton microphone = (CompoundButton) findText(test, app.getString(R.string.ndrtc_meeting_microphone));
            assertTrue(microphone.isChecked());
            microphone.performClick();
            tap(test, app.getString(R.string.ndrtc_testing_enter_meeting));
            enterTheRoom(app, MeetingRoomActivity.class);
            assertTrue(ConferenceManager.getInstance().getInConferenceService().getInConferenceAudioController().isLocalAudioStreamMuted());
            // the joining screen closes: the device test, its view gone, lets its devices go
            Fragment testing = joining.getSupportFragmentManager().findFragmentByTag("device_testing");
            joining.getSupportFragmentManager().beginTransaction().remove(testing).commitNow();
            assertNull(joining.getSupportFragmentManager().findFragmentByTag("device_testing"));
        } finally {
            server.setFunction("if_device_testing_open", 0);
        }
    }

    /** The meeting room's more-menu Invite shows the ways to invite; Copy invitation puts the meeting's invitation on the clipboard. */
    @Test
    public void theInviteMenuCopiesTheMeetingsInvitation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity room = joinFromTheJoinPage(app, server.addConference("20002", "Budget talk"));
        tap(room.findViewById(R.id.moreMenuBar), app.getString(R.string.ndrtc_invite));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ndrtc_invite_copy_invitation));
        waitFor(() -> app.getString(R.string.ndrtc_invite_copy_invitation_success).equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Budget talk"));
    }

    /** The action sheet (the classroom's choice of how to mute all) lists its actions one under another; Cancel closes it. */
    @Test
    public void theActionSheetListsItsActionsAndCancelClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String allow = app.getString(R.string.ndrtc_mute_all_allow_unmute_self);
        String deny = app.getString(R.string.ndrtc_mute_all_not_allow_unmute_self);
        String[] chosen = new String[1];
        ActionSheetDialog sheet = new ActionSheetDialog.Builder(activity).actions(Arrays.asList(
                new ActionSheetDialog.Action(allow, R.color.ndrtc_text_dark, (dialog, which) -> chosen[0] = allow, 0),
                new ActionSheetDialog.Action(deny, R.color.ndrtc_text_dark, (dialog, which) -> chosen[0] = deny, 0))).build();
        sheet.show();
        // past the rows' guard against double taps (500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = sheet.getWindow().getDecorView();
        assertTrue(findText(root, deny).getTop() > findText(root, allow).getTop());
        tap(root, deny);
        assertEquals(deny, chosen[0]);
        tap(root, app.getString(R.string.ndrtc_cancel));
        assertFalse(sheet.isShowing());
    }

    /**
     * The room's pop-up (the hand-up notice) shown at a control of a dialog, then, the dialog closed, over the page's
     * centre, moves there; the back key closes it.
     */
    @Test
    public void thePopUpMovesFromADialogToThePageAndTheBackKeyClosesIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppCompatDialog dialog = new AppCompatDialog(activity);
        TextView anchor = new TextView(activity);
        dialog.setContentView(anchor);
        dialog.show();
        SmartCustomPopupWindow popup = new SmartCustomPopupWindow.Builder(activity).setContentView(new TextView(activity)).build();
        popup.showAtAnchorView(anchor, 2, 0, 0, 0);
        dialog.dismiss();
        popup.showInScreenCenter();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());
    }

    /** The video gallery's page dots: on the first of 30 pages, the last big dot opens the third group's first page. */
    @Test
    public void theLastBigPageDotOpensTheLastGroup() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PageIndicatorView dots = new PageIndicatorView(activity);
        int[] requested = {-1};
        dots.setOnPageRequestListener(index -> requested[0] = index);
        dots.setTotalPage(30);
        dots.setCurrentIndex(0);
        // past the dots' guard against double taps (500 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dots.getChildAt(dots.getChildCount() - 1).performClick();
        assertEquals(20, requested[0]);
    }

    /** The toolbox's commonly used tools: a use recorded before the stored uses were read counts on from them. */
    @Test
    public void aToolUseCountsOnFromTheStoredUses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences uses = app.getSharedPreferences("ToolUsagePref__u-tools", Context.MODE_PRIVATE);
        uses.edit().putString("ToolUsage_whiteboard", "1^4").putString("commonly_tools", "whiteboard^").commit();
        ToolUsageManager.Companion.recordToolUsage(app, "u-tools", "whiteboard");
        waitFor(() -> uses.getString("ToolUsage_whiteboard", "").endsWith("^5"));
    }

    /** A dialog asked to show over a page that is finishing stays hidden: its window would have no token. */
    @Test
    public void aDialogOverAFinishingPageIsNotShown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.finish();
        CommonDialog dialog = new CommonDialog(activity);
        dialog.show();
        assertFalse(dialog.isShowing());
    }

    private static Activity openPage(Application app, String page, Class<? extends Activity> expected) throws Exception {
        waitFor(() -> ConferenceManager.getInstance().isInitialized());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }
        AppFactory.instance().goPage(app, new PageUri("cmp://" + ConferenceComponent.COMP_ID + "/" + page));
        return Robolectric.buildActivity(expected, nextStarted(app, expected)).setup().get();
    }

    /**
     * The test page's version check asks the host's update check (the event handler_app_check_update_event) and shows
     * its answer: a new version whose description names a conference keyword is one for the conference.
     */
    @Test
    public void theTestPageChecksForANewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = openPage(app, "testMain", NdrtcTestMainActivity.class);
        page.findViewById(com.nd.rtc.biz.R.id.btnCheckNewVersion).performClick();
        MapScriptable<String, Object> latest = new MapScriptable<>();
        latest.put("have_new_version", true);
        latest.put("AppUpdateLatestVersionInfo", new JSONObject().put("versionCode", "200").put("versionName", "2.0.0")
                .put("versionDescribe", "meeting rooms on tablets"));
        // the host's update check answers once the page listens
        waitFor(() -> {
            AppFactory.instance().getIApfEvent().triggerEvent(app,
                    "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version", latest);
            return ShadowToast.getTextOfLatestToast() != null;
        });
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.startsWith("success:"));
        JSONObject result = new JSONObject(shown.substring("success:".length()));
        assertTrue(result.getBoolean("haveNewVersion"));
        assertEquals("2.0.0", result.getString("versionName"));
    }

    /** The APM test page's button throws the test crash that the performance monitor is to report. */
    @Test
    public void theApmTestPageThrowsItsTestCrash() throws Exception {
        Activity page = openPage(RuntimeEnvironment.getApplication(), "apmtest", NdrtcApmTestActivity.class);
        Button crash = find(page.getWindow().getDecorView(), Button.class);
        try {
            crash.performClick();
            fail("no crash");
        } catch (IllegalStateException e) {
            assertEquals("this is a test crash!", e.getCause().getCause().getMessage());
        }
    }
}
