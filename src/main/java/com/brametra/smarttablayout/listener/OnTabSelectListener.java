package com.brametra.smarttablayout.listener;

/**
 * Told when a tab is chosen, or chosen again.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
