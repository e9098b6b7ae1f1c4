package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.stub.ImServer;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.smartcan.accountclient.UCManager;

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
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.group.stub.GroupServer;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The IM system messages and side modules, as the running app reaches them: the group cache that the IM component
 * registers at start for the contact cache's group names, a group invitation that arrives as a system message. A
 * sandbox of its own, as the group SDK keeps the groups of other tests in memory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nd.module_im.sysMsg")
public class ImSysMsgJobsTest {
    private static final String GROUP_URL = "service.com.nd.social.im.GROUP_URL";
    private static final String CORE = "service.com.nd.sdp.component.im.im-coresdk.";
    private static GroupServer groups;
    private static ImServer im;

    @BeforeClass
    public static void startServer() throws Exception {
        groups = new GroupServer();
        System.setProperty(GROUP_URL, groups.baseUrl());
        im = new ImServer();
        System.setProperty(CORE + "IM_LBS_HOST", "127.0.0.1");
        System.setProperty(CORE + "IM_LBS_HOST_PORT", String.valueOf(im.port()));
        System.setProperty(CORE + "IM_CORE_API", im.baseUrl() + "/api");
        System.setProperty(CORE + "HISTORY_MSG_URL", im.baseUrl() + "/history/");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(GROUP_URL);
        for (String key : new String[]{"IM_LBS_HOST", "IM_LBS_HOST_PORT", "IM_CORE_API", "HISTORY_MSG_URL"}) {
            System.clearProperty(CORE + key);
        }
        groups.stop();
        im.stop();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
    public void aGroupInvitationArrivesAsASystemMessageWhoseRowJoinsTheUserToTheGroupOnAgree() throws Exception {
        Robolectric.buildActivity(MainContainerActivity.class).setup();
        long me = UCManager.getInstance().getCurrentUserId();
        groups.setUser(me);
        long gid = groups.createGroup("20020", "Chess club", "Games", 0, 0, 0, new ArrayList<>());
        groups.invite(gid, String.valueOf(me));
        im.sendSystem("20020", String.valueOf(me), "{\"cmd\":\"NTF_GRP_INVITE\",\"gid\":" + gid
                + ",\"operator\":\"20020\",\"info\":{\"gid\":" + gid + ",\"gname\":\"Chess club\"}}");
        connect(1);
        waitFor(() -> CoreSdkImpl.getConversationService().getConversationByUri("20020", EntityGroupType.P2P.getValue()) != null);

        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=20020");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        View page = chat.findViewById(R.id.rv_chat_list);
        waitFor(() -> find(page, "20020 invites you to join the group Chess club") != null);
        find(page, "Agree").performClick();
        waitFor(() -> find(page, "You joined the group") != null);
        assertTrue(groups.isMember(gid, String.valueOf(me)));
        assertEquals("the answer is shown in place of the actions", null, find(page, "Refuse"));
        connect(0);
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
    public void aGroupsNameComesFromTheGroupCacheWhichAsksTheServerForAGroupTheDeviceDoesNotKeep() throws Exception {
        long me = UCManager.getInstance().getCurrentUserId();
        groups.setUser(me);
        long gid = groups.createGroup(String.valueOf(me), "Garden club", "Plants", 0, 0, 0, new ArrayList<>());
        assertEquals(null, MyGroups.getInstance().getLocalGroupByGid(gid));

        List<CharSequence> names = new ArrayList<>();
        ContactCacheManager.getInstance().getDisplayName(ContactCacheType.GROUP, String.valueOf(gid)).subscribe(names::add);
        waitFor(() -> names.contains("Garden club"));
        assertEquals("the key shows until the name is known", String.valueOf(gid), names.get(0).toString());
        assertTrue("the group is kept now", MyGroups.getInstance().getLocalGroupByGid(gid) != null);
        // then the cache answers at once
        assertEquals("Garden club", ContactCacheManager.getInstance()
                .getDisplayName(ContactCacheType.GROUP, String.valueOf(gid)).toBlocking().first().toString());
    }
}
