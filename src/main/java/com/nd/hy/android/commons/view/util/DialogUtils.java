/*
 * Dialog helpers. safeShowDialogFragment looks up the fragment under a tag and leaves it alone if
 * it is visible; otherwise it builds or rebuilds one through the caller's IDialogBuilder and adds
 * it with a commit that tolerates state loss. resetDialogPosition moves a dialog's window.
 */
package com.nd.hy.android.commons.view.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * <pre>
 *
 *     Dialog 一些操作
 * </pre>
 *
 */
public class DialogUtils {

    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                         IDialogBuilder<T> builder, String tag) {
        T df = (T) fragmentManager.findFragmentByTag(tag);
        if (df == null) {
            df = builder.build();
        } else if (df.isVisible()) {
            return;
        }

        //避免出现'already added'异常
        if (df.isAdded()) {
            df.dismissAllowingStateLoss();
            df = builder.build();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(df, tag);
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, but
        // the add can be lost if state is later restored.
        transaction.commitAllowingStateLoss();
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public void resetDialogPosition(Dialog dialog, int gravity, int x, int y) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(gravity);
        wl.x = x;
        wl.y = y;
        window.setAttributes(wl);
    }
}
