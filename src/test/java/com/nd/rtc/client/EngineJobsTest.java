package com.nd.rtc.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.nd.rtc.client.sdk.adapter.ChannelOptions;
import com.nd.rtc.client.sdk.adapter.ChannelParams;
import com.nd.rtc.client.sdk.adapter.RtcEngineEventHandler;
import com.nd.rtc.client.sdk.adapter.client.response.Ticket;
import com.nd.rtc.client.sdk.adapter.model.ItemConfig;
import com.nd.rtc.client.sdk.adapter.ndrtc.NdrtcSdkEngine;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;

/**
 * The engine (RtcEngine.create, NdConferenceClient) as its callers use it: a handler added, a channel joined with a
 * token, another member's arrival and departure heard, the channel left; and the SDK adapter's engine
 * (NdrtcSdkEngine) that the conference UI drives over it. The conference portal is kept in the process
 * by the conference client stand-in (stubs/java/owt/conference/ConferenceClient.java).
 */
@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {

    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    private static String token(String room, String user) {
        String json = "{\"room\":\"" + room + "\",\"user\":\"" + user + "\"}";
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The next event the handler heard; the engine calls its handlers on a thread of its own. */
    private String next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String event = events.poll(50, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
        }
        return "nothing";
    }

    @After
    public void release() {
        RtcEngine.Companion.release();
    }

    @Test
    public void theEngineJoinsAChannelAndHearsItsMembersComeAndGo() throws Exception {
        RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), new RtcEngine.Options());
        engine.addHandler(new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(Channel channel, UserInfo userInfo, int elapsed) {
                events.add("joined " + userInfo.getUserId());
            }

            @Override
            public void onUserJoined(String uid, UserInfo userInfo, int elapsed) {
                events.add("user joined " + uid);
            }

            @Override
            public void onUserOffline(String uid, int reason) {
                events.add("user offline " + uid);
            }

            @Override
            public void onConnectionStateChanged(int state, int reason) {
                if (state == 3) {
                    events.add("connected");
                }
            }
        });

        JoinParams params = new JoinParams();
        params.setNickname("first");
        assertEquals(0, engine.joinChannel(token("room-e", "u1"), params));
        assertEquals("joined u1", nextNot("connected"));

        ConferenceClient other = new ConferenceClient(ConferenceClientConfiguration.builder().build());
        other.join(token("room-e", "u2"), new JSONObject(), new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo info) {
            }

            @Override
            public void onFailure(OwtError error) {
                throw new AssertionError(error.errorMessage);
            }
        });
        assertEquals("user joined u2", nextNot("connected"));

        other.leave(false);
        assertEquals("user offline u2", nextNot("connected"));
        assertEquals(0, engine.leaveChannel());
    }

    /** Without audio focus (the server's audioFocus 0) a joined channel is no phone call: the microphone turns on. */
    @Test
    public void withoutAudioFocusTheJoinedEngineTurnsItsMicrophoneOn() throws Exception {
        RtcEngine.Options options = new RtcEngine.Options();
        options.setAudioFocus(false);
        RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), options);
        engine.addHandler(new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(Channel channel, UserInfo userInfo, int elapsed) {
                events.add("joined");
            }
        });
        assertEquals(0, engine.joinChannel(token("room-f", "u1"), new JoinParams()));
        assertEquals("joined", next());
        assertEquals(0, engine.enableLocalAudio(true, "0"));
    }

    @Test
    public void theSdkEngineJoinsWithATicketAndKeepsItsMembers() throws Exception {
        NdrtcSdkEngine sdk = new NdrtcSdkEngine();
        sdk.init(RuntimeEnvironment.getApplication());
        sdk.setCurrentUid("s1");
        sdk.addHandler(new RtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String roomId, String uid, int elapsed) {
                events.add("joined " + roomId + " as " + uid);
            }

            @Override
            public void onUserJoined(String uid, int elapsed) {
                events.add("user joined " + uid);
            }
        });
        Ticket ticket = new Ticket();
        ChannelParams params = new ChannelParams();
        params.channelId = "room-s";
        params.setNickName("Sam");
        ChannelOptions options = new ChannelOptions();
        // refused without a token or without the item's configuration
        assertEquals(-1, sdk.joinChannel(ticket, params, options));

        ticket.setToken(token("room-s", "s1"));
        options.setItemConfig(new ItemConfig());
        assertEquals(0, sdk.joinChannel(ticket, params, options));
        assertEquals("joined room-s as s1", nextNot("connected"));
        assertEquals("room-s", sdk.getChannelRoomId());

        ConferenceClient other = new ConferenceClient(ConferenceClientConfiguration.builder().build());
        other.join(token("room-s", "s2"), new JSONObject().put("participant", new JSONObject().put("nickname", "Kim")), new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo info) {
            }

            @Override
            public void onFailure(OwtError error) {
                throw new AssertionError(error.errorMessage);
            }
        });
        assertEquals("user joined s2", nextNot("connected"));
        assertEquals("Kim", sdk.getNickname("s2"));
        other.leave(false);
        assertEquals(0, sdk.leaveChannel(false, null));
    }

    private String nextNot(String skip) throws InterruptedException {
        String event = next();
        while (skip.equals(event)) {
            event = next();
        }
        return event;
    }
}
