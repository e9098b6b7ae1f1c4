/*
 * Fragment transaction helpers: one shows a dialog at most once per tag using a caller-supplied
 * builder, and the other swaps a fragment into a container.
 */
package com.nd.sdp.eval.exam.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ExamPlayerViewUtil {


    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager, IDialogBuilder<T> builder, String tag) {
        // The dialog is looked up by tag first, so the same tag must be used every time to avoid
        // showing duplicates; the cast is unchecked.
        T dialog = (T) fragmentManager.findFragmentByTag(tag);
        // A new dialog is built only when none is registered under the tag; a visible one makes
        // the call do nothing.
        if (dialog == null) {
            dialog = builder.build();
        } else if (dialog.isVisible()) { //防止多次弹出对话框
            return;
        }

        // A dialog that is added but not visible is dismissed and replaced by a freshly built one,
        // so adding it again cannot fail because it is already added.
        if (dialog.isAdded()) { //已经在队列中
            dialog.dismissAllowingStateLoss();
            dialog = builder.build();
        }
        // commitAllowingStateLoss lets the dialog be committed after the host has saved its state;
        // any exception is printed and the dialog is not shown.
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(dialog, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }


    /**
     * Despite the name this replaces whatever sits in the container, and it uses plain commit,
     * which throws if the host state has already been saved.
     */
    public static void addFragment(FragmentManager fragmentManager,Fragment fragment,int fragmentId){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fragmentId,fragment);
        transaction.commit();
    }

}
