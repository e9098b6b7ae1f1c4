package com.nd.sdp.uc.nduc.view.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.auth.UCAManager;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.util.UcKvDataProvider;
import com.nd.sdp.uc.nduc.view.check.bindorgaccount.viewmodel.FillingAuthInfoViewModel;
import com.nd.sdp.uc.nduc.view.container.NdUcContainerActivity;
import com.nd.sdp.uc.nduc.view.realnameauth.RealNameAuthSVCVM;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCManagerConfiguration;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The check that follows a sign-in (NdUcCheckActivity, as NdUcComponent starts it) with the app's
 * configuration (real-name verification on, an organisation account required before the login),
 * against the loopback UC server.
 */
@RunWith(RobolectricTestRunner.class)
// The account SDK is set up once per sandbox: its package is instrumented here only so that this class gets a sandbox
// (and an account SDK pointed at its own server) of its own.
@Config(instrumentedPackages = "com.nd.uc.account.internal.di.cmp")
public class NdUcCheckActivityTest {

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
                // Another test set the SDK up in this process: its requests go to this server.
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
        // what the uc component, which starts this page, sets up in onInit: the app's sign-in for the framework and the
        // component's data
        UCManager.getInstance().init(new UCManagerConfiguration.Builder().ucManagerInterface(new UCAManager()).build());
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new UcKvDataProvider());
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

    /** A new account, signed in with its user name (no mobile, not verified), and the check page that runs for it. */
    private static NdUcCheckActivity signedInCheckPage() throws Exception {
        RemoteDataHelper.registerByUserNameObservable("u" + UUID.randomUUID().toString().substring(0, 8), "Secret123")
                .toBlocking().lastOrDefault(null);
        PreferencesConfig.getInstance(RuntimeEnvironment.getApplication()).setCompletedCheckProcess(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NdUcCheckActivity.class)
                .putExtra("nextPageUri", "cmp://com.nd.sdp.component.nduccomponent/login");
        return Robolectric.buildActivity(NdUcCheckActivity.class, intent).setup().get();
    }

    /** Lets the page's bindings attach to its views. */
    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The page that the check opened next, which must show the given view model. */
    private static Intent nextPage(Activity check, Class<?> viewModel) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(check).getNextStartedActivity()) != null);
        assertEquals(viewModel.getName(), started[0].getStringExtra("nduc_container_vm_class"));
        return started[0];
    }

    @Test
    public void unverifiedAccountVerifiesByMobileJoinsTheDefaultOrganisationAndPasses() throws Exception {
        NdUcCheckActivity check = signedInCheckPage();

        // real-name verification: a mobile, then the SMS code sent to it
        Intent verify = nextPage(check, RealNameAuthSVCVM.class);
        NdUcContainerActivity page = Robolectric.buildActivity(NdUcContainerActivity.class, verify).setup().visible().get();
        waitFor(() -> page.findViewById(R.id.et_mobile_or_email) != null);
        settle();
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        ((TextView) page.findViewById(R.id.et_mobile_or_email)).setText(mobile);
        page.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> page.findViewById(R.id.et_code) != null && sServer.getLastSmsCode(mobile) != null);
        settle();
        ((TextView) page.findViewById(R.id.et_code)).setText(sServer.getLastSmsCode(mobile));
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(check).receiveResult(verify, Activity.RESULT_OK, null);

        // no organisation account yet: the page that joins the app's default organisation
        Intent join = nextPage(check, FillingAuthInfoViewModel.class);
        NdUcContainerActivity joinPage = Robolectric.buildActivity(NdUcContainerActivity.class, join).setup().visible().get();
        waitFor(() -> joinPage.findViewById(R.id.btn_complete) != null);
        settle();
        joinPage.findViewById(R.id.btn_complete).performClick();
        waitFor(joinPage::isFinishing);
        shadowOf(check).receiveResult(join, shadowOf(joinPage).getResultCode(), null);

        waitFor(check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals(1, RemoteDataHelper.getRealNameAuthenObservable("person").toBlocking().single().getIsRealNameAuthen());
        // signed in as the account's new user in the organisation that the join page was opened for
        assertTrue(RemoteDataHelper.orgAccountLogin());
        assertEquals(join.getLongExtra("org_id", -1), RemoteDataHelper.getCurrentUserInfo("org", true).getOrgId());
    }

    @Test
    public void leavingTheVerificationSignsTheAccountOut() throws Exception {
        NdUcCheckActivity check = signedInCheckPage();
        String token = NdUc.getIAuthenticationManager().getPersonUser().getMacToken().getAccessToken();

        Intent verify = nextPage(check, RealNameAuthSVCVM.class);
        shadowOf(check).receiveResult(verify, Activity.RESULT_CANCELED, null);

        waitFor(check::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nduc_login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(RemoteDataHelper.personAccountLogin());
        waitFor(() -> !sServer.isTokenValid(token));
    }
}
