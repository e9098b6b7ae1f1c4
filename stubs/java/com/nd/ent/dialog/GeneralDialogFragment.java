// Stand-in for the maker's dialog library (com.nd.ent.dialog), which no registry serves: a dialog with a title, a
// message and up to two buttons, each of which calls its listener.
package com.nd.ent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class GeneralDialogFragment extends DialogFragment {
    private static final String KEY_PARAM = "param";

    private OnNegativeButtonClickListener mNegativeListener;
    private OnPositiveButtonClickListener mPositiveListener;

    public static GeneralDialogFragment newInstance(DialogParam param) {
        GeneralDialogFragment fragment = new GeneralDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnNegativeButtonClickListener(OnNegativeButtonClickListener listener) {
        mNegativeListener = listener;
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener listener) {
        mPositiveListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogParam param = (DialogParam) requireArguments().getSerializable(KEY_PARAM);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (!TextUtils.isEmpty(param.title)) {
            builder.setTitle(param.title);
        }
        TextView message = new TextView(requireContext());
        message.setText(param.message);
        if (param.messageMaxLines > 0) {
            message.setMaxLines(param.messageMaxLines);
        }
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding / 2, padding, 0);
        builder.setView(message);
        if (param.negativeText != null) {
            builder.setNegativeButton(param.negativeText, (dialog, which) -> {
                if (mNegativeListener != null) {
                    mNegativeListener.onNegativeButtonClick();
                }
            });
        }
        if (param.positiveText != null) {
            builder.setPositiveButton(param.positiveText, (dialog, which) -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onPositionButtonClick();
                }
            });
        }
        return builder.create();
    }

    public interface OnNegativeButtonClickListener {
        void onNegativeButtonClick();
    }

    public interface OnPositiveButtonClickListener {
        void onPositionButtonClick();
    }
}
