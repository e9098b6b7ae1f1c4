package com.nd.rtc.client.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.nd.rtc.client.JoinParams;
import com.nd.rtc.client.RtcEngine;
import com.nd.rtc.client.call.impl.signalling.OwtSignallingServiceImpl;
import com.nd.rtc.client.signaling.SignalingChannel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;

/**
 * The calls' signalling service over the engine (OwtSignallingServiceImpl on RtcEngine): the engine in a room, a
 * member of the same room on its own conference client; what either sends reaches the other.
 */
@RunWith(RobolectricTestRunner.class)
public class OwtSignallingJobsTest {

    private final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<>();

    private static String token(String room, String user) {
        String json = "{\"room\":\"" + room + "\",\"user\":\"" + user + "\"}";
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private String next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String event = heard.poll(50, TimeUnit.MILLISECONDS);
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
    public void signalsPassBetweenTheEngineAndAnotherMember() throws Exception {
        RtcEngine engine = RtcEngine.create(RuntimeEnvironment.getApplication(), new RtcEngine.Options());
        OwtSignallingServiceImpl service = new OwtSignallingServiceImpl(engine, new Handler(Looper.getMainLooper()));
        service.addSignallingHandler(new SignallingHandler() {
            @Override
            public void onConnectStatus(boolean isConnected) {
                heard.add("connected " + isConnected);
            }

            @Override
            public void onReceiveSignal(long msgId, long sendTimestamp, String content) {
                heard.add("engine heard " + content);
            }
        });
        assertEquals(0, engine.joinChannel(token("room-s", "u1"), new JoinParams()));
        // the engine passes through its connecting state (not connected) first
        String status = next();
        while ("connected false".equals(status)) {
            status = next();
        }
        assertEquals("connected true", status);
        assertTrue(service.isConnected());

        ConferenceClient other = new ConferenceClient(ConferenceClientConfiguration.builder().build());
        SignalingChannel otherChannel = new SignalingChannel();
        otherChannel.setupConferenceClient(other);
        otherChannel.setSignalCallback((data, from, to) -> heard.add("u2 heard " + data.optString("call")));
        other.join(token("room-s", "u2"), new JSONObject(), new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo info) {
            }

            @Override
            public void onFailure(OwtError error) {
                throw new AssertionError(error.errorMessage);
            }
        });

        otherChannel.send(SignalingChannel.ALL, new JSONObject().put("call", "invite"), null);
        assertEquals("engine heard {\"call\":\"invite\"}", next());

        assertEquals(Integer.valueOf(ResultCode.SUCCESS.getValue()),
                service.sendSignal("u2", "{\"call\":\"answer\"}", SignallingService.QosFlag.OnLine).timeout(5, TimeUnit.SECONDS).blockingFirst());
        assertEquals("u2 heard answer", next());
    }
}
