package com.nd.sdp.uc.nduc.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.nd.sdp.uc.nduc.R;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Shown when the account SDK finds the sign-in token no longer valid: confirming signs the user
 * out, which opens the login page.
 */
public class UcInvalidTokenDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(R.string.nduc_token_invalid_message)
                .setCancelable(false)
                .setPositiveButton(R.string.nduc_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppFactory.instance().goPage(UcInvalidTokenDialogActivity.this,
                                "cmp://com.nd.sdp.component.nduccomponent/logout");
                        finish();
                    }
                })
                .show();
    }
}
