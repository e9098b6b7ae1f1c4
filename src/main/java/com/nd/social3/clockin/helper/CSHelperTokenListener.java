package com.nd.social3.clockin.helper;

/**
 * Tells the content-service token requests in which business context they are made.
 */
public interface CSHelperTokenListener {
    String getBizContextId();
}
