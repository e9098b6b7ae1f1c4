package com.nd.smartcan.appfactory.script.webkit.impl;

/**
 * The host's implementation of the JavaScript interface that web pages get, handed to AppFactory through AppFactoryConfig; nothing in the first commit asks
 * the config for it.
 */
public class WebViewJsInterfaceImp {
}
