package com.nd.sdp.uc.nduc.view.container;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;

/**
 * Tells a user who was signed out because the account signed in elsewhere; confirming announces
 * the logout and opens the login page.
 */
public class NdUcDialogActivity extends Activity {

    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.nduc_login_kicked_message)
                .setCancelable(false)
                .setPositiveButton(R.string.nduc_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UcComponentUtils.sendLogoutEvent(NdUcDialogActivity.this);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
