package com.nd.sdp.uc.nduc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.view.login.NdUcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.UUID;

/**
 * The logout job through the address that the program's pages use (cmp://com.nd.sdp.uc_component/logout, which the
 * config routes to NdUcComponent), against the loopback UC server.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: signing out also ends the sign-in stand-in's default user for the rest of a sandbox.
@Config(instrumentedPackages = "com.nd.uc.account.internal")
public class NdUcLogoutTest {
    private static UcServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = new UcServer();
        sServer.start();
        // The uc component sets the account SDK up from this service setting when the program starts.
        System.setProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl", sServer.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("service.com.nd.sdp.uc_component.UCNewVersionBaseUrl");
        sServer.stop();
    }

    @Test
    public void logoutSignsOutAndShowsTheLogin() throws Exception {
        RemoteDataHelper.registerByUserNameObservable("u" + UUID.randomUUID().toString().substring(0, 8), "Secret123")
                .toBlocking().lastOrDefault(null);
        String token = NdUc.getIAuthenticationManager().getPersonUser().getMacToken().getAccessToken();
        assertTrue(sServer.isTokenValid(token));
        Application app = RuntimeEnvironment.getApplication();

        AppFactory.instance().goPage(app, "cmp://com.nd.sdp.uc_component/logout");

        Intent started = null;
        for (long end = System.currentTimeMillis() + 20000; started == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no page opened", started);
        assertEquals(NdUcLoginActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(RemoteDataHelper.personAccountLogin());
        for (long end = System.currentTimeMillis() + 20000; sServer.isTokenValid(token); ) {
            assertTrue("the server still holds the token", System.currentTimeMillis() < end);
            Thread.sleep(40);
        }
    }
}
