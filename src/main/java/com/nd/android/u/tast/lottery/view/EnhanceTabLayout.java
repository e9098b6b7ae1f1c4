package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab layout whose tabs carry a tag, such as the certificate that a tab shows.
 */
public class EnhanceTabLayout extends TabLayout {

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(String title, Object tag) {
        addTab(newTab().setText(title).setTag(tag));
    }
}
