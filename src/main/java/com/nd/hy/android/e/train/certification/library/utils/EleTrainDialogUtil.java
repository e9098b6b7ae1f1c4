/*
 * Shows a DialogFragment under a tag without stacking duplicates. A visible fragment with that tag
 * blocks the show. An added but hidden one is dismissed and replaced by a freshly built instance.
 * The immediate variant runs on the caller's thread. The delayed variant runs the same steps
 * through a SafeAsyncTask in a synchronized body, so calls run one at a time and are spaced apart.
 * IDialogBuilder supplies a new instance whenever one is needed.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;

/**
 * train通用弹窗工具类
 */
public class EleTrainDialogUtil {

    public static <T extends DialogFragment> void safeShowDialogFragment(
            final FragmentManager fragmentManager, final IDialogBuilder<T> builder, final String tag) {
        // A tag match that is not showing is reused; only a missing tag causes a build at this
        // point.
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else {
            if (fragment.isVisible()) {
                return;
            }
        }
        // An added fragment cannot be added again in a new transaction, so it is dismissed and a
        // fresh instance is built. A newly built fragment is not added yet and skips this step.
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
            fragment = builder.build();
        }

        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, tag);
            // commitAllowingStateLoss lets the show go through even after state has been saved,
            // though the dialog may then be lost on restore. Any exception from the transaction is
            // only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }

    }

    public static <T extends DialogFragment> void safeShowDialogFragmentDelayed(
            final FragmentManager fragmentManager, final IDialogBuilder<T> builder, final String tag) {
        // Hands the work to a SafeAsyncTask; its call() runs safeShowDialogFragmentSleep and
        // returns no result.
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                safeShowDialogFragmentSleep(fragmentManager, builder, tag);
                return null;
            }
        }.execute();
    }

    /**
     * Same steps as safeShowDialogFragment. It is synchronized on the class, so no two calls run
     * their tag checks and transactions at once.
     */
    public static synchronized <T extends DialogFragment> void safeShowDialogFragmentSleep(
            final FragmentManager fragmentManager, final IDialogBuilder<T> builder, final String tag) {
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = builder.build();
        } else {
            if (fragment.isVisible()) {
                return;
            }
        }
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
            fragment = builder.build();
        }

        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Ln.e(e);
        }
        // The class lock is still held while sleeping, so consecutive calls to this synchronized
        // method start at least 500 ms apart.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * The helpers call this for each new dialog instance. build should return a fresh fragment,
     * because a replaced one has already been added.
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        public T build();
    }

}
