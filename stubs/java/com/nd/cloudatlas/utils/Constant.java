// Stand-in for the maker's analytics SDK (com.nd.cloudatlas.utils): the collection server's address.
package com.nd.cloudatlas.utils;

public class Constant {
    public static String HOST = "";
}
