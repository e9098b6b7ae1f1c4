// Stand-in for the maker's social widgets (com.nd.sdp.social3.view), which no registry serves: a web view.
package com.nd.sdp.social3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
