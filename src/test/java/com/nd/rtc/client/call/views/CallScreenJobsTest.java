package com.nd.rtc.client.call.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.adhoc.push.PushSdk;
import com.nd.adhoc.push.stub.PushServer;
import com.nd.rtc.biz.ConferenceComponent;
import com.nd.rtc.client.call.NdRtcVideoCall;
import com.nd.rtc.client.call.NdRtcVideoCallSdk;
import com.nd.rtc.client.call.R;
import com.nd.rtc.client.call.SignallingHandler;
import com.nd.rtc.client.call.SignallingService;
import com.nd.rtc.client.call.StateEnum;
import com.nd.rtc.client.call.TokenService;
import com.nd.rtc.client.call.impl.signalling.CallSignalling;
import com.nd.rtc.client.call.multi.process.callback.IMemberInfoCallback;
import com.nd.rtc.client.call.params.CallMember;
import com.nd.rtc.client.call.service.VideoCallService;
import com.nd.rtc.client.sdk.adapter.client.stub.RtcServer;
import com.nd.rtc.client.signal.SignalConfig;
import com.nd.rtc.client.signal.SignallingServiceXpushImpl;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.smartcan.accountclient.UCManager;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;

/**
 * The call screens, as the call SDK opens them (NdRtcVideoCallSdk, set up as the video call component sets it up, on
 * the push signalling against the loopback PushServer, beside the conference manager that the conference component
 * sets up from the config against the loopback RtcServer). The token service is the test's: the app's asks the meeting
 * platform, which knows the user by a header that the app's requests don't carry; this one gives the stand-in
 * portal's token (Base64 of {"room": ROOM, "user": UID}).
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenJobsTest {
    private static final String SERVICE = "service." + ConferenceComponent.COMP_ID + ".";
    private static final String PEER = "2002";
    private static RtcServer rtcServer;
    private final LinkedBlockingQueue<String> peerHeard = new LinkedBlockingQueue<>();
    private PushServer pushServer;
    private SignallingServiceXpushImpl peer;

    @BeforeClass
    public static void startServer() throws Exception {
        rtcServer = new RtcServer();
        System.setProperty(SERVICE + "server_could", rtcServer.cloudUrl());
        System.setProperty(SERVICE + "meeting", rtcServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        rtcServer.stop();
        System.clearProperty(SERVICE + "server_could");
        System.clearProperty(SERVICE + "meeting");
    }

    @After
    public void release() throws Exception {
        NdRtcVideoCallSdk.INSTANCE.stop();
        shadowOf(Looper.getMainLooper()).idle();
        PushSdk.getInstance().stop();
        pushServer.close();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private String nextSignal() throws Exception {
        String[] signal = new String[1];
        waitFor(() -> (signal[0] = peerHeard.poll()) != null);
        return signal[0];
    }

    private static String token(String room, String user) {
        String json = "{\"room\":\"" + room + "\",\"user\":\"" + user + "\"}";
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The room's token for the signed-in user (the SDK creates its token service from the class). */
    public static class RoomTokens implements TokenService {
        @Override
        public Observable<TokenInfo> getTokenObservable(String channelName, Long[] members, String extra) {
            return Observable.just(new TokenInfo(token(channelName, String.valueOf(UCManager.getInstance().getCurrentUserId())), null));
        }

        @Override
        public TokenInfo getToken(String channelName, Long[] members, String extra) {
            return null;
        }
    }

    private static void joinRoom(String room, String user) {
        new ConferenceClient(ConferenceClientConfiguration.builder().build()).join(token(room, user), new JSONObject(),
                new ActionCallback<ConferenceInfo>() {
                    @Override
                    public void onSuccess(ConferenceInfo info) {
                    }

                    @Override
                    public void onFailure(OwtError error) {
                        throw new AssertionError(error.errorMessage);
                    }
                });
    }

    /**
     * The call SDK of the signed-in user on the push signalling, and the peer on its own push signalling.
     */
    private String start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> ConferenceManager.getInstance().isInitialized());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        pushServer = PushServer.start();
        SignalConfig config = new SignalConfig() {
            public String getLbsUrl() {
                return "";
            }

            public String getHost() {
                return pushServer.getHost();
            }

            public int getPort() {
                return pushServer.getPort();
            }

            public String getAppId() {
                return "rtc-call";
            }
        };
        IMemberInfoCallback members = new IMemberInfoCallback() {
            @Override
            public CallMember getCallMemberInfo(String uid) {
                return new CallMember(uid, "user " + uid, "");
            }

            @Override
            public CallMember[] getCallMembersInfo(String[] uids) {
                CallMember[] found = new CallMember[uids.length];
                for (int i = 0; i < uids.length; i++) {
                    found[i] = getCallMemberInfo(uids[i]);
                }
                return found;
            }
        };
        long self = UCManager.getInstance().getCurrentUserId();
        NdRtcVideoCallSdk.INSTANCE.init(false, app, self, RoomTokens.class, new SignallingServiceXpushImpl(app, config), members, null);
        waitFor(() -> PushSdk.getInstance().isConnected());

        peer = new SignallingServiceXpushImpl(app, null);
        peer.addSignallingHandler(new SignallingHandler() {
            @Override
            public void onConnectStatus(boolean isConnected) {
            }

            @Override
            public void onReceiveSignal(long msgId, long sendTimestamp, String content) {
                peerHeard.add(content);
            }
        });
        peer.start(app, PEER, new Handler(Looper.getMainLooper()));
        return String.valueOf(self);
    }

    private void peerSends(String self, CallSignalling signal) {
        peer.sendSignal(self, signal.toJsonString(), SignallingService.QosFlag.OnLine).timeout(5, TimeUnit.SECONDS).blockingFirst();
    }

    @Test
    public void theP2PCallScreenPlacesAVideoCallAndHangsUp() throws Exception {
        String self = start();
        Application app = RuntimeEnvironment.getApplication();
        String channel = "video-call-1";
        NdRtcVideoCallSdk.INSTANCE.startCallActivity(app, new CallMember(self, "me", ""), new CallMember(PEER, "user " + PEER, ""),
                NdRtcVideoCall.ChannelType.VIDEO, channel);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(P2PCallActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<P2PCallActivity> screen = Robolectric.buildActivity(P2PCallActivity.class, intent).setup();
        P2PCallActivity activity = screen.get();
        assertEquals("user " + PEER, ((TextView) activity.findViewById(R.id.tvNickName)).getText().toString());

        // the screen places the call: the peer hears it, answers, and the caller joins the call's room
        CallSignalling invite = CallSignalling.Companion.parserCallSignal(nextSignal());
        assertEquals(CallSignalling.EVENT_P2P_VIDEO_CALL, invite.getCmd());
        assertEquals(channel, invite.getRoom());
        assertEquals(StateEnum.STATE_CALL_OUT.getValue(), NdRtcVideoCall.Companion.sharedInstance().getCurrentState());
        peerSends(self, CallSignalling.Companion.createCallRespSignal(self, PEER, invite));
        peerSends(self, CallSignalling.Companion.createAnswerSignal(self, PEER, invite));
        assertEquals(CallSignalling.EVENT_P2P_ANSWER_RESP, CallSignalling.Companion.parserCallSignal(nextSignal()).getCmd());

        // the peer joins the room: the call is in its dialog and the screen counts its time
        joinRoom(channel, PEER);
        waitFor(() -> NdRtcVideoCall.Companion.sharedInstance().getCurrentState() == StateEnum.STATE_DIALOG.getValue());
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvCallState)).getText().toString().startsWith("00:0"));

        // hanging up ends the call and closes the screen
        activity.findViewById(R.id.tvHangUp).performClick();
        waitFor(() -> NdRtcVideoCall.Companion.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.getValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIncomingCallOpensItsScreenAndIsAccepted() throws Exception {
        String self = start();
        Application app = RuntimeEnvironment.getApplication();
        CallSignalling invite = CallSignalling.Companion.createAudioCallSignal(self, PEER, "{}", null);
        peerSends(self, invite);
        assertEquals(CallSignalling.EVENT_P2P_CALL_RESP, CallSignalling.Companion.parserCallSignal(nextSignal()).getCmd());

        // the app is in the foreground and may not draw over other apps: the SDK opens the invited call's screen
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(P2PCallActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(StateEnum.STATE_INVITED.getValue(), NdRtcVideoCall.Companion.sharedInstance().getCurrentState());
        P2PCallActivity activity = Robolectric.buildActivity(P2PCallActivity.class, started[0]).setup().get();
        assertEquals("user " + PEER, ((TextView) activity.findViewById(R.id.tvNickName)).getText().toString());

        // accepting answers the caller, whose confirmation makes the callee join the call's room
        activity.findViewById(R.id.tvAccept).performClick();
        assertEquals(CallSignalling.EVENT_P2P_ANSWER, CallSignalling.Companion.parserCallSignal(nextSignal()).getCmd());
        peerSends(self, CallSignalling.Companion.createAnswerRespSignal(self, PEER, invite));
        joinRoom(invite.getRoom(), PEER);
        waitFor(() -> NdRtcVideoCall.Companion.sharedInstance().getCurrentState() == StateEnum.STATE_DIALOG.getValue());
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvCallState)).getText().toString().startsWith("00:0"));
    }

    @Test
    public void anIncomingCallShowsItsFloatingWindowWhichRejectsIt() throws Exception {
        String self = start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        CallSignalling invite = CallSignalling.Companion.createAudioCallSignal(self, PEER, "{}", null);
        peerSends(self, invite);
        assertEquals(CallSignalling.EVENT_P2P_CALL_RESP, CallSignalling.Companion.parserCallSignal(nextSignal()).getCmd());

        // with the permission to draw over other apps, the call service shows the invitation as a floating window
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null && started[0].hasExtra("INTENT_KEY_CMD"));
        Robolectric.buildService(VideoCallService.class, started[0]).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        View window = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("user " + PEER, ((TextView) window.findViewById(R.id.tv_title)).getText().toString());

        // its reject button hangs up: the caller hears the refusal
        window.findViewById(R.id.iv_reject).performClick();
        assertEquals(CallSignalling.EVENT_P2P_REJECT, CallSignalling.Companion.parserCallSignal(nextSignal()).getCmd());
        waitFor(() -> NdRtcVideoCall.Companion.sharedInstance().getCurrentState() == StateEnum.STATE_IDLE.getValue());
    }
}
