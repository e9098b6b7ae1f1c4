package com.nd.smartcan.appfactory.script.webkit.impl;

/**
 * The host's implementation of the WebView helpers, handed to AppFactory through AppFactoryConfig; nothing in the first commit asks
 * the config for it.
 */
public class WebViewUtilsImp {
}
