package com.nd.sdp.uc.nduc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;
import com.nd.sdp.uc.nduc.view.container.NdUcContainerActivity;
import com.nd.sdp.uc.nduc.view.register.mobile.RegisterByMobileIVCVM;
import com.nd.sdp.uc.nduc.view.setting.SettingViewModel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The component's pages as its mapper binds them: every layout that the mapper names inflates into
 * its binding; the settings page (opened through the component) and the code page of the mobile
 * registration show and run their view models against the loopback UC server.
 */
@RunWith(RobolectricTestRunner.class)
public class NdUcPageBindingsTest {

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
                // set up by another test of this process: its requests come to this server, and
                // the first refusal drops the session that this server doesn't know
                ClientResource.bindGlobalArgument("BaseUrl", sServer.getBaseUrl());
                GlobalHttpConfig.bindArgument("BaseUrl", sServer.getBaseUrl());
                try {
                    RemoteDataHelper.loginObservable(newName(), "Secret123", null, null).toBlocking().lastOrDefault(null);
                } catch (RuntimeException expected) {
                    // refused
                }
            }
        }
    }

    @After
    public void logout() throws Exception {
        NdUc.getIAuthenticationManager().logout();
    }

    private static String newName() {
        return "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Runs the main looper until the condition holds, while the io scheduler answers. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(30);
        }
        fail("timed out");
    }

    private static String camel(String name) {
        StringBuilder s = new StringBuilder();
        for (String part : name.split("_")) {
            s.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return s.toString();
    }

    @Test
    public void everyLayoutOfTheMapperInflatesIntoItsBinding() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(context);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            int id = field.getInt(null);
            if (mapper.getLayoutId("layout/" + name + "_0") != id) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(context), false);
            assertNotNull(name, binding);
            assertEquals(name, camel(name) + "BindingImpl", binding.getClass().getSimpleName());
            count++;
        }
        assertEquals(70, count);
        assertEquals(R.layout.nduc_fragment_history_login,
                mapper.getLayoutId("layout-sw600dp-land/nduc_fragment_history_login_0"));

        // a view that isn't the layout's, and a layout of another module
        View untagged = new FrameLayout(context);
        try {
            mapper.getDataBinder(null, untagged, R.layout.nduc_item_check_box);
            fail("untagged view bound");
        } catch (RuntimeException expected) {
            // no tag
        }
        untagged.setTag("layout/nduc_item_switch_0");
        try {
            mapper.getDataBinder(null, untagged, R.layout.nduc_item_check_box);
            fail("another layout's view bound");
        } catch (IllegalArgumentException expected) {
            // the tag names another layout
        }
        assertNull(mapper.getDataBinder(null, untagged, R.layout.nduc_activity_container));
    }

    @Test
    public void settingsPageShowsTheUserOpensItsFunctionsAndLogsOut() throws Exception {
        // a new account that joined the app's organisation: the component's main account type
        RemoteDataHelper.registerByUserNameObservable(newName(), "Secret123").toBlocking().lastOrDefault(null);
        long orgId = RemoteDataHelper.getDefaultOrgIdObservable().toBlocking().last();
        RemoteDataHelper.joinOrgObservable(orgId, 0L, null).toBlocking().lastOrDefault(null);
        long uid = NdUc.getIAuthenticationManager().getCurrentUser().getCurrentUserId();
        // as the tab page opens a page: the component's page for the address, started with its intent
        PageWrapper setting = AppFactory.instance().getPage(RuntimeEnvironment.getApplication(),
                new PageUri("cmp://com.nd.sdp.component.nduccomponent/setting"));
        NdUcContainerActivity page = Robolectric.buildActivity(NdUcContainerActivity.class, setting.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("User id: " + uid, ((TextView) page.findViewById(R.id.tv_uid)).getText().toString());

        page.findViewById(R.id.btn_go_func).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.findViewById(R.id.tv_uid));
        // the page's own toolbar, in the container below the activity's
        View back = page.findViewById(R.id.fl_container).findViewById(R.id.iv_toolbar_back);
        assertEquals(View.VISIBLE, back.getVisibility());

        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_logout).performClick();
        await(() -> NdUc.getIAuthenticationManager().getCurrentUser() == null);
    }

    @Test
    public void settingsPageNicknameUpdateEndsItsLoading() throws Exception {
        RemoteDataHelper.registerByUserNameObservable(newName(), "Secret123").toBlocking().lastOrDefault(null);
        RemoteDataHelper.joinOrgObservable(RemoteDataHelper.getDefaultOrgIdObservable().toBlocking().last(), 0L, null)
                .toBlocking().lastOrDefault(null);
        PageWrapper setting = AppFactory.instance().getPage(RuntimeEnvironment.getApplication(),
                new PageUri("cmp://com.nd.sdp.component.nduccomponent/setting"));
        NdUcContainerActivity page = Robolectric.buildActivity(NdUcContainerActivity.class, setting.getIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.btn_custom3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("456", NdUc.getIAuthenticationManager().getCurrentUser().getCurrentUserInfo().getNickName());
    }

    @Test
    public void codePageTakesOnlyTheSentCode() throws Exception {
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        RemoteDataHelper.sendSmsCodeObservable(0, mobile, null, "+86").toBlocking().lastOrDefault(null);
        String code = sServer.getLastSmsCode(mobile);
        // as the registration's send-code page switches to it
        Intent intent = NdUcContainerActivity.generateIntent(RuntimeEnvironment.getApplication(), ContainerFragment.class,
                RegisterByMobileIVCVM.class, ParamsHelper.Companion.create().setAccount(mobile).setMobileRegionCode("+86").buildBundle());
        final NdUcContainerActivity page = Robolectric.buildActivity(NdUcContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) page.findViewById(R.id.tv_tip)).getText().toString().contains(mobile));
        TextView resend = page.findViewById(R.id.tv_resend);
        assertTrue(resend.getText().toString(), resend.getText().toString().startsWith("Resend in"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_missing_tip).getVisibility());

        final EditText input = page.findViewById(R.id.et_code);
        input.setText(code.equals("000000") ? "111111" : "000000");
        await(() -> ShadowToast.getLatestToast() != null && input.getText().length() == 0);

        input.setText(code);
        await(() -> page.findViewById(R.id.et_password_input) != null);
    }
}
