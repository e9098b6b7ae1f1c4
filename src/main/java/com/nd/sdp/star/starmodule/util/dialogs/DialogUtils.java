package com.nd.sdp.star.starmodule.util.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * A confirm dialog built step by step (title, content, two buttons, their colours and callbacks) and shown with
 * {@link #show()}. A button does not close the dialog by itself: its callback decides.
 */
public class DialogUtils {

    /** The look of the dialog. */
    public enum DialogEnum {
        MATERIAL
    }

    /** Called when a button of the dialog is tapped. */
    public interface SingleClickCallback {
        void onClick(DialogUtils dialog);
    }

    private final Context mContext;
    private final AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;
    private int mPositiveColorRes;
    private int mNegativeColorRes;
    private SingleClickCallback mOnPositive;
    private SingleClickCallback mOnNegative;

    public DialogUtils(Context context, DialogEnum type) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(context);
    }

    public DialogUtils title(int resId) {
        mBuilder.setTitle(resId);
        return this;
    }

    public DialogUtils content(int resId) {
        mBuilder.setMessage(resId);
        return this;
    }

    public DialogUtils content(CharSequence text) {
        mBuilder.setMessage(text);
        return this;
    }

    public DialogUtils negativeText(int resId) {
        mBuilder.setNegativeButton(resId, null);
        return this;
    }

    public DialogUtils positiveText(int resId) {
        mBuilder.setPositiveButton(resId, null);
        return this;
    }

    public DialogUtils negativeColorRes(int colorRes) {
        mNegativeColorRes = colorRes;
        return this;
    }

    public DialogUtils positiveColorRes(int colorRes) {
        mPositiveColorRes = colorRes;
        return this;
    }

    public DialogUtils onNegative(SingleClickCallback callback) {
        mOnNegative = callback;
        return this;
    }

    public DialogUtils onPositive(SingleClickCallback callback) {
        mOnPositive = callback;
        return this;
    }

    /** The dialog, built on first call. */
    public AlertDialog getDialog() {
        if (mDialog == null) {
            mDialog = mBuilder.create();
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    bind(AlertDialog.BUTTON_POSITIVE, mPositiveColorRes, mOnPositive);
                    bind(AlertDialog.BUTTON_NEGATIVE, mNegativeColorRes, mOnNegative);
                }
            });
        }
        return mDialog;
    }

    private void bind(int which, int colorRes, final SingleClickCallback callback) {
        Button button = mDialog.getButton(which);
        if (button == null) {
            return;
        }
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(mContext, colorRes));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(DialogUtils.this);
                }
            }
        });
    }

    public DialogUtils show() {
        getDialog().show();
        return this;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
