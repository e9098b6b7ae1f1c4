// Stand-in for the maker's data-access SDK (com.nd.smartcan.frame.exception): the base of its checked exceptions.
package com.nd.smartcan.frame.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
