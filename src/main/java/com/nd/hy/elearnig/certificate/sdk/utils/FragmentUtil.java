/*
 * Gives an activity a full-screen FrameLayout with a fixed id as its content, then adds or shows
 * fragments in it. generateContainerForActivity must run before addFragmentToContentView, because
 * the add transaction looks up that container id when it executes.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.elearnig.certificate.sdk.R;

public class FragmentUtil {

    public static void generateContainerForActivity(Activity activity) {

        // 构建ContentView
        FrameLayout contentView = new FrameLayout(activity);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);

        contentView.setLayoutParams(params);
        contentView.setId(R.id.ele_rank_vw_container);

        // 设置ContentView
        activity.setContentView(contentView);
    }

    public static void addFragmentToContentView(FragmentActivity activity, Fragment fragment, String tag) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // An already added fragment is only shown, so a second call with the same instance does
        // not add it twice.
        if (!fragment.isAdded()) {
            transaction.add(R.id.ele_rank_vw_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

}
