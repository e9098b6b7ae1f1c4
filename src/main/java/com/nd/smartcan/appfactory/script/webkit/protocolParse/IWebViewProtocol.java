package com.nd.smartcan.appfactory.script.webkit.protocolParse;

/** A web-page address of the app (local://, online://) as the address that the WebView loads. */
public interface IWebViewProtocol {
    /** The address to load, or null when the page can't be found. */
    String getUri();
}
