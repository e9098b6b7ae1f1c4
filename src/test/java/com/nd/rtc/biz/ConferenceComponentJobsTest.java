package com.nd.rtc.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.nd.rtc.client.sdk.adapter.client.stub.RtcServer;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.views.webview.MainConferenceWebActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The conference component as the running program creates it from the config (G_app_components), its SDK set up
 * against the loopback meeting platform (stubs/java/com/nd/rtc/client/sdk/adapter/client/stub/RtcServer.java), and its
 * join page opened through goPage.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceComponentJobsTest {
    private static final String SERVICE = "service." + ConferenceComponent.COMP_ID + ".";
    private static RtcServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RtcServer();
        System.setProperty(SERVICE + "server_could", server.cloudUrl());
        System.setProperty(SERVICE + "meeting", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(SERVICE + "server_could");
        System.clearProperty(SERVICE + "meeting");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theComponentStartsFromTheConfigAndItsJoinPageOpensTheConference() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ConferenceComponent.class, AppFactory.instance().getComponent(ConferenceComponent.COMP_ID).getClass());
        waitFor(() -> ConferenceManager.getInstance().isInitialized());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages that the start opened
        }

        AppFactory.instance().goPage(app, new PageUri("cmp://" + ConferenceComponent.COMP_ID + "/join?id=100000001"));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainConferenceWebActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("100000001", started[0].getStringExtra("id"));
        assertEquals("join", started[0].getStringExtra("page"));
    }
}
