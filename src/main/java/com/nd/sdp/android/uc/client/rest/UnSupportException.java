package com.nd.sdp.android.uc.client.rest;

/**
 * The ClientResource stack can't carry the request: the caller sends it through its plain client.
 */
public class UnSupportException extends Exception {
}
