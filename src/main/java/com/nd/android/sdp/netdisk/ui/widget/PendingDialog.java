/*
 * A non-cancelable, indeterminate progress dialog whose title is a hint text. newInstance stores
 * the hint in the fragment arguments, onCreate reads it back, and onCreateDialog builds a
 * MaterialDialog under the module theme.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.R;

/**
 * 进度条 对话框
 */
public class PendingDialog extends DialogFragment {

    /**
     * Key 描述文字内容
     */
    public static final String KEY_HINT = "key_hint";

    /**
     * Stays empty when the fragment has no arguments; newInstance always puts the key, so it holds
     * whatever hint was passed, null included.
     */
    private String mHint = "";

    public static PendingDialog newInstance(String hint) {

        PendingDialog dialog = new PendingDialog();

        Bundle args = new Bundle();
        args.putString(KEY_HINT, hint);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mHint = getArguments().getString(KEY_HINT);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ContextThemeWrapper ctx = new ContextThemeWrapper(getActivity(), R.style.NetDiskModuleTheme);

        // progress(true, 0) selects an indeterminate spinner, and cancelable(false) stops back
        // presses and outside taps from closing it, so the caller must dismiss the fragment.
        return new MaterialDialog.Builder(ctx)
                .title(mHint)
                .cancelable(false)
                .progress(true, 0)
                .show();
    }
}
