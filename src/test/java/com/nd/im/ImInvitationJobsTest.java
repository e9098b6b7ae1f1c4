package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.contact.group.stub.GroupServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group invitation's jobs of the im part (its events, pages, system messages and the group's creation), run
 * through AppFactory against the loopback group server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImInvitationJobsTest {
    private static final String GROUP_URL = "service.com.nd.social.im.GROUP_URL";
    private static GroupServer groups;

    @BeforeClass
    public static void startServer() throws Exception {
        groups = new GroupServer();
        System.setProperty(GROUP_URL, groups.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(GROUP_URL);
        groups.stop();
    }

    @Test
    public void theTemplateEventAnswersTheConfiguredInvitationTextForTheGroup() {
        MapScriptable<String, Object> ask = new MapScriptable<>();
        ask.put("gid", "123");
        ask.put("gname", "Team");
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(RuntimeEnvironment.getApplication(),
                "im_event_get_group_invitation_template", ask);
        assertEquals(1, answers.length);
        assertEquals("123", answers[0].get("gid"));
        String template = (String) answers[0].get("template");
        assertTrue(template, template.contains("Team(ID:123)") && !template.contains("{groupname}"));
    }
}
