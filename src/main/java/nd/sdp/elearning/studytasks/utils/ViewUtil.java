/*
 * Shows a dialog fragment under a tag without stacking copies: a visible one with that tag is left
 * alone, an added but hidden one is dismissed and rebuilt, and a missing one is built through
 * IDialogBuilder.
 */
package nd.sdp.elearning.studytasks.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;

public class ViewUtil {
    /**
     * Synchronized on the class, so concurrent calls run one at a time.
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fm, IDialogBuilder<T> iDialogBuilder, String tag) {
        DialogFragment dialogFragment = (DialogFragment) fm.findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = iDialogBuilder.build();
        } else {
            if (dialogFragment.isVisible()) {
                return;
            }
        }

        if (dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = iDialogBuilder.build();
        }
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(dialogFragment, tag);
            // commitAllowingStateLoss lets this run after the activity state is saved without
            // throwing; other failures are logged and no dialog appears.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }
}
