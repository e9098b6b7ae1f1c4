/*
 * Adds a position-to-RefreshController registry on top of the tab adapter base so an owner can
 * reload every created tab at once. Subclasses pass each fragment they build through
 * markRefreshControl. doRefreshTabsIfNeed and doRefreshTabsNow then call reloadOnce or reloadNow
 * on every registered controller.
 */
package com.nd.hy.android.sdp.qa.view.adapter.fragment.abs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.hy.android.sdp.qa.view.control.RefreshController;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class EleQaAbsRefreshControlFragmentAdapter extends EleQaAbstractFragmentAdapter {

    /**
     * Null until the first RefreshController is registered. It holds one entry per position, and a
     * later fragment at the same position replaces the earlier one.
     */
    protected Map<Integer, RefreshController> mRefreshMap;

    public EleQaAbsRefreshControlFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    protected Fragment markRefreshControl(int position, Fragment fragment) {
        // Null fragments and fragments that do not implement RefreshController are returned
        // without registration.
        if (fragment != null && fragment instanceof RefreshController) {
            if (mRefreshMap == null) {
                mRefreshMap = new HashMap<>();
            }
            mRefreshMap.put(position, (RefreshController) fragment);
        }
        return fragment;
    }

    /**
     * 按需刷新所有Tab页面
     */
    public void doRefreshTabsIfNeed() {
        // Visits entries in HashMap order, which need not match tab order.
        if (mRefreshMap != null && !mRefreshMap.isEmpty()) {
            Set<Integer> refreshKeys = mRefreshMap.keySet();
            for (Integer key : refreshKeys) {
                RefreshController refreshable = mRefreshMap.get(key);
                if (refreshable != null) {
                    refreshable.reloadOnce();
                }
            }
        }
    }

    /**
     * 立即刷新所有Tab页面
     */
    public void doRefreshTabsNow() {
        // Same walk as doRefreshTabsIfNeed, but calls reloadNow on each controller.
        if (mRefreshMap != null && !mRefreshMap.isEmpty()) {
            Set<Integer> refreshKeys = mRefreshMap.keySet();
            for (Integer key : refreshKeys) {
                RefreshController refreshable = mRefreshMap.get(key);
                if (refreshable != null) {
                    refreshable.reloadNow();
                }
            }
        }
    }
}
