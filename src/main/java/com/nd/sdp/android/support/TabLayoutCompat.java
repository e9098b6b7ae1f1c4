package com.nd.sdp.android.support;

import com.google.android.material.tabs.TabLayout;

/**
 * Adds and removes tab listeners the same way across TabLayout versions.
 */
public class TabLayoutCompat {
    public static void addOnTabSelectedListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    public static void removeOnTabSelectedListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener listener) {
        tabLayout.removeOnTabSelectedListener(listener);
    }
}
