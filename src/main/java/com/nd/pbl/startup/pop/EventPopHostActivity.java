/*
 * Activity that exists only to host one dialog built from the EventPopInfo extra. It builds the
 * dialog in onCreate, shows it on resume, and finishes as soon as the dialog is dismissed or
 * cannot be built. Finishing uses no transition animation.
 */
package com.nd.pbl.startup.pop;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.pbl.startup.pop.domain.EventPopInfo;

/**
 * 全局popup弹框容器
 */
public class EventPopHostActivity extends Activity implements  DialogInterface.OnDismissListener {
    public static final String TAG = "EventPopHostActivity";

    /**
     * Built once in onCreate from the intent extra; null means there is nothing to show.
     */
    private NDAbstractDialog mCurrentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            EventPopInfo popInfo = (EventPopInfo) getIntent().getSerializableExtra("EventPopInfo");
            mCurrentDialog = EventPopHelper.getInstance().buildDialog(this, popInfo);

            if (mCurrentDialog != null) {
                mCurrentDialog.setOnDismissListener(this);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also covers a missing intent, where onCreate never built a dialog.
        if (mCurrentDialog == null) {
            finish();
            return;
        }

        // The guard keeps a resume after a pause from calling show on a dialog that is already up.
        if (!mCurrentDialog.isShowing()) {
            mCurrentDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        if (mCurrentDialog != null) {
            // The listener is removed first so that dismissing here does not call finish on an
            // activity already being destroyed.
            mCurrentDialog.setOnDismissListener(null);
            if (mCurrentDialog.isShowing()) {
                mCurrentDialog.dismiss();
            }
            mCurrentDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 disables the enter and exit animations.
        overridePendingTransition(0, 0);
    }
}
