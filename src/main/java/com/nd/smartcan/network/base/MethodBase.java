/*
 * Integer codes for HTTP methods; MethodConstants converts them to and from names.
 */
package com.nd.smartcan.network.base;

public interface MethodBase {
    int GET = 0;
    int POST = 1;
    int PUT = 2;
    int DELETE = 3;
    int HEAD = 4;
    int OPTIONS = 5;
    int TRACE = 6;
    int PATCH = 7;
    int DEPRECATED_GET_OR_POST = -1;
}
