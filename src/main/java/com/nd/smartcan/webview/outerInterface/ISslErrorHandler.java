package com.nd.smartcan.webview.outerInterface;

/**
 * Goes on loading a page despite its certificate error, or stops it.
 */
public interface ISslErrorHandler {

    void proceed();

    void cancel();
}
