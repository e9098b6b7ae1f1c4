package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;
import com.nd.sdp.im.group.member.activity.ModifyGroupMemberNickActivity;
import com.nd.smartcan.accountclient.UCManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.stub.GroupServer;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The group member module's nickname row of the group settings page, reached as the running program reaches it: the
 * group chat's top menu opens the settings page, against the loopback group server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImGroupNickJobsTest {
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

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theOwnersNicknameRowChangesAMembersNicknameInTheGroupOnTheServer() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        final long gid = MyGroups.INSTANCE.createGroup("Trio", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                Arrays.asList("2001", "2002"), GroupMsgPolicy.Normal, null).getGid();
        IConversation conversation = new IConversation() {
            public String getConversationId() {
                return "conv-" + gid;
            }

            public String getChatterURI() {
                return String.valueOf(gid);
            }

            public int getEntityGroupTypeValue() {
                return EntityGroupType.GROUP.getValue();
            }

            public void sendMessage(ISDPMessage message) {
            }
        };
        _IMManager.instance.addConversation(conversation);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatTopMenu_GRP_Setting().onClick(chat, conversation);
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity settings = Robolectric.buildActivity(GroupSettingNormalActivity.class, open).setup().get();
        // the row shows itself to the owner, whose role may change members' nicknames
        waitFor(() -> {
            TextView row = find(settings.getWindow().getDecorView(), "Members' nicknames");
            return row != null && row.isShown();
        });
        ((View) find(settings.getWindow().getDecorView(), "Members' nicknames").getParent()).performClick();
        ModifyGroupMemberNickActivity page = Robolectric.buildActivity(ModifyGroupMemberNickActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = page.findViewById(com.nd.sdp.im.group_member_nick_manager.R.id.lv_group_members);
        waitFor(() -> list.getCount() == 3);
        int position = "2001".equals(((GroupMember) list.getItemAtPosition(1)).getUri()) ? 1 : 2;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getInputEditText().setText("Cellist");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> find(list.getAdapter().getView(position, null, list), "Cellist") != null);
        MyGroups.INSTANCE.updateGroupMember(gid);
        assertEquals("Cellist", MyGroups.INSTANCE.getLocalGroupByGid(gid).getGroupMemberByUid("2001").getNote());

        // the search in the bar finds the member by the new nickname
        ((EditText) page.findViewById(com.nd.sdp.im.group_member_nick_manager.R.id.et_group_member_search)).setText("Cell");
        waitFor(() -> list.getCount() == 1 && find(list.getAdapter().getView(0, null, list), "Cellist") != null);
        assertEquals("2001", ((GroupMember) list.getItemAtPosition(0)).getUri());
    }
}
