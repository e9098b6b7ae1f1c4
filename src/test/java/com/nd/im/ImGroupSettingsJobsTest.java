package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.activity.GroupQrCodeShowActivity;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenu_GRP_Setting;
import com.nd.module_im.group.setting.item.impl.GroupSettingJoinPolicyItem;
import com.nd.module_im.group.setting.item.impl.GroupSettingTransferGroupItem;
import com.nd.smartcan.accountclient.UCManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.contact.group.stub.GroupServer;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The group pages of the im part and the settings page's rows, each row made on an activity as the settings page makes
 * them, run against the loopback group server.
 */
@RunWith(RobolectricTestRunner.class)
public class ImGroupSettingsJobsTest {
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

    /** A group of the signed-in user with the given other members, and its detail as the settings page gets it. */
    private static Map<String, Object> newGroup(String name, String... members) throws Exception {
        groups.setUser(UCManager.getInstance().getCurrentUserId());
        long gid = MyGroups.INSTANCE.createGroup(name, "", GroupJoinRequestPolicy.AUTOMATIC_GRANT, Arrays.asList(members),
                GroupMsgPolicy.Normal, null).getGid();
        Map<String, Object> detail = MyGroups.INSTANCE.getDetailObservable(gid).toBlocking().first();
        detail.put("gid", gid);
        return detail;
    }

    @Test
    public void theJoinPolicyRowShowsWhoMayJoinAndChangesItOnTheServer() throws Exception {
        Map<String, Object> detail = newGroup("Chess");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        GroupSettingJoinPolicyItem row = new GroupSettingJoinPolicyItem(settings);
        row.initItem(detail);
        View view = row.getView();
        assertTrue(find(view, "Anyone may join") != null);

        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((View) find(dialog, "No one may join").getParent()).performClick();
        waitFor(() -> find(view, "No one may join") != null);
        assertEquals(GroupJoinRequestPolicy.AUTOMATIC_REJECT.getValue(),
                MyGroups.INSTANCE.getDetailObservable((Long) detail.get("gid")).toBlocking().first().get("request_policy"));
    }

    @Test
    public void theTransferRowHandsTheGroupToTheChosenMemberAndTheOldOwnerCantAgain() throws Exception {
        Map<String, Object> detail = newGroup("Choir", "2001");
        long gid = (Long) detail.get("gid");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> done = new CopyOnWriteArrayList<>();
        GroupSettingTransferGroupItem row = new GroupSettingTransferGroupItem(settings, done::add);
        row.initItem(detail);
        row.getView().performClick();
        Intent choose = shadowOf(settings).getNextStartedActivityForResult().intent;
        GroupMemberChooseActivity chooser = Robolectric.buildActivity(GroupMemberChooseActivity.class, choose).setup().get();
        ListView members = chooser.findViewById(com.nd.module_im.R.id.lv_group_members);
        waitFor(() -> members.getAdapter() != null);
        assertEquals("the members but the owner", 1, members.getAdapter().getCount());
        members.performItemClick(null, 0, 0);
        assertEquals("2001", shadowOf(chooser).getResultIntent().getStringExtra(GroupMemberChooseActivity.RESULT_KEY_UID));

        row.onActivityResult(4097, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        waitFor(() -> done.size() == 1);
        assertEquals("2001", MyGroups.INSTANCE.getDetailObservable(gid).toBlocking().first().get("creatorid"));

        ShadowToast.reset();
        row.onActivityResult(4097, Activity.RESULT_OK, new Intent().putExtra("RESULT_KEY_UID", "2001"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), !"The group has its new owner".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("the old owner transfers no more", 1, done.size());
    }

    /** What the group contact page hands the QR code page: a group's id, name, address and number. */
    private static class GroupQr implements GroupQrCodeShowActivity.QrShowAction {
        public long getId() {
            return 7;
        }

        public String getTitle(Context context) {
            return "Group QR code";
        }

        public String getName(Context context) {
            return "Chess";
        }

        public String getUriContent() {
            return "cmp://com.nd.social.im/group_detail?gid=7";
        }

        public String getGroupCode() {
            return "1007";
        }
    }

    @Test
    public void theQrCodePageShowsTheGroupsCodeThatTheQrComponentMakesAndSharesItsPicture() throws Exception {
        Intent show = new Intent().putExtra(GroupQrCodeShowActivity.ACTION, new GroupQr());
        GroupQrCodeShowActivity page = Robolectric.buildActivity(GroupQrCodeShowActivity.class,
                show.setClass(org.robolectric.RuntimeEnvironment.getApplication(), GroupQrCodeShowActivity.class)).setup().get();
        View root = page.findViewById(com.nd.module_im.R.id.ll_root);
        assertTrue(find(root, "Chess") != null && find(root, "1007") != null);
        assertTrue(((ImageView) page.findViewById(com.nd.module_im.R.id.iv_qr_show)).getDrawable() != null);

        page.findViewById(com.nd.module_im.R.id.tv_share).performClick();
        assertTrue("the picture goes to the contact chooser and the page closes", page.isFinishing());
    }

    @Test
    public void theGroupChatsSettingsMenuOpensTheSettingsPageWithItsRowsAndAMemberQuitsThroughIt() throws Exception {
        long user = UCManager.getInstance().getCurrentUserId();
        Map<String, Object> owned = newGroup("Chess");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new ChatTopMenu_GRP_Setting().onClick(chat, new IConversation() {
            public String getConversationId() {
                return "group-conv";
            }

            public String getChatterURI() {
                return String.valueOf(owned.get("gid"));
            }

            public int getEntityGroupTypeValue() {
                return EntityGroupType.GROUP.getValue();
            }

            public void sendMessage(ISDPMessage message) {
            }
        });
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupSettingNormalActivity page = Robolectric.buildActivity(GroupSettingNormalActivity.class, open).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "Chess") != null);
        assertTrue("the owner's rows", find(root, "Dismiss the group") != null && find(root, "Quit the group") == null);

        groups.setUser(2001);
        long gid = MyGroups.INSTANCE.createGroup("Band", "", GroupJoinRequestPolicy.AUTOMATIC_GRANT,
                Arrays.asList(String.valueOf(user)), GroupMsgPolicy.Normal, null).getGid();
        groups.setUser(user);
        GroupSettingNormalActivity member = Robolectric.buildActivity(GroupSettingNormalActivity.class,
                new Intent(open).putExtra("group_id", gid)).setup().get();
        View memberRoot = member.getWindow().getDecorView();
        waitFor(() -> find(memberRoot, "Quit the group") != null);
        assertTrue(find(memberRoot, "Dismiss the group") == null);
        find(memberRoot, "Quit the group").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        waitFor(member::isFinishing);
        assertTrue("quit on the server", MyGroups.INSTANCE.getDetailObservable(gid).toBlocking().first().get("member_num").equals(1));
    }
}
