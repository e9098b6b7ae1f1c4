package com.nd.smartcan.webview.outerInterface;

import java.io.InputStream;

/**
 * An answer that the web client gives a page's request in place of the network's.
 */
public interface IHttpRequestInterceptionBean {

    String getMimeType();

    String getEncoding();

    InputStream getData();
}
