package com.nd.rtc.biz;

import static com.nd.rtc.biz.ConferenceComponentJobsTest.joinFromTheJoinPage;
import static com.nd.rtc.biz.ConferenceComponentJobsTest.waitFor;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.nd.rtc.client.sdk.adapter.client.stub.RtcServer;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.tablet.MainConferenceWebTabletActivity;
import com.nd.rtc.client.ui.tablet.meeting.MeetingTabletActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The conference on a tablet (a 10-inch screen): the activity provider of the tablet screens
 * (Provider_IActivityProvider) opens the portal and the meeting room in their tablet forms. A sandbox of its own: the
 * screen utilities keep whether the device is a tablet for the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", instrumentedPackages = "com.nd.rtc.client.ui.tablet")
public class ConferenceTabletJobsTest {
    private static RtcServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ConferenceComponentJobsTest.startRtcServer();
    }

    @AfterClass
    public static void stopServer() {
        ConferenceComponentJobsTest.stopRtcServer(server);
    }

    /** A meeting joined from the tablet's portal page opens the tablet meeting room, whose member count follows the room. */
    @Test
    public void onATabletTheMeetingOpensInTheTabletRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity room = joinFromTheJoinPage(app, server, server.addConference("20002", "Board review"),
                MainConferenceWebTabletActivity.class, MeetingTabletActivity.class);
        TextView members = room.findViewById(R.id.tvParticipantList);
        waitFor(() -> app.getString(R.string.ndrtc_meeting_participant_count, "1").contentEquals(members.getText()));
    }
}
