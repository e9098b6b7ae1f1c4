package com.nd.rtc.client.signaling;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;

/**
 * The calls' signalling as the conference client sets it up (createConferenceClient, then createSignalingChannel):
 * each member's SignalingChannel on its conference client, whose portal is kept in the process
 * (stubs/java/owt/conference/ConferenceClient.java).
 */
@RunWith(RobolectricTestRunner.class)
public class SignalingJobsTest {

    private static String token(String room, String user) {
        String json = "{\"room\":\"" + room + "\",\"user\":\"" + user + "\"}";
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Joins a member to a room and hands on what it hears through its signalling channel. */
    private static ConferenceInfo join(SignalingChannel channel, String room, String user, List<String> heard) {
        ConferenceClient client = new ConferenceClient(ConferenceClientConfiguration.builder().build());
        channel.setupConferenceClient(client);
        channel.setSignalCallback((data, from, to) -> heard.add(user + " " + data.optString("call") + " " + from + " " + to));
        ConferenceInfo[] joined = new ConferenceInfo[1];
        client.join(token(room, user), new JSONObject(), new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo info) {
                joined[0] = info;
            }

            @Override
            public void onFailure(OwtError error) {
                throw new AssertionError(error.errorMessage);
            }
        });
        return joined[0];
    }

    @Test
    public void aSignalReachesTheRoomOrTheOneMemberItIsSentTo() throws Exception {
        List<String> heard = new ArrayList<>();
        SignalingChannel caller = new SignalingChannel();
        SignalingChannel callee = new SignalingChannel();
        SignalingChannel elsewhere = new SignalingChannel();
        ConferenceInfo callerInfo = join(caller, "room-1", "u1", heard);
        ConferenceInfo calleeInfo = join(callee, "room-1", "u2", heard);
        join(elsewhere, "room-2", "u3", heard);

        caller.send(SignalingChannel.ALL, new JSONObject().put("call", "invite"), null);
        List<String> sent = new ArrayList<>();
        caller.send(calleeInfo.self().id, new JSONObject().put("call", "ring"), new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sent.add("ring");
            }

            @Override
            public void onFailure(OwtError error) {
                sent.add(error.errorMessage);
            }
        });
        caller.send("nobody", new JSONObject().put("call", "ring"), new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sent.add("delivered to nobody");
            }

            @Override
            public void onFailure(OwtError error) {
                sent.add("refused");
            }
        });

        String from = callerInfo.self().id;
        assertEquals(Arrays.asList("u2 invite " + from + " all", "u2 ring " + from + " me"), heard);
        assertEquals(Arrays.asList("ring", "refused"), sent);
    }
}
