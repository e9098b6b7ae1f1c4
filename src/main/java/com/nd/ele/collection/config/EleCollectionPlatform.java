/*
 * Deprecated enum that gives each of four environments its own gateway base URL, separate from the
 * hosts in UrlConstants.
 */
package com.nd.ele.collection.config;

@Deprecated
public enum EleCollectionPlatform {

    TEST("http://gw-test.example"),  //debug
    DEV("http://gw-dev.example"),
    PRE_FORMAL("https://gw-beta.example"),
    FORMAL("https://gw-release.example");


    private String baseUrl;

    EleCollectionPlatform(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
