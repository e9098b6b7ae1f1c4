/*
 * Sets an activity's content view from a single-fragment layout, with or without a toolbar. It can
 * then place a fragment into that layout's vw_container view with a replace transaction.
 */
package com.nd.hy.android.hermes.frame.view.util;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.hermes.compat.R;

public class FragmentUtils {

    public static void generateContainerForToolbarActivity(Activity host) {
        generateContainerForToolbarActivity(host, R.layout.hms_activity_single_fragment_with_toolbar);
    }

    public static void generateContainerForToolbarActivity(Activity host, int generateId) {
        generateContainerForActivity(host, generateId);
    }

    private static void generateContainerForActivity(Activity host, int generateId) {
        // Inflating with no parent ignores the root's layout params; setContentView then applies
        // its own defaults.
        View view = host.getLayoutInflater().inflate(generateId, null, false);
        host.setContentView(view);
    }

    public static void generateContainerForActivity(Activity host) {
        generateContainerForActivity(host, R.layout.hms_activity_single_fragment);
    }

    public static void addFragmentToContentView(FragmentActivity host, Fragment fragment, String tag) {
        FragmentTransaction transaction = host.getSupportFragmentManager().beginTransaction();
        // The activity's current content view must contain vw_container, or the fragment manager
        // fails when it runs the transaction.
        transaction.replace(R.id.vw_container, fragment, tag);
        // commit is asynchronous, and it throws if called after the activity has saved its state.
        transaction.commit();
    }
}
