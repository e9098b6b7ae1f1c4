package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.stub.ImServer;
import com.nd.android.socialshare.activity.ShareActivity;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.stub.FriendServer;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.chatImage.ChatImageListActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.obj.stub.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * The IM chat page (cmp://com.nd.social.im/chat?id=), as the conversation list in the Message tab opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.module_im.im.fragment")
public class ImChatJobsTest {
    private static final String CORE = "com.nd.sdp.component.im.im-coresdk";
    private static final String FRIEND_URL = "service.com.nd.sdp.friend.FRIEND_URL";
    private static ImServer server;
    private static ContentServer content;
    private static FriendServer friends;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ImServer();
        System.setProperty("service." + CORE + ".IM_LBS_HOST", "127.0.0.1");
        System.setProperty("service." + CORE + ".IM_LBS_HOST_PORT", String.valueOf(server.port()));
        System.setProperty("service." + CORE + ".IM_CORE_API", server.baseUrl() + "/api");
        System.setProperty("service." + CORE + ".HISTORY_MSG_URL", server.baseUrl() + "/history/");
        System.setProperty("service." + CORE + ".IM_CONV_FILE_URL", server.baseUrl() + "/files");
        content = new ContentServer();
        System.setProperty("cs_url", content.baseUrl());
        friends = new FriendServer();
        System.setProperty(FRIEND_URL, friends.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        for (String key : new String[]{"IM_LBS_HOST", "IM_LBS_HOST_PORT", "IM_CORE_API", "HISTORY_MSG_URL", "IM_CONV_FILE_URL"}) {
            System.clearProperty("service." + CORE + "." + key);
        }
        server.stop();
        System.clearProperty("cs_url");
        content.stop();
        System.clearProperty(FRIEND_URL);
        friends.stop();
    }

    /** A picture message (4 x 3 pixels, kept by the content service) from the sender to the user. */
    private static void sendPicture(String from) throws Exception {
        String dentryId = holdPicture(from);
        server.sendContent(from, String.valueOf(UCManager.getInstance().getCurrentUserId()), "img/xml",
                "<img src=\"" + dentryId + "\" name=\"" + from + ".png\" width=\"4\" height=\"3\"/>");
    }

    /** A picture of 4 x 3 pixels that the content service keeps; its entry's id. */
    private static String holdPicture(String name) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        return content.hold(png.toByteArray(), "/im/" + name + ".png");
    }

    /** The chat with the person, opened as the Message tab opens it. */
    private static ChatActivity openChat(String uid) {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + uid);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

    private static void connect(int state) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("state", state);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "im_switch_connect", param);
    }

    @Test
    public void aConversationOpensItsChatWhereATextIsSentToThePartnerAndAReplyArrives() throws Exception {
        MainContainerActivity tab = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        server.sendText("20010", me, "lunch at noon?");
        connect(1);
        waitFor(() -> find(tab.findViewById(R.id.lv_recent_contact), "lunch at noon?") != null);

        View row = find(tab.findViewById(R.id.lv_recent_contact), "lunch at noon?");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("20010", intent.getStringExtra("contactId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View page = chat.findViewById(R.id.rv_chat_list);
        assertTrue(find(page, "lunch at noon?") != null && find(page, "20010") != null);

        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("yes, at noon");
        chat.findViewById(R.id.btn_chat_send).performClick();
        waitFor(() -> server.received(20010L).contains("yes, at noon"));
        waitFor(() -> find(page, "yes, at noon") != null);
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());

        server.sendText("20010", me, "see you");
        waitFor(() -> find(page, "see you") != null);
        connect(0);
    }

    @Test
    public void theSharePanelsSendToAFriendSendsTheShareToTheFriendChosenWhoseChatListsIt() throws Exception {
        Robolectric.buildActivity(MainContainerActivity.class).setup();
        connect(1);
        friends.addFriend("20030");
        MyFriendsImpl.getInstance().syncFriends();
        MapScriptable<String, Object> share = new MapScriptable<>();
        share.put("shareTitle", "Fire drill");
        share.put("shareContent", "Friday at ten");
        share.put("shareJumpWebURL", "https://drill.example/friday");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "event_socialshare_present_menu", share);
        shadowOf(Looper.getMainLooper()).idle();
        ShareActivity panel = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View item = find(panel.getWindow().getDecorView(), "Send to a friend");
        while (!(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        android.widget.AdapterView<?> menus = (android.widget.AdapterView<?>) item.getParent();
        menus.performItemClick(item, menus.getPositionForView(item), 0);
        shadowOf(Looper.getMainLooper()).idle();
        SelectMemberActivity chooser = Robolectric.buildActivity(SelectMemberActivity.class,
                shadowOf(panel).getNextStartedActivity()).setup().get();
        ListView people = chooser.findViewById(R.id.lv_select_members);
        waitFor(() -> people.getAdapter() != null);
        assertEquals("20030", people.getItemAtPosition(0));
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        chooser.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> server.received(20030L).stream().anyMatch(body -> body.contains("Fire drill")));
        waitFor(chooser::isFinishing);
        View page = openChat("20030").findViewById(R.id.rv_chat_list);
        waitFor(() -> find(page, "Fire drill") != null && find(page, "Friday at ten") != null);
        connect(0);
    }

    @Test
    public void aPictureSentToAPersonIsUploadedToTheContentServiceAndShowsInBothChats() throws Exception {
        Robolectric.buildActivity(MainContainerActivity.class).setup();
        connect(1);
        friends.addFriend("20031");
        MyFriendsImpl.getInstance().syncFriends();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
        SelectContactManager.startSelectContactActivityBySendImage(RuntimeEnvironment.getApplication(), picture.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        SelectMemberActivity chooser = Robolectric.buildActivity(SelectMemberActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView people = chooser.findViewById(R.id.lv_select_members);
        waitFor(() -> people.getAdapter() != null);
        int bo = 0;
        while (!"20031".equals(people.getItemAtPosition(bo))) {
            bo++;
        }
        people.performItemClick(people.getAdapter().getView(bo, null, people), bo, 0);
        chooser.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> String.join("", server.received(20031L)).contains("<img"));
        Matcher src = Pattern.compile("<img[^>]* src=\"([^\"]+)\"").matcher(String.join("", server.received(20031L)));
        assertTrue(src.find());
        URL sent = new URL(CsManager.getDownCsUrlByRangeDen(src.group(1), CsManager.CS_FILE_SIZE.SIZE_480));
        assertEquals(4, ImageIO.read(sent).getWidth());
        View page = openChat("20031").findViewById(R.id.rv_chat_list);
        waitFor(() -> page.findViewById(R.id.iv_chat_picture) != null
                && ((ImageView) page.findViewById(R.id.iv_chat_picture)).getDrawable() instanceof BitmapDrawable);
        connect(0);
    }

    @Test
    public void aPictureAndALinkThatArriveShowAsTheirRowsAndTheLinkOpensItsPage() throws Exception {
        Robolectric.buildActivity(MainContainerActivity.class).setup();
        connect(1);
        View page = openChat("20014").findViewById(R.id.rv_chat_list);
        sendPicture("20014");
        server.sendContent("20014", String.valueOf(UCManager.getInstance().getCurrentUserId()), "link/xml",
                "<link data-href=\"cmp://com.nd.social.im/group_list\"><title>Our groups</title>"
                        + "<summary>Every group of yours</summary></link>");
        waitFor(() -> page.findViewById(R.id.iv_chat_picture) != null && find(page, "Our groups") != null);
        ImageView picture = page.findViewById(R.id.iv_chat_picture);
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(4, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        View link = find(page, "Our groups");
        while (!link.isClickable()) {
            link = (View) link.getParent();
        }
        link.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GroupsActivityStyle2.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        connect(0);
    }

    @Test
    public void aVideoThatArrivesShowsItsCoverAndLengthAndATapOpensItInTheGallery() throws Exception {
        Robolectric.buildActivity(MainContainerActivity.class).setup();
        connect(1);
        ChatActivity chat = openChat("20017");
        View page = chat.findViewById(R.id.rv_chat_list);
        String video = content.hold(new byte[]{0, 0, 0, 24}, "/im/20017.mp4");
        server.sendContent("20017", String.valueOf(UCManager.getInstance().getCurrentUserId()), "video/xml",
                "<div><video src=\"" + video + "\" name=\"20017.mp4\" dura=\"75000\"/><img src=\""
                        + holdPicture("20017") + "\" name=\"20017.png\" width=\"4\" height=\"3\"/></div>");
        waitFor(() -> find(page, "\u25b6 1:15") != null);
        ImageView cover = page.findViewById(R.id.iv_chat_video_cover);
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);

        ((View) cover.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup window = (ViewGroup) chat.getWindow().getDecorView();
        assertTrue(window.getChildAt(window.getChildCount() - 1) instanceof GalleryPager);
        connect(0);
    }

    @Test
    public void aPersonsChatMenuOpensTheChatsPictures() throws Exception {
        Robolectric.buildActivity(MainContainerActivity.class).setup();
        connect(1);
        ChatActivity chat = openChat("20015");
        sendPicture("20015");
        server.sendText("20015", String.valueOf(UCManager.getInstance().getCurrentUserId()), "the view from the hill");
        waitFor(() -> find(chat.findViewById(R.id.rv_chat_list), "the view from the hill") != null);
        View[] item = new View[1];
        waitFor(() -> (item[0] = named(chat.findViewById(R.id.toolbar), "Pictures")) != null);
        item[0].performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatImageListActivity pictures = Robolectric.buildActivity(ChatImageListActivity.class, open).setup().get();
        RecyclerView grid = pictures.findViewById(R.id.rv_chat_images);
        waitFor(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, pictures.findViewById(R.id.tv_chat_images_empty).getVisibility());
        connect(0);
    }

    @Test
    public void aPersonsChatHistoryShowsWhatTheServerKeepsAfterTheDeviceClearedIt() throws Exception {
        Robolectric.buildActivity(MainContainerActivity.class).setup();
        connect(1);
        ChatActivity chat = openChat("20016");
        server.sendText("20016", String.valueOf(UCManager.getInstance().getCurrentUserId()), "the minutes of Monday");
        waitFor(() -> find(chat.findViewById(R.id.rv_chat_list), "the minutes of Monday") != null);
        CoreSdkImpl.getConversationService().getConversationByUri("20016", 0).deleteAllMessages();
        named(chat.findViewById(R.id.toolbar), "Chat history").performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatHistoryMsgActivity history = Robolectric.buildActivity(ChatHistoryMsgActivity.class, open).setup().get();
        waitFor(() -> find(history.findViewById(R.id.rv_history_msg), "the minutes of Monday") != null);
        connect(0);
    }

    @Test
    public void aLongPressOnAConversationDeletesIt() throws Exception {
        MainContainerActivity tab = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        server.sendText("20011", me, "old news");
        connect(1);
        View list = tab.findViewById(R.id.lv_recent_contact);
        waitFor(() -> find(list, "old news") != null);
        View row = find(list, "old news");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        waitFor(() -> find(list, "old news") == null);
        assertEquals(null, CoreSdkImpl.getConversationService().getConversationByUri("20011", 0));
        connect(0);
    }

    @Test
    public void aChatsMoreListsTheFunctionsThatComponentsGiveAndOpensOne() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=20012");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        chat.findViewById(R.id.btn_chat_more).performClick();
        String conference = chat.getString(com.nd.rtc.biz.R.string.ndrtc_conf_main_conf_title);
        View panel = chat.findViewById(R.id.ll_chat_functions);
        waitFor(() -> find(panel, conference) != null);
        find(panel, conference).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.nd.rtc.client.ui.views.webview.MainConferenceWebActivity", opened[0].getComponent().getClassName());
    }

    @Test
    public void aPersonsChatMenuOpensTheChatsSettingsWhereItsMessagesStopDisturbing() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=20013");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View bar = chat.findViewById(R.id.toolbar);
        View[] item = new View[1];
        waitFor(() -> (item[0] = named(bar, "Chat settings")) != null);
        item[0].performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendDetailActivity.class.getName(), open.getComponent().getClassName());
        FriendDetailActivity page = Robolectric.buildActivity(FriendDetailActivity.class, open).setup().get();
        assertTrue(find(page.findViewById(R.id.tv_friend_name), "20013") != null);
        String conversationId = CoreSdkImpl.getConversationService().getConversationByUri("20013", 0).getConversationId();
        SwitchCompat noDisturb = page.findViewById(R.id.switch_no_disturb);
        noDisturb.performClick();
        waitFor(() -> NoDisturbManager.INSTANCE.isNoDisturb(conversationId) && noDisturb.isEnabled());
        assertTrue(noDisturb.isChecked());
    }

    private static View named(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = named(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
