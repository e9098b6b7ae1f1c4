// Stand-in for the share SDK's custom platform (a third-party share service): a panel item that the app adds.
package com.nd.android.socialshare.sdk.bean;

public class CustomPlatform extends SnsPlatform {
    public CustomPlatform(String showWord, int icon) {
        super(showWord, icon);
    }
}
