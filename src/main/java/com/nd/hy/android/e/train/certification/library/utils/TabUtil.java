/*
 * Switches a TabLayout between fixed and scrollable mode by comparing an estimated total tab
 * width, 70 dp per tab, with the screen width.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.ResourceUtils;

public class TabUtil {

    /**
     * 动态计算tab的布局模式，tab数据量小则为fixed,数据量大的时候为scroll
     *
     * @param context
     * @param tabLayout
     */
    public static void setTabModeByCount(Context context, TabLayout tabLayout) {
        if (context == null || tabLayout == null) {
            return;
        }
        final int MIN_WIDTH_PX = ResourceUtils.dpToPx(context, 70);
        int tabMode = tabLayout.getTabMode();

        int newTabMode;
        // tab 总宽度超过屏幕宽度时可滚动
        int tabWidth = tabLayout.getTabCount() * MIN_WIDTH_PX;

        int[] screenSize = AndroidUtil.getScreenDimention(context);

        // Example: 6 tabs at 70 dp on a 3x density screen take 6 x 210 = 1260 px, which exceeds a
        // 1080 px screen, so the tabs scroll. A total exactly equal to the screen width stays
        // fixed.
        if (tabWidth > screenSize[0]) {
            newTabMode = TabLayout.MODE_SCROLLABLE;
        } else {
            newTabMode = TabLayout.MODE_FIXED;
        }

        // The mode is set only when it differs, so an unchanged layout is left untouched.
        if (tabMode != newTabMode) {
            tabLayout.setTabMode(newTabMode);
        }
    }


}
