// Stand-in for the maker's IM host interfaces (com.nd.android.im.extend): a component that keeps some of its pages
// open when the IM closes all of its pages (it answers true for a page to keep).
package com.nd.android.im.extend.interfaces;

import android.app.Activity;

public interface IActivityFinishIntercept {
    boolean intercept(boolean isGuest, Activity activity);
}
