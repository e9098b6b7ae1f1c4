// Stand-in for the share SDK's platform entry (a third-party share service): the name, icon, keyword and click
// listener of one item of the share panel.
package com.nd.android.socialshare.sdk.bean;

import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.OnSnsPlatformClickListener;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
    public int mIcon;
    public OnSnsPlatformClickListener mClickListener;

    public SnsPlatform(String showWord, int icon) {
        mShowWord = showWord;
        mIcon = icon;
    }
}
