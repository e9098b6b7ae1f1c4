package com.nd.smartcan.appfactory.script.webkit.impl;

/**
 * The host's implementation of the HTTP set-up of the web container, handed to AppFactory through AppFactoryConfig; nothing in the first commit asks
 * the config for it.
 */
public class ApfInitHttpImp {
}
