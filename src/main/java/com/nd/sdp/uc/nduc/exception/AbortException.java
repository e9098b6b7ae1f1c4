package com.nd.sdp.uc.nduc.exception;

/**
 * The user stopped a step of the login check, which ends the check.
 */
public class AbortException extends Exception {
}
