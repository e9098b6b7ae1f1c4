package com.nd.hy.ele.common.widget.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a dialog fragment under a tag unless the manager has saved its state or already shows one under that tag.
 */
public class ShowFragmentUtil {

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager manager, IDialogBuilder<T> builder, String tag) {
        if (manager == null || manager.isStateSaved() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        builder.build().show(manager, tag);
    }
}
