/*
 * Error code strings, each prefixed with AUCTION/.
 */
package com.nd.social.auction.config;

public class ErrorCode {

    public static final String ERROR_BALANCE_LOAD_FAIL ="AUCTION/BALANCE_LOAD_FAIL";
    public static final String ERROR_NO_NETWORK ="AUCTION/NO_NETWORK";
}
