package com.nd.sdp.uc.nduc.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.model.MobileOrEmailInputModel;
import com.nd.sdp.uc.nduc.model.agreement.AMUpdate;
import com.nd.sdp.uc.nduc.ui.activity.UcAgreementDialogActivity;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.view.container.NdUcContainerActivity;
import com.nd.sdp.uc.nduc.view.login.NdUcLoginActivity;
import com.nd.sdp.uc.nduc.view.login.orgusercode.OrgUserCodeLoginViewModel;
import com.nd.smartcan.appfactory.AppFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The bound parts that the uc pages show, inflated through the module's mapper: the agreement
 * dialog's content, the mobile / email input and the login page's list of further login modes.
 */
@RunWith(RobolectricTestRunner.class)
public class NducIncludeBindingsTest {

    @Test
    public void updatedAgreementDialogShowsTheTextAndAgreeingIsStored() {
        AMUpdate.sMsg = "The User Agreement has changed.";
        PreferencesConfig.getInstance(RuntimeEnvironment.getApplication()).setAgreeAgreement(false);
        ActivityController<UcAgreementDialogActivity> controller = Robolectric.buildActivity(UcAgreementDialogActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nduc_agreement_dialog_title_update),
                ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("The User Agreement has changed.", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nduc_agreement_dialog_agree_update),
                ((TextView) dialog.findViewById(R.id.btn_agree)).getText().toString());

        dialog.findViewById(R.id.btn_agree).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(PreferencesConfig.getInstance(RuntimeEnvironment.getApplication()).agreeAgreement());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void mobileInputTakesTheTypedNumberAndFollowsTheModel() {
        List<Boolean> enabled = new ArrayList<>();
        MobileOrEmailInputModel model = MobileOrEmailInputModel.Builder.create(null)
                .withInputMode(MobileOrEmailInputModel.INPUT_MODE_MOBILE)
                .setOnEnableChangedListener(enabled::add)
                .build();
        NducIncludeMobileOrEmailInputBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                model.getItemLayoutId(), null, false);
        assertTrue(binding.setVariable(BR.binding, model));
        binding.executePendingBindings();
        assertEquals(InputType.TYPE_CLASS_NUMBER, binding.etMobileOrEmail.getInputType());

        binding.etMobileOrEmail.setText("138 0013 8000");

        assertEquals("13800138000", model.getAccount());
        assertEquals("13800138000", binding.etMobileOrEmail.getText().toString());
        assertTrue(enabled.get(enabled.size() - 1));

        model.clearInput();
        ShadowLooper.idleMainLooper();
        assertEquals("", binding.etMobileOrEmail.getText().toString());
        assertFalse(enabled.get(enabled.size() - 1));
    }

    @Test
    public void furtherLoginModeOpensItsOwnPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppFactory.instance().getIApfPage().goPage(app, "cmp://com.nd.sdp.component.nduccomponent/login");
        Intent started;
        long end = System.currentTimeMillis() + 20000;
        while ((started = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper();
        }
        NdUcLoginActivity page = Robolectric.buildActivity(NdUcLoginActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView modes = page.findViewById(R.id.rv_icon_list);
        assertEquals(1, modes.getChildCount());
        View row = modes.getChildAt(0);
        assertEquals(page.getString(R.string.nduc_login_mode_org_user_code), ((TextView) row.findViewById(R.id.tv_text)).getText().toString());

        row.findViewById(R.id.ll_item).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NdUcContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(OrgUserCodeLoginViewModel.class.getName(), next.getStringExtra("nduc_container_vm_class"));
    }
}
