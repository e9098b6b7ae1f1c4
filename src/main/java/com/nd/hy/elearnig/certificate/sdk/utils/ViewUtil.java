/*
 * Shows a DialogFragment under a tag without stacking duplicates. A fragment already registered
 * under that tag is reused unless it is visible. A fragment that is added but hidden is dismissed
 * and rebuilt. The builder callback creates instances only when needed.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {

    /**
     * Called lazily, so a new dialog is built only when no reusable one exists.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    /**
     * Synchronized on the class, so concurrent calls cannot both add a dialog under the same tag.
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragment(FragmentManager manager, IDialogBuilder<T> builder, String tag) {
        T f = (T) manager.findFragmentByTag(tag);
        if (null == f) {
            f = builder.build();
        } else {
            if (f.isVisible()) {
                return;
            }
        }
        // A fragment that is added but not visible cannot be added again. It is dismissed and
        // replaced by a newly built one.
        if (f.isAdded()) {
            f.dismissAllowingStateLoss();
            f = builder.build();
        }
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(f, tag);
            // Allows state loss so the call does not throw after the host has saved its state. Any
            // other exception is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
