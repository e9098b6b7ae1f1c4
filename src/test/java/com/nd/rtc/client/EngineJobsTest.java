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

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;

/**
 * The engine (RtcEngine.create, NdConferenceClient) as its callers use it: a handler added, a channel joined with a
 * token, another member's arrival and departure heard, the channel left. The conference portal is kept in the process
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

    private String nextNot(String skip) throws InterruptedException {
        String event = next();
        while (skip.equals(event)) {
            event = next();
        }
        return event;
    }
}
