package com.nd.sdp.uc.nduc.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.util.ClickUtils;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.view.login.history.bean.RecentlyLoginInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.stub.UcServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The login page as the program opens it (cmp://com.nd.sdp.component.nduccomponent/login): its
 * first page is the first configured mode (mobile_login), which signs a registered mobile in at the
 * loopback UC server and refuses a wrong password; a kept account gets its own page first.
 */
@RunWith(RobolectricTestRunner.class)
public class NdUcLoginPageTest {

    /** One server per process, since the SDK is set up once per process. */
    private static UcServer sServer;

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = new UcServer();
            sServer.start();
            try {
                NdUc.buildConfiguration()
                        .withContext(RuntimeEnvironment.getApplication())
                        .withBaseUrl(sServer.getBaseUrl())
                        .withAccountType("person")
                        .build();
            } catch (IllegalStateException setUpBefore) {
                // The component or another test set the SDK up in this process: its requests go to this server.
                ClientResource.bindGlobalArgument("BaseUrl", sServer.getBaseUrl());
                GlobalHttpConfig.bindArgument("BaseUrl", sServer.getBaseUrl());
                try {
                    RemoteDataHelper.loginObservable("u" + UUID.randomUUID(), "Secret123", null, null)
                            .toBlocking().lastOrDefault(null);
                } catch (RuntimeException expected) {
                    // refused: the session or the unknown account
                }
            }
        }
    }

    @Before
    @After
    public void forgetState() {
        // The tap throttle keeps the time of the last tap, and the clock starts anew with each test;
        // the settings that keep the last account outlive the test's app.
        ClickUtils.reset();
        PreferencesConfig.getInstance(RuntimeEnvironment.getApplication()).setRecentlyLoginInfo(null);
    }

    @After
    public void logout() throws Exception {
        NdUc.getIAuthenticationManager().logout();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** A mobile account that the server keeps, signed out again. */
    private static String registeredMobile(String password) {
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        RemoteDataHelper.sendSmsCodeObservable(1, mobile, null, "+86").toBlocking().lastOrDefault(null);
        RemoteDataHelper.registerByMobileObservable(mobile, password, sServer.getLastSmsCode(mobile), "+86", null)
                .toBlocking().lastOrDefault(null);
        RemoteDataHelper.logoutObservable("person").toBlocking().lastOrDefault(null);
        return mobile;
    }

    /** Opens the login page through the address that the program's pages use, which the config routes to the component. */
    private static NdUcLoginActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().getIApfPage().goPage(app, "cmp://com.nd.sdp.uc_component/login");
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(NdUcLoginActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(NdUcLoginActivity.class, started[0]).setup().get();
    }

    /** Signs in on the login page's first page with the mobile and password. */
    private static NdUcLoginActivity signIn(String mobile, String password) throws Exception {
        final NdUcLoginActivity page = open();
        waitFor(() -> page.findViewById(R.id.et_mobile) != null);

        ((TextView) page.findViewById(R.id.et_mobile)).setText(mobile);
        ((TextView) page.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.findViewById(R.id.btn_complete).isEnabled());
        page.findViewById(R.id.btn_complete).performClick();
        return page;
    }

    @Test
    public void registeredMobileSignsIn() throws Exception {
        String mobile = registeredMobile("Secret123");

        signIn(mobile, "Secret123");

        // The sign-in runs off the main thread; the check that follows it starts on the main thread,
        // so it is looked at before the main thread runs again.
        long end = System.currentTimeMillis() + 20000;
        while (!RemoteDataHelper.personAccountLogin()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertTrue(sServer.isTokenValid(NdUc.getIAuthenticationManager().getPersonUser().getMacToken().getAccessToken()));
    }

    @Test
    public void wrongPasswordIsRefusedAndThePageStays() throws Exception {
        String mobile = registeredMobile("Secret123");

        NdUcLoginActivity page = signIn(mobile, "Wrong1234");

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.nduc_login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(RemoteDataHelper.personAccountLogin());
        // the progress dialog is gone with the error, and the right password signs in
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) page.findViewById(R.id.et_password)).setText("Secret123");
        ClickUtils.reset();
        page.findViewById(R.id.btn_complete).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!RemoteDataHelper.personAccountLogin()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void keptAccountOpensItsOwnPageWhichSwitchesToTheFirstMode() throws Exception {
        RecentlyLoginInfo kept = new RecentlyLoginInfo();
        kept.setAccount("13912345678");
        kept.setMobileRegion("+86");
        kept.setLoginNameCode(LoginMode.MOBILE.getLoginNameCode());
        kept.setLoginMode(LoginMode.MOBILE);
        PreferencesConfig.getInstance(RuntimeEnvironment.getApplication()).setRecentlyLoginInfo(kept);

        final NdUcLoginActivity page = open();
        waitFor(() -> page.findViewById(R.id.et_pwd1) != null);
        assertNull(page.findViewById(R.id.et_mobile));

        page.findViewById(R.id.tv_tip).performClick();
        waitFor(() -> page.findViewById(R.id.et_mobile) != null);
        assertNull(page.findViewById(R.id.et_pwd1));
    }
}
