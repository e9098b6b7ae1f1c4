/*
 * Hosts a PermissionCheckDialog inside its own activity. start packs PermissionDialogData into the
 * intent; onCreate reads it back and configures the dialog with the static callback and itself as
 * the close callback. When the dialog calls onFinish, the dialog is dismissed and the activity
 * finished, and finish clears the static callback. setPermissionCallBack must therefore be called
 * before start, because onCreate reads the callback.
 */
package com.nd.sdp.android.common.permission.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.nd.sdp.android.common.permission.data.PermissionDialogData;
import com.nd.sdp.android.common.permission.listener.IPermissionCallBack;
import com.nd.sdp.android.common.permission.listener.IPermissionDialogCloseBack;

public class PermissionCheckActivity extends Activity implements IPermissionDialogCloseBack {

    private static final String PERMISSION_DIALOG_DATA = "permission_dialog_data";
    /**
     * Static because a callback cannot travel in the intent; a second launch before the first
     * finishes replaces it, and every finish resets it to null.
     */
    private static IPermissionCallBack callBack;
    private PermissionCheckDialog dialog;

    public static void start(Context context, PermissionDialogData data) {
        Intent intent = new Intent(context, PermissionCheckActivity.class);
        intent.putExtra(PERMISSION_DIALOG_DATA, data);
        context.startActivity(intent);
    }

    public static void setPermissionCallBack(IPermissionCallBack callback) {
        callBack = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent or its data there is nothing to show, so the activity closes at once
        // without a dialog.
        if (getIntent() == null) {
            finish();
            return;
        }
        PermissionDialogData data = (PermissionDialogData) getIntent().getSerializableExtra(PERMISSION_DIALOG_DATA);
        if (data == null) {
            finish();
            return;
        }
        dialog = new PermissionCheckDialog(this);
        dialog.setDisablePermissions(data.getDisablePermissions())
              .setPermissionData(data.getPermissionData())
              .setNotApplyPermissionInfo(data.getNotApplyPermissionInfo())
              .setUnKonwnPermissionInfo(data.getUnKonwnPermissionInfo())
              .setUnRecordPermissionInfo(data.getUnRecordPermissionInfo())
              .setShowSetting(data.isShowSetting())
              .setSpecial(data.isSpecial())
              .setSpecialPermissionParam(data.getSpecialParams())
              .setApfPermissionCheckCallBack(callBack)
              .setDialogCloseBack(this);
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations makes the activity close without a transition.
        overridePendingTransition(0,0);
        callBack = null;
    }

    @Override
    public void onFinish() {
        // Guards against a dialog that was never created because of missing data, or one that is
        // already dismissed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Skips a second finish when the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the dialog height after a configuration change, but only while the activity
        // is still alive.
        if (!isFinishing()) {
            if (dialog != null) {
                dialog.onSetDialogHeight();
            }
        }
    }
}
