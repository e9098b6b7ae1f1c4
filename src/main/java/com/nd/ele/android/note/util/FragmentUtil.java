/*
 * Hosts fragments in a full-screen FrameLayout. generateContainerForActivity makes that layout the
 * activity's content view with a fixed id, and addFragmentToContentView adds or shows a fragment
 * in that container, so the container call must come first.
 */
package com.nd.ele.android.note.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nd.ele.android.note.R;

public class FragmentUtil {

    public static void generateContainerForActivity(Activity activity) {
        FrameLayout frameLayout = new FrameLayout(activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);

        frameLayout.setId(R.id.el_note_vw_container);
        activity.setContentView(frameLayout);
    }

    public static void addFragmentToContentView(FragmentActivity activity, Fragment f, String Tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // A fragment that is already added is shown instead, because adding it again would throw.
        if (!f.isAdded()) {
            transaction.add(R.id.el_note_vw_container, f, Tag);
        } else {
            transaction.show(f);
        }
        transaction.commit();
    }
}
