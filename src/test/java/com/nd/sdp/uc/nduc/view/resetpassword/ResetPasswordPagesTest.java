package com.nd.sdp.uc.nduc.view.resetpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.view.container.NdUcContainerActivity;
import com.nd.sdp.uc.nduc.view.resetpassword.person.mobile.ResetPasswordWithPersonByMobileSVCVM;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import rx.Observable;

/**
 * Forgot password by mobile, through the pages that the component opens for forget_password (account,
 * SMS code, new password), against the loopback UC server.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordPagesTest {

    private static UcServer sServer;

    private Activity mActivity;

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
                    run(RemoteDataHelper.loginObservable("u" + UUID.randomUUID(), "Secret123", null, null));
                } catch (RuntimeException expected) {
                    // refused: the session or the unknown account
                }
            }
        }
    }

    @After
    public void logout() throws Exception {
        NdUc.getIAuthenticationManager().logout();
    }

    private static void run(Observable<?> job) {
        job.toBlocking().lastOrDefault(null);
    }

    private static String newMobile() {
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }

    private static String registeredMobile() {
        String mobile = newMobile();
        run(RemoteDataHelper.sendSmsCodeObservable(1, mobile, null, "+86"));
        run(RemoteDataHelper.registerByMobileObservable(mobile, "Secret123", sServer.getLastSmsCode(mobile), "+86", null));
        run(RemoteDataHelper.logoutObservable("person"));
        return mobile;
    }

    /** Lets the requests (on Rx's io threads) and the main looper run until done holds, at most 20 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The text of a view of the page (the container's own toolbar, hidden here, has ids of the same names). */
    private String text(int id) {
        return ((TextView) mActivity.findViewById(R.id.fl_container).findViewById(id)).getText().toString();
    }

    /** Opens the first page as the program does: the uc component's page forget_password. */
    private void openAccountPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().getIApfPage().goPage(app, "cmp://com.nd.sdp.component.nduccomponent/forget_password?countryCode=+86");
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ResetPasswordWithPersonByMobileSVCVM.class.getName(), intent.getStringExtra("nduc_container_vm_class"));
        mActivity = Robolectric.buildActivity(NdUcContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Fills the account page's mobile and taps Next; returns once the code page shows or a toast came. */
    private void askForCode(String mobile) throws InterruptedException {
        openAccountPage();
        assertEquals(string(R.string.nduc_reset_psw_title), text(R.id.tv_toolbar_title));
        assertFalse(mActivity.findViewById(R.id.btn_complete).isEnabled());
        ((EditText) mActivity.findViewById(R.id.et_mobile_or_email)).setText(mobile);
        ShadowLooper.idleMainLooper();
        mActivity.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> mActivity.findViewById(R.id.et_code) != null || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void forgottenPasswordIsResetThroughTheThreePages() throws Exception {
        String mobile = registeredMobile();

        askForCode(mobile);
        String code = sServer.getLastSmsCode(mobile);
        assertNotNull(code);
        assertEquals(string(R.string.nduc_input_code_tip, "+86 " + mobile), text(R.id.tv_tip));

        ((EditText) mActivity.findViewById(R.id.et_code)).setText(code);
        waitFor(() -> mActivity.findViewById(R.id.et_password_input) != null);
        assertEquals(string(R.string.nduc_reset_password_subtitle), text(R.id.tv_subtitle));

        ((EditText) mActivity.findViewById(R.id.et_password_input)).setText("Fresh5678");
        ShadowLooper.idleMainLooper();
        mActivity.findViewById(R.id.btn_complete).performClick();
        // the reset signs the account in; the checks after sign-in then run until they open their page. Signing
        // out before that ends them with a logout and a "Login failed" toast that would fall in the next test.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(RemoteDataHelper.personAccountLogin());
        assertNotNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        run(RemoteDataHelper.logoutObservable("person"));
        try {
            run(RemoteDataHelper.loginObservable(mobile, "Secret123", null, null));
            throw new AssertionError("the old password still signs in");
        } catch (RuntimeException expected) {
            // UC/PASSWORD_NOT_CORRECT
        }
        run(RemoteDataHelper.loginObservable(mobile, "Fresh5678", null, null));
        assertTrue(RemoteDataHelper.personAccountLogin());
    }

    @Test
    public void pageLookupOfForgetPasswordOpensTheResetPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().getPage(app, new PageUri("cmp://com.nd.sdp.component.nduccomponent/forget_password"));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ResetPasswordWithPersonByMobileSVCVM.class.getName(), intent.getStringExtra("nduc_container_vm_class"));
        mActivity = Robolectric.buildActivity(NdUcContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(string(R.string.nduc_reset_psw_title), text(R.id.tv_toolbar_title));
    }

    @Test
    public void mobileWithoutAccountGetsTheTipAndNoCode() throws Exception {
        String mobile = newMobile();

        askForCode(mobile);

        assertEquals(string(R.string.nduc_reset_psw_org_mismatch_mobile_tip), ShadowToast.getTextOfLatestToast());
        assertNull(sServer.getLastSmsCode(mobile));
        assertNotNull(mActivity.findViewById(R.id.et_mobile_or_email));
    }

    @Test
    public void wrongCodeIsRefusedAndCleared() throws Exception {
        String mobile = registeredMobile();
        askForCode(mobile);
        String code = sServer.getLastSmsCode(mobile);
        String wrong = code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1);

        ((EditText) mActivity.findViewById(R.id.et_code)).setText(wrong);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(string(R.string.nduc_valid_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.et_code));
        assertNull(mActivity.findViewById(R.id.et_password_input));
        assertEquals(code, sServer.getLastSmsCode(mobile));
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void orgAccountIsOfferedOnlyItsOtherBoundChannels() {
        // modes: 1 = bound mobile, 2 = bound e-mail; the page's own mode is never offered
        ParamsHelper mobileBound = ParamsHelper.Companion.create().setMobileStatus(1).setEmailStatus(0);
        assertEquals(java.util.Collections.singletonList(1), ResetPswController.INSTANCE.getOtherOrgResetPswModes(mobileBound, 2));
        assertTrue(ResetPswController.INSTANCE.getOtherOrgResetPswModes(mobileBound, 1).isEmpty());
        ParamsHelper nothingBound = ParamsHelper.Companion.create().setMobileStatus(0).setEmailStatus(0);
        assertTrue(ResetPswController.INSTANCE.getOtherOrgResetPswModes(nothingBound, 2).isEmpty());
    }
}
