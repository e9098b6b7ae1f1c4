package com.nd.smartcan.webview.outerInterface;

/**
 * A certificate error of a page.
 */
public interface ISslError {

    int getPrimaryError();

    String getUrl();
}
