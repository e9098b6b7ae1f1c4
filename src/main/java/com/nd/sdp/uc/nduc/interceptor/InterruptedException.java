package com.nd.sdp.uc.nduc.interceptor;

/**
 * A page that a step of the login check opened closed without its result, which ends the check.
 */
public class InterruptedException extends Exception {
}
