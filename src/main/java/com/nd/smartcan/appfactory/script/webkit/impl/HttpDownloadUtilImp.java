package com.nd.smartcan.appfactory.script.webkit.impl;

/**
 * The host's implementation of the downloads that web pages start, handed to AppFactory through AppFactoryConfig; nothing in the first commit asks
 * the config for it.
 */
public class HttpDownloadUtilImp {
}
