package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.invitation.GroupInvitationEditActivity;
import com.nd.module_im.group.invitation.InvitationUtils;
import com.nd.smartcan.accountclient.UCManager;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.stub.GroupServer;
import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theInvitationEventOpensTheGroupsInvitationWhichItsOwnerEditsOnTheServer() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        String gid = String.valueOf(MyGroups.INSTANCE.createGroup("Hiking", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                Collections.<String>emptyList(), GroupMsgPolicy.Normal, null).getGid());
        groups.addGroup(gid, "Come walk with us", "by_request", 3);
        groups.addRole(gid, 1, "Owner", "EDIT_INVITATION");
        // the user's groups and the group's roles, as the app synchronises them
        MyGroups.INSTANCE.init();
        GroupRoleManager.INSTANCE.getGroupRoles(RuntimeEnvironment.getApplication(), gid);
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable<String, Object> go = new MapScriptable<>();
        go.put("gid", gid);
        AppFactory.instance().triggerEvent(settings, "im_event_go_group_invitation", go);
        ActivityController<GroupInvitationDetailActivity> detail = Robolectric.buildActivity(
                GroupInvitationDetailActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        GroupInvitationDetailActivity page = detail.get();
        EditText text = page.findViewById(R.id.et_invitation_msg);
        waitFor(() -> "Come walk with us".contentEquals(text.getText()));
        assertEquals("With the group's approval", ((TextView) page.findViewById(R.id.tv_join_condition)).getText().toString());

        Toolbar bar = page.findViewById(R.id.toolbar);
        assertTrue(bar.getMenu().performIdentifierAction(R.id.chat_menu_edit, 0));
        Intent edit = shadowOf(page).getNextStartedActivityForResult().intent;
        GroupInvitationEditActivity editor = Robolectric.buildActivity(GroupInvitationEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_invitation_msg)).setText("Walk on Sunday");
        editor.findViewById(R.id.rb_unlimited).performClick();
        shadowOf(editor).clickMenuItem(R.id.chat_menu_confirm);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(editor::isFinishing);
        Invitation saved = InvitationUtils.getInvitation(Long.parseLong(gid));
        assertEquals("Walk on Sunday", saved.getText());
        assertEquals(GroupInvitationPolicy.ALLOW_ALL_INVITEE, saved.getPolicy());

        detail.pause().resume();
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Walk on Sunday", text.getText().toString());
        assertEquals("Anyone invited", ((TextView) page.findViewById(R.id.tv_join_condition)).getText().toString());
    }

    @Test
    public void theEditorShowsThePermanenceOfTheInvitationThatItEdits() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        long gid = MyGroups.INSTANCE.createGroup("Choir", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                Collections.<String>emptyList(), GroupMsgPolicy.Normal, null).getGid();
        groups.addGroup(String.valueOf(gid), "Sing with us", "by_request", 0);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), GroupInvitationEditActivity.class)
                .putExtra("group_id", gid).putExtra(GroupInvitationEditActivity.PARAM_INVITATION, InvitationUtils.getInvitation(gid));
        GroupInvitationEditActivity editor = Robolectric.buildActivity(GroupInvitationEditActivity.class, edit).setup().get();
        assertTrue(((android.widget.CompoundButton) editor.findViewById(R.id.sc_is_permanent)).isChecked());
    }

    @Test
    public void theAcceptEventJoinsTheUserToTheInvitingGroupAndOpensItsChat() throws Exception {
        groups.setUser(10005);
        java.net.HttpURLConnection create = (java.net.HttpURLConnection) new java.net.URL(groups.baseUrl() + "/groups").openConnection();
        create.setRequestMethod("POST");
        create.setDoOutput(true);
        create.getOutputStream().write("{\"gname\":\"Running\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String gid = String.valueOf(new org.json.JSONObject(new String(create.getInputStream().readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8)).getLong("gid"));
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        groups.addGroup(gid, "Run with us", "allow_all_invitee", 3);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MapScriptable<String, Object> accept = new MapScriptable<>();
        accept.put("gid", gid);
        accept.put("type", "1");
        AppFactory.instance().triggerEvent(page, "im_event_accept_group_invitation", accept);
        waitFor(page::isFinishing);
        assertEquals(1, groups.acceptances(gid));
        assertEquals("You joined the group", ShadowToast.getTextOfLatestToast());
        assertEquals(gid, shadowOf(page).getNextStartedActivity().getStringExtra(ActivityUtil.CONTACT_ID));
    }
}
