package com.nd.ele.android.exp.common.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ExamPlayerViewUtil {

    /**
     * Safe way to show a DialogFragment that may try to add to the FragmentManager
     * multiple times - if the fragment is already added, refrain from displaying it again.
     *
     * @param fragmentManager FragmentManager
     * @param dialogBuilder DialogBuilder
     * @param fragmentTag DialogFragment Tag
     */
    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                         IDialogBuilder<T> dialogBuilder,
                                                                         String fragmentTag) {
        // Look for an existing instance of this fragment and return if it's already added
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(fragmentTag);
        // Three cases: not present builds one, visible returns, added but hidden is rebuilt below.
        if (dialogFragment == null) {
            // The fragment isn't there, so create a new instance to add
            dialogFragment = dialogBuilder.build();
        } else if (dialogFragment.isVisible()) {
            // Already on screen, no need to show again
            return;
        }
        // A freshly built instance is not yet added and skips this step.
        if (dialogFragment.isAdded()) {
            // Added but not visible: dismiss it and build a new instance
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = dialogBuilder.build();
        }

        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialogFragment, fragmentTag);
            // Allows state loss so showing after onSaveInstanceState does not throw. Any exception
            // here is printed and swallowed.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add Fragment
     *
     * @param fragmentManager fragmentManager
     * @param fragment fragment
     * @param containerId container id
     */
    public static void addFragment(FragmentManager fragmentManager,
                                   Fragment fragment,
                                   int containerId) {
        // Uses replace, so any fragment already in the container is removed.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        // Plain commit throws if the state has already been saved.
        transaction.commit();
    }

    /**
     * Lets safeShowDialogFragment build an instance only when one is actually needed.
     */
    public interface IDialogBuilder<T extends DialogFragment>{
        T build();
    }
}
