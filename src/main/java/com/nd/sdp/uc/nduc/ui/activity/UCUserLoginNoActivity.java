/*
 * Shows a dialog with the signed-in user's login number and records which button the user chose in
 * a static result code that other code reads through getStaticResultCode. onCreate resets that
 * code to -1 before building the dialog, so -1 means no choice has been made since this activity
 * was last created. Copy puts the number on the clipboard and shows a toast while the dialog stays
 * open. Logout and continue each pass a result to this activity's own onActivityResult, store
 * RESULT_CANCELED or RESULT_OK, and finish the activity.
 */
package com.nd.sdp.uc.nduc.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.mld.handler.ToastMldHandler;
import com.nd.sdp.uc.nduc.ui.view.UcUserLoginNoDialog;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.sdp.uc.nduc.view.base.OnShowPassportIdDialogListener;
import com.nd.uc.account.NdUc;

public class UCUserLoginNoActivity extends NdUcBaseMvvmActivity {

    /**
     * Static, so the value stays readable after the activity finishes; it is overwritten only by
     * onCreate or a logout or continue click.
     */
    private static int resultCode = -1;

    private ClipboardManager clipboard;

    private UcUserLoginNoDialog dialog;

    public static int getStaticResultCode() {
        return resultCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears any result left by an earlier instance before the new dialog is shown.
        resultCode = -1;

        showDialog();
    }

    private void showDialog(){
        // The chain has no null checks, so it needs a signed-in user whose MAC token is present.
        String currentUserLoginNo = NdUc.getIAuthenticationManager().getCurrentUser().getMacToken().getUserLoginNo();

        UcUserLoginNoDialog dialog = new UcUserLoginNoDialog(this, currentUserLoginNo, new OnShowPassportIdDialogListener() {
            @Override
            public void copy() {
                copyFromText(currentUserLoginNo);

                toast(R.string.nduc_user_login_dialog_copy_success);
            }

            @Override
            public void logout() {
                Intent intent = new Intent();
                // Calls this activity's own onActivityResult directly with the USER_LOGIN_NO
                // request code, before the static code is set and the activity finishes.
                onActivityResult(Const.RequestCode.USER_LOGIN_NO, RESULT_CANCELED, intent);
                resultCode = RESULT_CANCELED;
                finish();
            }

            @Override
            public void close() {
                onActivityResult(Const.RequestCode.USER_LOGIN_NO, RESULT_OK, null);
                resultCode = RESULT_OK;
                finish();
            }
        });
        dialog.show();

        // Kept in the field so onDestroy can dismiss the same dialog.
        this.dialog = dialog;
    }

    private void copyFromText(@NonNull String userLoginNo){
        // The clipboard service is fetched on first copy and reused for later copies.
        if (clipboard == null){
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }

        ClipData data = ClipData.newPlainText("simple text", userLoginNo);
        clipboard.setPrimaryClip(data);
    }

    private void toast(@StringRes int msg){
        ToastMldHandler
                .create()
                .withMsg(msg)
                .toast(getApplicationContext());
    }

    @Override
    protected Class<? extends BaseViewModel> getViewModelClass() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog tied to this activity when the activity is destroyed.
        dialog.dismiss();
    }
}
