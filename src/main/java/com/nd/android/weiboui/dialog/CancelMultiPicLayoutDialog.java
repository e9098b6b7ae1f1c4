/*
 * Builds a confirmation dialog that warns the user that unsaved picture-layout work will be lost.
 * Cancel only dismisses the dialog; confirm dismisses it and then calls the supplied
 * FinishActivityWithoutSave callback, which decides how to leave the screen. The caller still has
 * to build or show the dialog through the MaterialDialog.Builder methods.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.R;

public class CancelMultiPicLayoutDialog extends MaterialDialog.Builder{

    private Context mContext;
    private FinishActivityWithoutSave mFinishActivityWithoutSave;
    public CancelMultiPicLayoutDialog(Context context, FinishActivityWithoutSave finishActivityWithoutSave){
        super(context);

        // Both fields must be set before setListener runs: it reads mContext for the button
        // labels, and the positive callback later reads mFinishActivityWithoutSave.
        mContext = context;
        mFinishActivityWithoutSave = finishActivityWithoutSave;

        setListener();
        content(R.string.weibo_pic_layout_cancel_save);
    }

    public void setListener(){
        negativeText(mContext.getResources().getString(R.string.weibo_cancel));
        positiveText(mContext.getResources().getString(R.string.weibo_confirm));
        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                // The callback runs after dismiss, so the dialog is closed before the screen is
                // finished.
                mFinishActivityWithoutSave.finishActivity();
            }
        });
    }

    /**
     * The implementer chooses what leaving without saving means, typically finishing the host
     * screen.
     */
    public interface FinishActivityWithoutSave{
        void finishActivity();
    }
}
