package com.brametra.smarttablayout.listener;

/**
 * One entry per tab: its title and the icons for its selected and unselected states.
 */
public interface CustomTabEntityListener {
    String getTabTitle();
    int getTabSelectedIcon();
    int getTabUnselectedIcon();
}
