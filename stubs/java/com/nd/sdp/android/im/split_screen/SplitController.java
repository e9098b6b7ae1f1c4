// Stand-in for the maker's split-screen library (com.nd.sdp.android.im.split_screen), which no registry serves: on a
// phone the page is one pane, full_content, into which each main page goes.
package com.nd.sdp.android.im.split_screen;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nd.module_im.R;

public final class SplitController implements ISplitControllable {
    private final FragmentActivity mActivity;

    private SplitController(FragmentActivity activity) {
        mActivity = activity;
    }

    public static ISplitControllable newControllable(FragmentActivity activity) {
        return new SplitController(activity);
    }

    @Override
    public void nextMainPage(Fragment fragment) {
        if (mActivity.findViewById(R.id.full_content) == null) {
            FrameLayout pane = new FrameLayout(mActivity);
            pane.setId(R.id.full_content);
            mActivity.setContentView(pane);
        }
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.full_content, fragment).commitNow();
    }
}
