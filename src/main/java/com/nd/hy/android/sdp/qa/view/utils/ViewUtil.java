package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Screen sizes and dimensions, and dialogs that show once under their tag.
 */
public final class ViewUtil {

    private static final String TAG = "ViewUtil";

    private ViewUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Shows the dialog that the builder makes under the tag, unless one shows there already; one that was added
     * and hidden is dismissed and built anew.
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm,
            IDialogBuilder<T> builder, String tag) {
        if (fm == null) {
            return;
        }
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        if (dialog == null) {
            dialog = builder.build();
        } else if (dialog.isVisible()) {
            return;
        }
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
            dialog = builder.build();
        }
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(dialog, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e(TAG, "safeShowDialogFragment", e);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
