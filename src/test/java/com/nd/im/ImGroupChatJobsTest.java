package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.android.coresdk.stub.ImServer;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.stub.GroupServer;

/**
 * A group's chat: the group's conversation of the IM core, whose messages reach the group's members through the
 * loopback IM server, which asks the loopback group server for them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "nd.sdp.android.im.core.im.conversation")
public class ImGroupChatJobsTest {
    private static final String CORE = "service.com.nd.sdp.component.im.im-coresdk.";
    private static final String GROUP_URL = "service.com.nd.social.im.GROUP_URL";
    private static ImServer server;
    private static GroupServer groups;

    @BeforeClass
    public static void startServers() throws Exception {
        server = new ImServer();
        groups = new GroupServer();
        server.setGroups(groups);
        System.setProperty(CORE + "IM_LBS_HOST", "127.0.0.1");
        System.setProperty(CORE + "IM_LBS_HOST_PORT", String.valueOf(server.port()));
        System.setProperty(CORE + "IM_CORE_API", server.baseUrl() + "/api");
        System.setProperty(GROUP_URL, groups.baseUrl());
    }

    @AfterClass
    public static void stopServers() {
        for (String key : new String[]{"IM_LBS_HOST", "IM_LBS_HOST_PORT", "IM_CORE_API"}) {
            System.clearProperty(CORE + key);
        }
        System.clearProperty(GROUP_URL);
        server.stop();
        groups.stop();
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
    public void aGroupsMessageShowsItsConversationWhoseChatSendsToTheMembers() throws Exception {
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        groups.setUser(Long.parseLong(me));
        long gid = groups.createGroup(me, "Book club", "", 0, 0, 0, new ArrayList<>(Collections.singletonList("20020")));
        // a member writes in the group before the device has synchronised the user's groups
        server.sendGroupText("20020", "group-conv-" + gid, "chapter two tonight");
        MainContainerActivity tab = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        connect(1);
        View list = tab.findViewById(R.id.lv_recent_contact);
        waitFor(() -> find(list, "chapter two tonight") != null && find(list, "Book club") != null);

        View row = find(list, "Book club");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.valueOf(gid), intent.getStringExtra("contactId"));
        assertTrue(intent.getBooleanExtra("isGroup", false));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View page = chat.findViewById(R.id.rv_chat_list);
        assertTrue(find(page, "chapter two tonight") != null && find(page, "20020") != null);
        assertEquals("Book club", ((Toolbar) chat.findViewById(R.id.toolbar)).getTitle().toString());

        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("I'll bring the book");
        chat.findViewById(R.id.btn_chat_send).performClick();
        waitFor(() -> server.received(20020L).contains("I'll bring the book"));
        waitFor(() -> find(page, "I'll bring the book") != null);

        server.sendGroupText("20020", "group-conv-" + gid, "great");
        waitFor(() -> find(page, "great") != null);

        // a group that the user joins after the device synchronised the groups: the IM server names it
        groups.setUser(20020);
        long later = groups.createGroup("20020", "Film club", "", 0, 0, 0, new ArrayList<>(Collections.singletonList(me)));
        server.sendGroupText("20020", "group-conv-" + later, "film on Monday");
        waitFor(() -> find(list, "film on Monday") != null && find(list, "Film club") != null);
        connect(0);
    }
}
