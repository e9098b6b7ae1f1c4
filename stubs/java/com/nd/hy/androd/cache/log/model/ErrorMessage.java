// Stand-in for the maker's log cache SDK (com.nd.hy.androd.cache.log): the error of a logged HTTP exchange.
package com.nd.hy.androd.cache.log.model;

public class ErrorMessage {
    public String code;
    public String message;
    public String strackMessage;
}
