package com.nd.rtc.client.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.nd.adhoc.push.PushSdk;
import com.nd.adhoc.push.stub.PushServer;
import com.nd.rtc.client.call.impl.signalling.CallSignalling;
import com.nd.rtc.client.signal.SignalConfig;
import com.nd.rtc.client.signal.SignallingServiceXpushImpl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;

/**
 * A P2P video call placed through the call SDK (NdRtcVideoCall) over the push signalling (SignallingServiceXpushImpl
 * on the push client, against the loopback PushServer) and answered by a peer: the call signal reaches the peer, its
 * answer makes the caller join the call's room and confirm, the peer's join brings the call to its dialog, and the
 * hang-up ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    private final LinkedBlockingQueue<String> peerHeard = new LinkedBlockingQueue<>();
    private final JoinChannelCallBack joinCallback = new JoinChannelCallBack() {
        @Override
        public void onJoinFail(String message, int joinFailedCode) {
            callerHeard.add("join fail " + joinFailedCode);
        }

        @Override
        public void onJoinChannel(ChannelFullInfo info) {
            callerHeard.add("joined " + info.getChannelName());
        }
    };
    private final LinkedBlockingQueue<String> callerHeard = new LinkedBlockingQueue<>();
    private PushServer server;
    private SignallingServiceXpushImpl peer;

    private static String token(String room, String user) {
        String json = "{\"room\":\"" + room + "\",\"user\":\"" + user + "\"}";
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static ConferenceClient joinRoom(String room, String user) {
        ConferenceClient client = new ConferenceClient(ConferenceClientConfiguration.builder().build());
        client.join(token(room, user), new JSONObject(), new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo info) {
            }

            @Override
            public void onFailure(OwtError error) {
                throw new AssertionError(error.errorMessage);
            }
        });
        return client;
    }

    private static String next(LinkedBlockingQueue<String> queue) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String item = queue.poll(25, TimeUnit.MILLISECONDS);
            if (item != null) {
                return item;
            }
        }
        return "nothing";
    }

    @After
    public void release() throws Exception {
        NdRtcVideoCall.Companion.sharedInstance().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        PushSdk.getInstance().stop();
        server.close();
    }

    /**
     * The call SDK of user 1001 on the push signalling, and the peer 2002 on its own push signalling, both against
     * the loopback push server.
     */
    private NdRtcVideoCall start() throws Exception {
        server = PushServer.start();
        SignalConfig config = new SignalConfig() {
            public String getLbsUrl() {
                return "";
            }

            public String getHost() {
                return server.getHost();
            }

            public int getPort() {
                return server.getPort();
            }

            public String getAppId() {
                return "rtc-call";
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        TokenService tokens = new TokenService() {
            @Override
            public Observable<TokenInfo> getTokenObservable(String channelName, Long[] members, String extra) {
                return Observable.just(new TokenInfo(token(channelName, "1001"), null));
            }

            @Override
            public TokenInfo getToken(String channelName, Long[] members, String extra) {
                return null;
            }
        };
        NdRtcVideoCall call = NdRtcVideoCall.Companion.sharedInstance();
        call.init(app, 1001L, tokens, new SignallingServiceXpushImpl(app, config));
        waitFor(() -> PushSdk.getInstance().isConnected());
        assertTrue(PushSdk.getInstance().isConnected());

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
        peer.start(app, "2002", new Handler(Looper.getMainLooper()));
        call.addCallingEventHandler(new NdRtcCallingEventHandler() {
            @Override
            public void onCallStateChanged(int state) {
                callerHeard.add("state " + state);
            }

            @Override
            public void onCallEnd(String uid) {
                callerHeard.add("end " + uid);
            }

            @Override
            public void onInvited(InvitedInfo info) {
                callerHeard.add("invited by " + info.getInvitor() + " to " + info.getChannelName());
            }
        });
        return call;
    }


    @Test
    public void aCallIsPlacedAnsweredAndHungUp() throws Exception {
        NdRtcVideoCall call = start();
        call.call(2002L, 1001L, NdRtcVideoCall.ChannelType.VIDEO, "{}", joinCallback, null, "caller");
        assertEquals("state " + StateEnum.STATE_CALL_OUT.getValue(), next(callerHeard));
        CallSignalling invite = CallSignalling.Companion.parserCallSignal(next(peerHeard));
        assertEquals(CallSignalling.EVENT_P2P_VIDEO_CALL, invite.getCmd());
        assertEquals("1001", invite.getFrom());

        // the peer is reached and answers
        assertEquals(Integer.valueOf(0), peer.sendSignal("1001", CallSignalling.Companion.createCallRespSignal("1001", "2002", invite).toJsonString(),
                SignallingService.QosFlag.OnLine).timeout(5, TimeUnit.SECONDS).blockingFirst());
        peer.sendSignal("1001", CallSignalling.Companion.createAnswerSignal("1001", "2002", invite).toJsonString(),
                SignallingService.QosFlag.OnLine).timeout(5, TimeUnit.SECONDS).blockingFirst();

        // the caller joins the call's room with its token and confirms the answer to the peer
        assertEquals("state " + StateEnum.STATE_CONNECTING.getValue(), next(callerHeard));
        CallSignalling confirm = CallSignalling.Companion.parserCallSignal(next(peerHeard));
        assertEquals(CallSignalling.EVENT_P2P_ANSWER_RESP, confirm.getCmd());
        assertEquals(invite.getRoom(), confirm.getRoom());
        assertEquals("joined " + invite.getRoom(), next(callerHeard));

        // the peer joins the room: the call is in its dialog
        joinRoom(invite.getRoom(), "2002");
        assertEquals("state " + StateEnum.STATE_DIALOG.getValue(), next(callerHeard));

        call.hangup(null);
        assertEquals("end 1001", next(callerHeard));
        assertEquals("state " + StateEnum.STATE_IDLE.getValue(), next(callerHeard));
        assertEquals(StateEnum.STATE_IDLE.getValue(), call.getCurrentState());
    }

    @Test
    public void anIncomingCallIsAnswered() throws Exception {
        NdRtcVideoCall call = start();
        CallSignalling invite = CallSignalling.Companion.createAudioCallSignal("1001", "2002", "{}", null);
        peer.sendSignal("1001", invite.toJsonString(), SignallingService.QosFlag.OnLine).timeout(5, TimeUnit.SECONDS).blockingFirst();

        // the callee tells the caller that it is reached, and its user is told of the call
        assertEquals(CallSignalling.EVENT_P2P_CALL_RESP, CallSignalling.Companion.parserCallSignal(next(peerHeard)).getCmd());
        assertEquals("state " + StateEnum.STATE_INVITED.getValue(), next(callerHeard));
        assertEquals("invited by 2002 to " + invite.getRoom(), next(callerHeard));

        // the user accepts: the answer goes to the caller, whose confirmation makes the callee join the room
        call.accept(joinCallback, "callee", null);
        assertEquals(CallSignalling.EVENT_P2P_ANSWER, CallSignalling.Companion.parserCallSignal(next(peerHeard)).getCmd());
        peer.sendSignal("1001", CallSignalling.Companion.createAnswerRespSignal("1001", "2002", invite).toJsonString(),
                SignallingService.QosFlag.OnLine).timeout(5, TimeUnit.SECONDS).blockingFirst();
        assertEquals("state " + StateEnum.STATE_CONNECTING.getValue(), next(callerHeard));
        assertEquals("joined " + invite.getRoom(), next(callerHeard));

        // the caller joins: the dialog; the caller closes the room: the call ends
        ConferenceClient callerRoom = joinRoom(invite.getRoom(), "2002");
        assertEquals("state " + StateEnum.STATE_DIALOG.getValue(), next(callerHeard));
        callerRoom.leave(true);
        assertEquals("state " + StateEnum.STATE_IDLE.getValue(), next(callerHeard));
    }

    @Test
    public void aStopWhileThePushClientReconnectsLeavesItDisconnected() throws Exception {
        start();
        PushSdk.getInstance().stop();
        waitFor(() -> !PushSdk.getInstance().isConnected());
        PushSdk.getInstance().triggetReconnect();
        PushSdk.getInstance().stop();
        Thread.sleep(500);
        assertFalse(PushSdk.getInstance().isConnected());
    }
}
