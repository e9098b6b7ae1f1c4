package com.nd.smartcan.appfactory.component;

import android.view.View;
import android.view.ViewGroup;

/**
 * A page that draws its own tool bar under the status bar: the bar, what holds it, and the status bar's colour.
 */
public interface IStatusBarInterface {
    View getToolsBar();

    ViewGroup getToolsBarContainer();

    int getStatusBarColor();
}
