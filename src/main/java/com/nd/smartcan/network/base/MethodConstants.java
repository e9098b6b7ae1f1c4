/*
 * Holds HTTP method names and converts between them and the integer codes of MethodBase, using the
 * same numbering.
 */
package com.nd.smartcan.network.base;

public class MethodConstants {

    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";
    public static final String HEAD = "HEAD";
    public static final String OPTIONS = "OPTIONS";
    public static final String TRACE = "TRACE";
    public static final String PATCH = "PATCH";
    public static final String DEPRECATED_GET_OR_POST = "DEPRECATED_GET_OR_POST";
    /**
     * COOKIE and JUST_GET_CACHE are not method names and neither conversion handles them;
     * getMethodInt maps them to -1.
     */
    public static final String COOKIE  = "Cookie";
    public static final String JUST_GET_CACHE = "just_get_cache";

    /**
     * Matching is exact and case-sensitive: "POST" gives 1, while "post" or any unknown name falls
     * to the default and gives -1, the same code as DEPRECATED_GET_OR_POST. A null argument throws
     * NullPointerException, since a switch on a String dereferences it.
     */
    public static int getMethodInt(String methodString) {
        int method = 0;
        switch (methodString) {
            case GET:
                method = 0;
                break;
            case POST:
                method = 1;
                break;
            case PUT:
                method = 2;
                break;
            case DELETE:
                method = 3;
                break;
            case HEAD:
                method = 4;
                break;
            case OPTIONS:
                method = 5;
                break;
            case TRACE:
                method = 6;
                break;
            case PATCH:
                method = 7;
                break;
            case DEPRECATED_GET_OR_POST:
                method = -1;
                break;
            default:
                method = -1;
        }
        return method;
    }

    public static String getMethodStr(int methodNo) {
        // The empty default returns this starting value, so an unmapped code such as 9 yields
        // DEPRECATED_GET_OR_POST, just as -1 does.
        String methodStr = DEPRECATED_GET_OR_POST;
        switch (methodNo) {
            case 0:
                methodStr = GET;
                break;
            case 1:
                methodStr = POST;
                break;
            case 2:
                methodStr = PUT;
                break;
            case 3:
                methodStr = DELETE;
                break;
            case 4:
                methodStr = HEAD;
                break;
            case 5:
                methodStr = OPTIONS;
                break;
            case 6:
                methodStr = TRACE;
                break;
            case 7:
                methodStr = PATCH;
                break;
            case -1:
                methodStr = DEPRECATED_GET_OR_POST;
                break;
            default:
        }
        return methodStr;
    }

}
