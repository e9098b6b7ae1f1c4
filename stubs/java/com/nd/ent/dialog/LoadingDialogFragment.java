// Stand-in for the maker's dialog library (com.nd.ent.dialog), which no registry serves: a dialog with a spinner and
// its message.
package com.nd.ent.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class LoadingDialogFragment extends DialogFragment {
    private static final String KEY_PARAM = "loading_param";

    public static LoadingDialogFragment newInstance(LoadingDialogParam param) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoadingDialogParam param = (LoadingDialogParam) requireArguments().getSerializable(KEY_PARAM);
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        if (param != null) {
            dialog.setMessage(param.message);
            setCancelable(param.cancelable);
        }
        return dialog;
    }
}
