package com.nd.smartcan.appfactory.extend.impl;

/**
 * The host's shared executors, handed to AppFactory through AppFactoryConfig; nothing in the first commit asks the
 * config for them.
 */
public class ShareExecutorsImp {
}
