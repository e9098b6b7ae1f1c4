/*
 * Holds the state shared by the Q&A tab adapters and maps pager positions to tab keys. Subclasses
 * fill tabsArray and the settings fields. getTab reads tabsArray and reverses the order when
 * CommonUtil reports right-to-left support.
 */
package com.nd.hy.android.sdp.qa.view.adapter.fragment.abs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;

public abstract class EleQaAbstractFragmentAdapter extends FragmentPagerAdapter {

    protected Context mContext;

    protected String[]      tabsArray;
    /**
     * Set by subclasses when no tab was enabled and the placeholder tab was added.
     */
    protected boolean       noAvailableTab = false;
    protected String        from;
    protected boolean       isUserQaLimit;
    protected Bundle        configBundle;
    protected boolean isDegradationPlanEnable;

    public EleQaAbstractFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    protected String getTab(int position) {
        // A null or empty array, or an out-of-range position, returns null.
        if (tabsArray != null && tabsArray.length > 0 && position >= 0 && position < tabsArray.length) {
            // Mirrors the position: with [a, b, c], position 0 gives c and position 2 gives a.
            if (CommonUtil.isRTLSupport(mContext)) {
                return tabsArray[tabsArray.length - position - 1];
            } else {
                return tabsArray[position];
            }
        }
        return null;
    }

    public boolean isOnlyTabQaDisable() {
        return tabsArray != null && tabsArray.length == 1 && tabsArray[0] == "tab_qa_disable";
    }

    /**
     * True for any single tab, including the placeholder.
     */
    public boolean isOnlyOneTab() {
        return tabsArray != null && tabsArray.length == 1;
    }

}
