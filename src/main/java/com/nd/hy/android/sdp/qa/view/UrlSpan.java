/*
 * A clickable text span that keeps a URL and, on tap, asks the app factory's page service to open
 * it with the tapped view's context.
 */
package com.nd.hy.android.sdp.qa.view;

import android.os.Parcel;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;

public class UrlSpan extends ClickableSpan {

    private final String mUrl;
    
    public UrlSpan(String url) {
        mUrl = url;
    }

    public UrlSpan(Parcel src) {
        mUrl = src.readString();
    }
    
    public String getURL() {
        return mUrl;
    }

    @Override
    public void onClick(View widget) {
        AppFactory.instance().getIApfPage().goPage(widget.getContext(),mUrl);
    }
}
