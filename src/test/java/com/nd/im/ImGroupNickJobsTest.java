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

import androidx.appcompat.widget.SearchView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.group.activity.group_contact.GroupContactActivity;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;
import com.nd.sdp.android.common.search_widget.SearchActivityCallback;
import com.nd.sdp.im.group.member.activity.ModifyGroupMemberNickActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.model.BatchModifyGroupNickParam;
import nd.sdp.android.im.contact.group.model.ModifyGroupNickParam;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Members' nicknames in a group, against the loopback group server: the group member module's row of the settings
 * page, which the group chat's top menu opens, and the group contact page's member search, which finds them.
 */
// A sandbox of its own: the group SDK keeps other tests' groups (of the same numbers) in memory.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.sdp.im.group.member")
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

    /** A group of the user's with two members, kept on the device as the user's groups are (with the user's role). */
    private static long trio() throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        long gid = MyGroups.INSTANCE.createGroup("Trio", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                Arrays.asList("2001", "2002"), GroupMsgPolicy.Normal, null).getGid();
        MyGroups.INSTANCE.getMyGroupFromNetAndSaveLocal(gid);
        return gid;
    }

    @Test
    public void theOwnersNicknameRowChangesAMembersNicknameInTheGroupOnTheServer() throws Exception {
        final long gid = trio();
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

    @Test
    public void theGroupContactPagesSearchFindsMembersByTheirNicknameWithTheirRoles() throws Exception {
        long gid = trio();
        ModifyGroupNickParam nick = new ModifyGroupNickParam();
        nick.setUri("2002");
        nick.setNote("Violist");
        BatchModifyGroupNickParam batch = new BatchModifyGroupNickParam();
        batch.getParams().add(nick);
        MyGroups.INSTANCE.batchModGroupMemberInfo(String.valueOf(gid), batch);
        MyGroups.INSTANCE.updateGroupMember(gid);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.im/group_contact_page?gid=" + gid);
        GroupContactActivity contact = Robolectric.buildActivity(GroupContactActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> find(contact.getWindow().getDecorView(), "Members (2)") != null);
        contact.findViewById(com.nd.module_im.R.id.group_member_search).performClick();
        SearchActivityCallback page = Robolectric.buildActivity(SearchActivityCallback.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> searchBox(page.getWindow().getDecorView()) != null);
        searchBox(page.getWindow().getDecorView()).setQuery("Viol", false);
        waitFor(() -> find(page.getWindow().getDecorView(), "Violist") != null);
        assertTrue(find(page.getWindow().getDecorView(), "Member") != null);
        assertEquals(null, find(page.getWindow().getDecorView(), "2001"));
    }

    private static SearchView searchBox(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
