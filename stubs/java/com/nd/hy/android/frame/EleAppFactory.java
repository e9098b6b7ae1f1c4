// Stand-in for the maker's e-learning frame (com.nd.hy.android.frame.EleAppFactory): opens an address of the app
// through AppFactory.
package com.nd.hy.android.frame;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class EleAppFactory {
    private static final EleAppFactory INSTANCE = new EleAppFactory();

    public static EleAppFactory getInstance() {
        return INSTANCE;
    }

    public void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}
