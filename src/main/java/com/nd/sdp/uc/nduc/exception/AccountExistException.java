package com.nd.sdp.uc.nduc.exception;

/**
 * The account to register already exists.
 */
public class AccountExistException extends Exception {
}
