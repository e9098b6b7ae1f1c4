/*
 * Keys for favorite create and cancel events; the fields are static but not final.
 */
package com.nd.ele.collection.constant;

public class CloudAtlasKey {

    public static String FAVORITE_CREATE ="e101_favorite_create";
    public static String FAVORITE_CANCEL ="e101_favorite_cancel";
}
