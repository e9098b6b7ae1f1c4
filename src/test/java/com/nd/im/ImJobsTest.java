package com.nd.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.group_invitation.appfactory.GroupInvitationComponent;

import com.nd.android.coresdk.stub.ImServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The im part's jobs, through its components as the running program creates them from the config and the events that
 * reach them through AppFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    private static final String USER_INFO = "com.nd.sdp.component.userinfo-view-single-app";
    private static ImServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ImServer();
        System.setProperty("service." + USER_INFO + ".host", server.baseUrl() + "/userinfo");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service." + USER_INFO + ".host");
        server.stop();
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
    public void theComponentsStartFromTheConfig() {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.groupinvitation") instanceof GroupInvitationComponent);
        assertTrue(AppFactory.instance().getComponent(USER_INFO) instanceof UserInfoGroupViewComponent);
    }

    @Test
    public void atSignInTheUserInfoViewGetsTheTimeOfItsTemplates() {
        AppFactory.instance().getComponent(USER_INFO).loginEvent(new MapScriptable());
        assertEquals(server.templatesUpdateTime(), UIVSInstance.instance().getTemplateUpdateTime());
    }

    @Test
    public void refreshingANameSourceRefreshesTheUsersThreeNamesAndAWrongUidNone() throws Exception {
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        String nickName = UCManager.getInstance().getCurrentUser().getUser().getNickName();
        MapScriptable<String, Object> refresh = new MapScriptable<>();
        refresh.put("uid", me);
        refresh.put("source_type", "UC_USER_NAME");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "userinfo_event_refresh_data_source", refresh);
        assertNotNull(nickName);
        assertEquals(nickName, UIVSInstance.instance().getSourceValue(me, "UC_NICKNAME"));
        assertEquals(nickName, UIVSInstance.instance().getSourceValue(me, "REMARK_NAME_DISPLAY_NAME"));

        refresh.put("uid", "-" + me);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "userinfo_event_refresh_data_source", refresh);
        assertEquals(null, UIVSInstance.instance().getSourceValue("-" + me, "UC_NICKNAME"));
    }

    @Test
    public void theUpdateEventRefreshesTheUsersSourcesInTheBackground() throws Exception {
        String me = String.valueOf(UCManager.getInstance().getCurrentUserId());
        UIVSInstance.instance().putSourceValue(me, "UC_AVATAR", null);
        MapScriptable<String, Object> update = new MapScriptable<>();
        update.put("uid", me);
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "userinfo_event_update", update);
        waitFor(() -> UIVSInstance.instance().getSourceValue(me, "UC_AVATAR") != null);
    }

    @Test
    public void aNewLanguageIsBroadcastToTheViews() throws Exception {
        String[] got = new String[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got[0] = intent.getStringExtra("new_lang");
            }
        }, new IntentFilter(String.valueOf(R.id.uivs_lang_changed)));
        MapScriptable<String, Object> language = new MapScriptable<>();
        language.put("new_app_language", "en");
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "event_app_language_changed", language);
        waitFor(() -> "en".equals(got[0]));
    }
}
