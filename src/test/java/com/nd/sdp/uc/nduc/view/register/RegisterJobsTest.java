package com.nd.sdp.uc.nduc.view.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nd.sdp.nduc.base.util.ClickUtils;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.lifecycle.RegisterLifecycleObserver;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;
import com.nd.sdp.uc.nduc.view.container.NdUcContainerActivity;
import com.nd.sdp.uc.nduc.view.register.email.RegisterByEmailSVCVM;
import com.nd.sdp.uc.nduc.view.register.mobile.RegisterByMobileSVCVM;
import com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The register job: its pages opened as the uc component opens "cmp://…/register" (the first register
 * mode's page; registerType=2 or 3 the e-mail or user name page), filled in and sent to the loopback UC
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    private static UcServer sServer;

    @Before
    public void setUp() throws Exception {
        // each test is a new start of the app, whose click window starts over
        ClickUtils.reset();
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
    }

    @After
    public void logout() throws Exception {
        NdUc.getIAuthenticationManager().logout();
    }

    /**
     * Opens a register page as the uc component opens "cmp://…/register" (the first register mode's
     * page, or the one that registerType names): in its container page, without the container's toolbar.
     */
    private static Activity open(Class<? extends BaseViewModel> page) {
        Intent intent = NdUcContainerActivity.generateIntent(RuntimeEnvironment.getApplication(), ContainerFragment.class, page,
                ParamsHelper.Companion.create()
                        .setActivityToolbarGone(true)
                        .setLifecycleObserver(new RegisterLifecycleObserver())
                        .buildBundle());
        Activity activity = Robolectric.buildActivity(NdUcContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds (requests go through the io scheduler). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private static String newMobile() {
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.isEnabled());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Mobile page: sends the code for a new number and opens the code page. */
    private static void sendCode(Activity activity, String mobile) throws InterruptedException {
        assertEquals(text(R.string.nduc_mobile_register), ((TextView) activity.findViewById(R.id.tv_subtitle)).getText().toString());
        // the config gives no default region code: the mobile's is China's, as on the login page
        assertEquals("+86", ((TextView) activity.findViewById(R.id.tv_mobile_region_code)).getText().toString());
        type(activity, R.id.et_mobile_or_email, mobile);
        click(activity, R.id.btn_complete);
        waitFor(() -> activity.findViewById(R.id.et_code) != null);
    }

    @Test
    public void registerByMobileSignsTheNewAccountIn() throws Exception {
        // as the program opens it: the component's register page, by mobile as the app's register modes say
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.component.nduccomponent/register");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(NdUcContainerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        String mobile = newMobile();
        sendCode(activity, mobile);
        String code = sServer.getLastSmsCode(mobile);
        assertNotNull(code);

        type(activity, R.id.et_code, code);
        waitFor(() -> activity.findViewById(R.id.et_password_input) != null);
        type(activity, R.id.et_password_input, "Secret123");
        click(activity, R.id.btn_complete);
        // the registration uses the code up; then the login checks either end the page or open their
        // next page (joining an organisation, as this app's settings ask)
        waitFor(() -> sServer.getLastSmsCode(mobile) == null);
        waitFor(() -> activity.isFinishing() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        NdUc.getIAuthenticationManager().logout();
        RemoteDataHelper.loginObservable(mobile, "Secret123", null, null).toBlocking().lastOrDefault(null);
        assertTrue(RemoteDataHelper.personAccountLogin());
    }

    @Test
    public void wrongCodeIsRefusedAndCleared() throws Exception {
        Activity activity = open(RegisterByMobileSVCVM.class);
        String mobile = newMobile();
        sendCode(activity, mobile);
        String code = sServer.getLastSmsCode(mobile);
        String wrong = code.equals("000000") ? "111111" : "000000";

        type(activity, R.id.et_code, wrong);
        waitFor(() -> text(R.string.nduc_valid_fail).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("", ((EditText) activity.findViewById(R.id.et_code)).getText().toString());
        assertTrue(activity.findViewById(R.id.et_password_input) == null);
        assertEquals(code, sServer.getLastSmsCode(mobile));
    }

    @Test
    public void registeredMobileOffersToLogIn() throws Exception {
        String mobile = newMobile();
        RemoteDataHelper.sendSmsCodeObservable(0, mobile, null, "+86").toBlocking().lastOrDefault(null);
        RemoteDataHelper.registerByMobileObservable(mobile, "Secret123", sServer.getLastSmsCode(mobile), "+86", null)
                .toBlocking().lastOrDefault(null);
        NdUc.getIAuthenticationManager().logout();

        Activity activity = open(RegisterByMobileSVCVM.class);
        type(activity, R.id.et_mobile_or_email, mobile);
        click(activity, R.id.btn_complete);
        // the progress dialog of the account check shows first
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(mobile));
        assertTrue(activity.findViewById(R.id.et_code) == null);
    }

    @Test
    public void userNameRulesDecideTheNextButton() throws Exception {
        Activity activity = open(RegisterByUserNameViewModel.class);
        View next = activity.findViewById(R.id.btn_complete);

        type(activity, R.id.et_input_item, "1ab");
        assertFalse(next.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_length_tip).getVisibility());

        type(activity, R.id.et_input_item, "ab_12");
        assertTrue(next.isEnabled());

        type(activity, R.id.et_input_item, "ab-12");
        assertFalse(next.isEnabled());
    }

    @Test
    public void userNamePageShowsTheAccountItIsOpenedWith() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.component.nduccomponent/register?registerType=3&mobile=ab_12");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(NdUcContainerActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("ab_12", ((EditText) activity.findViewById(R.id.et_input_item)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_complete).isEnabled());
    }

    @Test
    public void registerByUserNameWithTheGuardiansMobile() throws Exception {
        Activity activity = open(RegisterByUserNameViewModel.class);
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        type(activity, R.id.et_input_item, name);
        click(activity, R.id.btn_complete);
        waitFor(() -> activity.findViewById(R.id.et_mobile_or_email) != null);

        String guardian = newMobile();
        type(activity, R.id.et_mobile_or_email, guardian);
        click(activity, R.id.btn_complete);
        waitFor(() -> activity.findViewById(R.id.et_code) != null);
        type(activity, R.id.et_code, sServer.getLastSmsCode(guardian));
        waitFor(() -> activity.findViewById(R.id.et_password_input) != null);
        type(activity, R.id.et_password_input, "Secret123");
        click(activity, R.id.btn_complete);
        waitFor(() -> sServer.getLastSmsCode(guardian) == null);
        waitFor(() -> activity.isFinishing() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        NdUc.getIAuthenticationManager().logout();
        RemoteDataHelper.loginObservable(name, "Secret123", null, null).toBlocking().lastOrDefault(null);
        assertTrue(RemoteDataHelper.personAccountLogin());
        assertEquals(1, RemoteDataHelper.getPersonAccountsByGuardianObservable("+86" + guardian).toBlocking().single().size());
    }

    @Test
    public void registerByEmailWithTheMailedCode() throws Exception {
        Activity activity = open(RegisterByEmailSVCVM.class);
        assertEquals(text(R.string.nduc_email_register), ((TextView) activity.findViewById(R.id.tv_subtitle)).getText().toString());
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        type(activity, R.id.et_mobile_or_email, email);
        click(activity, R.id.btn_complete);
        waitFor(() -> activity.findViewById(R.id.et_code) != null);

        type(activity, R.id.et_code, sServer.getLastEmailCode(email));
        waitFor(() -> activity.findViewById(R.id.et_password_input) != null);
        type(activity, R.id.et_password_input, "Secret123");
        click(activity, R.id.btn_complete);
        waitFor(() -> sServer.getLastEmailCode(email) == null);
        waitFor(() -> activity.isFinishing() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        NdUc.getIAuthenticationManager().logout();
        RemoteDataHelper.loginObservable(email, "Secret123", null, null).toBlocking().lastOrDefault(null);
        assertTrue(RemoteDataHelper.personAccountLogin());
    }
}
