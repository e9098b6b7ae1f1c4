package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.module_im.common.activity.QrCodeActivity;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.stub.FriendServer;
import com.nd.module_im.group.activity.GroupMemberSelectActivity;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.activity.group_contact.GroupContactActivity;
import com.nd.module_im.group.activity.group_contact.GroupMemberFragment;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.chatImage.ChatImageListActivity;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.stub.GroupServer;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The group settings page's member and conversation rows and the member pages, each reached as the running program
 * reaches them: the group chat's top menu opens the settings page, against the loopback group server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImGroupMembersJobsTest {
    private static final String GROUP_URL = "service.com.nd.social.im.GROUP_URL";
    private static final String FRIEND_URL = "service.com.nd.sdp.friend.FRIEND_URL";
    private static GroupServer groups;
    private static FriendServer friends;

    @BeforeClass
    public static void startServer() throws Exception {
        groups = new GroupServer();
        System.setProperty(GROUP_URL, groups.baseUrl());
        friends = new FriendServer();
        System.setProperty(FRIEND_URL, friends.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(GROUP_URL);
        groups.stop();
        System.clearProperty(FRIEND_URL);
        friends.stop();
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

    /** The group chat's conversation of a new group of the user's, as the chat page holds it. */
    private static IConversation groupChat(String name, String... members) throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        long gid = MyGroups.INSTANCE.createGroup(name, "", GroupJoinRequestPolicy.AUTOMATIC_GRANT, Arrays.asList(members),
                GroupMsgPolicy.Normal, null).getGid();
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
        return conversation;
    }

    /** The settings page, opened from the group chat's top menu, once it shows its rows. */
    private static Activity settings(IConversation conversation) throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatTopMenu_GRP_Setting().onClick(chat, conversation);
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(GroupSettingNormalActivity.class, open).setup().get();
        waitFor(() -> find(page.getWindow().getDecorView(), "Do not disturb") != null);
        return page;
    }

    @Test
    public void theMembersRowOpensTheMemberPageWhichListsTheGroupsMembers() throws Exception {
        IConversation chat = groupChat("Choir", "2001", "2002");
        Activity settings = settings(chat);
        View root = settings.getWindow().getDecorView();
        waitFor(() -> find(root, "3 members") != null);
        ((View) find(root, "3 members").getParent().getParent()).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        GroupMemberShowActivity page = Robolectric.buildActivity(GroupMemberShowActivity.class, open).setup().get();
        ListView list = page.findViewById(com.nd.module_im.R.id.group_member_base_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("2001", ((GroupMember) list.getItemAtPosition(1)).getUri());

        // the owner removes a member through its row's "more" button
        waitFor(() -> list.getChildCount() == 3 && list.getChildAt(1).findViewById(com.nd.module_im.R.id.btnMore).isShown());
        list.getChildAt(1).findViewById(com.nd.module_im.R.id.btnMore).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        find(popup, "Remove from the group").performClick();
        waitFor(() -> MyGroups.INSTANCE.getDetailObservable(Long.parseLong(chat.getChatterURI())).toBlocking().first()
                .get("member_num").equals(2));
    }

    @Test
    public void theAddMemberRowAddsTheFriendsChosenInThePickerWhoAreNotMembersYet() throws Exception {
        friends.addFriend("2001");
        friends.addFriend("2003");
        MyFriendsImpl.getInstance().syncFriends();
        IConversation chat = groupChat("Duet", "2001");
        Activity settings = settings(chat);
        // the members row keeps the group's members on the device
        long gid = Long.parseLong(chat.getChatterURI());
        waitFor(() -> MyGroups.INSTANCE.getLocalGroupByGid(gid).getMembersAllFromDb().size() == 2);
        shadowOf(settings).clearNextStartedActivities();
        ((View) find(settings.getWindow().getDecorView(), "Add members").getParent()).performClick();
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent open = shadowOf(settings).getNextStartedActivity();
        SelectMemberActivity page = Robolectric.buildActivity(SelectMemberActivity.class, open).setup().get();
        ListView list = page.findViewById(com.nd.module_im.R.id.lv_select_members);
        // the friend who is a member already is not offered
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        page.findViewById(com.nd.module_im.R.id.btn_finish).performClick();
        waitFor(page::isFinishing);
        assertEquals(3, MyGroups.INSTANCE.getDetailObservable(gid).toBlocking().first().get("member_num"));
    }

    @Test
    public void theGroupContactPageAddressShowsTheGroupWithItsManagersAndMembersTabs() throws Exception {
        long gid = Long.parseLong(groupChat("Band", "2001", "2002").getChatterURI());
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/group_contact_page?gid=" + gid);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupContactActivity page = Robolectric.buildActivity(GroupContactActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "Band") != null && find(root, "Members (2)") != null);
        assertTrue(find(root, "Managers (1)") != null && find(root, "Group number: " + gid) != null);
    }

    @Test
    public void theMembersTabOfAGroupThatIsNotOnTheDeviceStopsItsSpinner() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupMemberFragment tab = GroupMemberFragment.newInstance(987654L, new ArrayList<>(), false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        SwipeRefreshLayout spinner = tab.getView().findViewById(com.nd.module_im.R.id.srl_content);
        assertTrue(spinner.isRefreshing());
        waitFor(() -> !spinner.isRefreshing());
    }

    @Test
    public void theMemberChooserPageHandsBackTheMembersChosenWithSelectAll() throws Exception {
        long gid = Long.parseLong(groupChat("Quartet", "2001", "2002").getChatterURI());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPageForResult("cmp://com.nd.social.im/select_group_member?gid=" + gid, new ICallBackListener() {
            public Activity getActivityContext() {
                return host;
            }

            public int getRequestCode() {
                return 7;
            }
        });
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        GroupMemberSelectActivity page = Robolectric.buildActivity(GroupMemberSelectActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "All members") != null);
        ((View) find(root, "All members").getParent()).performClick();
        page.findViewById(com.nd.module_im.R.id.btn_finish).performClick();
        assertEquals(Arrays.asList(String.valueOf(UCManager.getInstance().getCurrentUserId()), "2001", "2002"),
                shadowOf(page).getResultIntent().getStringArrayListExtra("select_group_members"));
    }

    @Test
    public void theContactChooserLeavesOutSelUidsStartsWithCheckUidsAndHandsBackNoMoreThanLimitSize() throws Exception {
        for (String friend : new String[]{"2101", "2102", "2103", "2104"}) {
            friends.addFriend(friend);
        }
        MyFriendsImpl.getInstance().syncFriends();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPageForResult("cmp://com.nd.social.im/contact_choose_multi?limitSize=2&selUids=2101"
                + "&checkUids=2102,2103", new ICallBackListener() {
            public Activity getActivityContext() {
                return host;
            }

            public int getRequestCode() {
                return 8;
            }
        });
        SelectMemberActivity page = Robolectric.buildActivity(SelectMemberActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ListView list = page.findViewById(com.nd.module_im.R.id.lv_select_members);
        waitFor(() -> list.getAdapter() != null);
        java.util.List<Object> offered = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            offered.add(list.getItemAtPosition(i));
        }
        assertFalse(offered.contains("2101"));
        int third = offered.indexOf("2104");
        list.performItemClick(list.getAdapter().getView(third, null, list), third, third);
        assertEquals("You may choose at most 2 people", ShadowToast.getTextOfLatestToast());
        page.findViewById(com.nd.module_im.R.id.btn_finish).performClick();
        assertEquals(Arrays.asList("2102", "2103"), shadowOf(page).getResultIntent().getStringArrayListExtra("uids"));
    }

    @Test
    public void theQrCodeRowOpensTheGroupsQrCodePage() throws Exception {
        IConversation chat = groupChat("Trio");
        Activity settings = settings(chat);
        ((View) find(settings.getWindow().getDecorView(), "Group QR code").getParent()).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(chat.getChatterURI(), open.getStringExtra(QrCodeActivity.URI));
    }

    @Test
    public void theChatPicturesRowOpensTheGroupChatsPictures() throws Exception {
        IConversation chat = groupChat("Painters");
        Activity settings = settings(chat);
        ((View) find(settings.getWindow().getDecorView(), "Chat pictures").getParent()).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChatImageListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(chat.getConversationId(), open.getStringExtra(ChatImageListActivity.CONVERSATION_ID));
    }

    @Test
    public void theChatHistoryRowOpensTheHistoryOfTheGroupsConversation() throws Exception {
        IConversation chat = groupChat("Singers");
        Activity settings = settings(chat);
        ((View) find(settings.getWindow().getDecorView(), "Chat history").getParent()).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChatHistoryMsgActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void theConversationRowsSetDoNotDisturbAndStickTheChatOnTop() throws Exception {
        IConversation conversation = groupChat("Chess");
        View root = settings(conversation).getWindow().getDecorView();
        ((View) find(root, "Do not disturb").getParent()).performClick();
        waitFor(() -> NoDisturbManager.INSTANCE.isNoDisturb(conversation.getConversationId()));
        ((View) find(root, "Stick on top").getParent()).performClick();
        assertTrue(ConversationUtils.getTopTime(conversation) > 0);
        ((View) find(root, "Stick on top").getParent()).performClick();
        assertEquals(0, ConversationUtils.getTopTime(conversation));
    }

    @Test
    public void theClearRowClearsTheChatAfterItIsConfirmed() throws Exception {
        View root = settings(groupChat("Band")).getWindow().getDecorView();
        ((View) find(root, "Clear the chat history").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Cleared", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theGroupsRolesStayOnTheDeviceWhenTheServersCopyOfTheGroupIsKept() throws Exception {
        String gid = groupChat("Quartet", "2001").getChatterURI();
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertEquals(3, GroupRoleManager.INSTANCE.getGroupRoles(app, gid).size());
        // the members row refreshes its count from the server's copy of the group, which it keeps
        MyGroups.INSTANCE.getMyGroupFromNetAndSaveLocal(Long.parseLong(gid));
        assertEquals(3, GroupRoleManager.INSTANCE.getGroupRoles(app, gid).size());
        // as does the synchronisation of the user's groups
        GroupFactory.getDefaultOperator().netGetGroupList(0, 50);
        assertEquals(3, GroupRoleManager.INSTANCE.getGroupRoles(app, gid).size());
    }
}
