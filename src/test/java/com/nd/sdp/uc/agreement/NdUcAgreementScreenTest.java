package com.nd.sdp.uc.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.uc.agreement.view.NdUcAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The user agreement dialog that the agreement page and the login page show: its text, and which
 * answer it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class NdUcAgreementScreenTest {

    private NdUcAgreementDialog show(AtomicReference<String> answer) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NdUcAgreementDialog dialog = NdUcAgreement.INSTANCE.createDialog(activity, R.string.nduc_agreement_tip,
                "Please read the User Agreement.", R.string.nduc_agreement_dialog_agree,
                () -> {
                    answer.set("agree");
                    return kotlin.Unit.INSTANCE;
                },
                () -> {
                    answer.set("disagree");
                    return kotlin.Unit.INSTANCE;
                });
        dialog.show();
        return dialog;
    }

    @Test
    public void agreeingIsReportedAndClosesTheDialog() {
        AtomicReference<String> answer = new AtomicReference<>();
        NdUcAgreementDialog dialog = show(answer);

        assertEquals("User agreement and privacy policy", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Please read the User Agreement.", ((TextView) dialog.findViewById(R.id.tv_agreement)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_tip).getVisibility());

        dialog.findViewById(R.id.btn_agree).performClick();

        assertEquals("agree", answer.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyLeavesTheDialogAndDisagreeingIsReported() {
        AtomicReference<String> answer = new AtomicReference<>();
        NdUcAgreementDialog dialog = show(answer);

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_disagree).performClick();
        assertEquals("disagree", answer.get());
        assertFalse(dialog.isShowing());
    }
}
