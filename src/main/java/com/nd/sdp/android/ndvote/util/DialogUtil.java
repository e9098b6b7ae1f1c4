package com.nd.sdp.android.ndvote.util;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.android.ndvote.dialog.CircleLoadDialog;

/**
 * The vote pages' dialogs.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    /** Closes the dialog if it shows (a page that goes away takes its dialog with it). */
    public static void release(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Shows the loading dialog (its message, whether it may be cancelled) under the tag, which closes it. */
    public static void showLoadingDialog(FragmentActivity activity, String tag, String message, boolean cancelable) {
        if (activity == null || activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        LoadingDialogFragment dialog = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.show(activity.getSupportFragmentManager(), tag);
    }

    public static void dismissLoadingDialog(FragmentActivity activity, String tag) {
        if (activity == null) {
            return;
        }
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    /** The loading dialog of a page, kept by its fragment manager under its tag. */
    public static class LoadingDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new CircleLoadDialog.Builder().setMessage(requireArguments().getString("message"))
                    .setCanceable(isCancelable()).build(requireActivity());
        }
    }
}
