package com.nd.sdp.uc.nduc.view.modifypassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.nduc.base.util.ClickUtils;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;
import com.nd.sdp.uc.nduc.view.container.NdUcContainerActivity;
import com.nd.sdp.uc.nduc.view.login.NdUcLoginActivity;
import com.nd.sdp.uc.nduc.view.subaccount.SubAccountListViewModel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.SubAccount;
import com.nd.uc.account.internal.bean.entity.SubAccountInternal;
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

import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Changing the password: the checks after a sign-in ask for it when the password is weak (or was not changed on time)
 * and open the set-password page, which checks the new password and hands it to the loopback UC server; the
 * sub-account list of the forgot-password pages opens the same page for the chosen account.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordPagesTest {

    private static UcServer sServer;

    private String mName;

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
                ClientResource.bindGlobalArgument("BaseUrl", sServer.getBaseUrl());
                GlobalHttpConfig.bindArgument("BaseUrl", sServer.getBaseUrl());
                try {
                    RemoteDataHelper.loginObservable("u" + UUID.randomUUID(), "Secret123", null, null).toBlocking().lastOrDefault(null);
                } catch (RuntimeException expected) {
                    // refused: the session or the unknown account
                }
            }
        }
        // the tap throttle keeps the time of the last tap, and the clock starts anew with each test
        ClickUtils.reset();
        mName = "u" + UUID.randomUUID().toString().substring(0, 8);
        RemoteDataHelper.registerByUserNameObservable(mName, "abc12345").toBlocking().lastOrDefault(null);
    }

    @After
    public void logout() throws Exception {
        NdUc.getIAuthenticationManager().logout();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private static boolean canLogIn(String name, String password) {
        try {
            NdUc.getIAuthenticationManager().logout();
            RemoteDataHelper.loginObservable(name, password, null, null).toBlocking().lastOrDefault(null);
            return true;
        } catch (Exception refused) {
            return false;
        }
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity page, String password) {
        ((EditText) page.findViewById(R.id.et_password_input)).setText(password);
        ShadowLooper.idleMainLooper();
    }

    /** A mobile account that the server keeps, with the given password, signed out again. */
    private static String registeredMobile(String password) {
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        RemoteDataHelper.sendSmsCodeObservable(1, mobile, null, "+86").toBlocking().lastOrDefault(null);
        RemoteDataHelper.registerByMobileObservable(mobile, password, sServer.getLastSmsCode(mobile), "+86", null)
                .toBlocking().lastOrDefault(null);
        RemoteDataHelper.logoutObservable("person").toBlocking().lastOrDefault(null);
        return mobile;
    }

    @Test
    public void weakPasswordIsChangedFromTheChecksAfterSignIn() throws Exception {
        // letters only: the sign-in goes through, but the password is weak
        String mobile = registeredMobile("abcdefgh");
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().getIApfPage().goPage(app, "cmp://com.nd.sdp.component.nduccomponent/login");
        Intent loginIntent = shadowOf(app).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(NdUcLoginActivity.class, loginIntent).setup().get();
        waitFor(() -> login.findViewById(R.id.et_mobile) != null);
        ((TextView) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_password)).setText("abcdefgh");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.btn_complete).performClick();

        // the checks after the sign-in find the password weak (the sign-in's progress dialog shows before it)
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.nduc_weak_password_tip), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent pageIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(ModifyWeakPasswordSPVM.class.getName(), pageIntent.getStringExtra("nduc_container_vm_class"));
        Activity page = Robolectric.buildActivity(NdUcContainerActivity.class, pageIntent).setup().get();
        ShadowLooper.idleMainLooper();
        type(page, "NewPass678");
        page.findViewById(R.id.btn_complete).performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        shadowOf(login).receiveResult(pageIntent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        // the checks go on from the next step, still signed in, until a later step opens its page or they end
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
        assertTrue(shadowOf(login).peekNextStartedActivity() != null || login.isFinishing());
        assertTrue(RemoteDataHelper.personAccountLogin());
        assertTrue(canLogIn(mobile, "NewPass678"));
        assertFalse(canLogIn(mobile, "abcdefgh"));
    }

    @Test
    public void newPasswordMustKeepTheRulesAndDifferFromTheOldOne() throws Exception {
        Intent intent = NdUcContainerActivity.generateIntent(RuntimeEnvironment.getApplication(), ContainerFragment.class,
                ModifyPswOnTimeSPVM.class, ParamsHelper.Companion.create().setAccount(mName + "xyz").setPsw("abc12345")
                        .setAccountType("person").setTitleId(R.string.nduc_modify).buildBundle());
        Activity page = Robolectric.buildActivity(NdUcContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View complete = page.findViewById(R.id.btn_complete);

        type(page, "abc12");            // too short
        assertFalse(complete.isEnabled());
        type(page, "abcdefghij");       // one kind of character
        assertFalse(complete.isEnabled());
        type(page, mName);              // contained in the account
        assertFalse(complete.isEnabled());

        type(page, "abc12345");         // the old password
        assertTrue(complete.isEnabled());
        complete.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nduc_modify_psw_same_error), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        type(page, "Other9876");
        complete.performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(canLogIn(mName, "Other9876"));
    }

    private static SubAccountInternal subAccount(String id, String name, String type) {
        SubAccountInternal account = new SubAccountInternal();
        account.setAccountId(id);
        account.setmLoginCredentials(name);
        account.setmLoginNameType(type);
        return account;
    }

    @Test
    public void chosenSubAccountGetsTheNewPasswordPage() throws Exception {
        ArrayList<SubAccount> children = new ArrayList<>();
        children.add(subAccount("301", "kid.one", "user_name"));
        children.add(subAccount("302", "KID-2", "user_login_no"));
        Intent intent = NdUcContainerActivity.generateIntent(RuntimeEnvironment.getApplication(), ContainerFragment.class,
                SubAccountListViewModel.class, ParamsHelper.Companion.create().setAccount("13900001111")
                        .setMobileRegionCode("+86").setSubAccountList(children).buildBundle());
        Activity page = Robolectric.buildActivity(NdUcContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(R.id.rv_items);
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("KID-2", ((TextView) second.findViewById(R.id.tv_account)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nduc_sub_account_type_user_login_no),
                ((TextView) second.findViewById(R.id.tv_account_type)).getText().toString());

        second.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(page.findViewById(R.id.et_password_input));
    }
}
