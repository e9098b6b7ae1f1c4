/*
 * Shows a non-cancelable dialog asking the user to accept an updated agreement, whose text comes
 * from the static AMUpdate.sMsg. That text is moved into mMsg and the static field is cleared, so
 * it is used by only one activity, while mMsg is saved in the instance state so a recreated
 * activity rebuilds the same dialog. Agreeing marks the agreement as read, stores true in
 * preferences, sends the agree event and finishes. Disagreeing stores false, sends the disagree
 * event, opens the logout page and finishes. The dialog handler is dismissed in onDestroy.
 */
package com.nd.sdp.uc.nduc.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.BindingAgreementDialog;
import com.nd.sdp.uc.nduc.helper.AppFactoryHelper;
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler;
import com.nd.sdp.uc.nduc.model.agreement.AMUpdate;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.smartcan.appfactory.AppFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class UcAgreementDialogActivity extends AppCompatActivity {

    private static final String TAG = UcAgreementDialogActivity.class.getSimpleName();

    /**
     * Stays null when showDialog returns early without a message, which is why onDestroy checks
     * it.
     */
    DialogMldHandler handler = null;

    private static final String KEY_MSG = "agreement_msg";

    // The message being shown, kept so the dialog can be rebuilt when the activity is recreated.
    private CharSequence mMsg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved message takes priority over AMUpdate.sMsg, which was cleared
        // when it was first read.
        if (savedInstanceState != null) {
            mMsg = savedInstanceState.getCharSequence(KEY_MSG);
        }

        showDialog();
    }

    private void showDialog() {

        // With neither a saved nor a pending message, the method returns without showing a dialog
        // and without finishing the activity.
        if (mMsg == null) {
            if (AMUpdate.sMsg  == null) {
                return;
            }
            mMsg = AMUpdate.sMsg;
            // Clearing the static message keeps a later launch from showing the same text again.
            AMUpdate.sMsg = null;
        }

        // Wraps the message in a SpannableStringBuilder so any spans in mMsg are carried into the
        // dialog.
        SpannableStringBuilder msg = new SpannableStringBuilder(mMsg);

        BindingAgreementDialog dialog = new BindingAgreementDialog(R.string.nduc_agreement_dialog_title_update,
                msg, R.string.nduc_agreement_dialog_tip_update, R.string.nduc_agreement_dialog_agree_update,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        AMUpdate update = new AMUpdate();
                        update.setHaveReadAgreement();

                        PreferencesConfig.getInstance(getApplicationContext()).setAgreeAgreement(true);

                        AppFactoryHelper.sendAgreeToAgreementEventIfFirst();

                        finish();

                        return Unit.INSTANCE;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        PreferencesConfig.getInstance(getApplicationContext()).setAgreeAgreement(false);

                        AppFactoryHelper.sendDisAgreeToAgreementEvent();

                        // Opens the logout page through its component URI before this activity
                        // finishes.
                        AppFactory.instance().getIApfPage().goPage(UcAgreementDialogActivity.this, "cmp://com.nd.sdp.component.nduccomponent/logout");

                        finish();

                        return Unit.INSTANCE;
                    }
                });

        // Not cancelable, so the user must pick agree or disagree to close the dialog.
        handler = DialogMldHandler.Builder.create()
                .withIDataBindingAdapterItem(dialog)
                .setCancelable(false)
                .build();

        handler.execute(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a message exists; otherwise the restored value stays null.
        if (mMsg != null) {
            outState.putCharSequence(KEY_MSG, mMsg);
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.dismiss();
        }

        super.onDestroy();
    }
}
