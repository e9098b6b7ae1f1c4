package com.nd.hy.ele.android.search.request.config;

/** The server platform that the search's requests go to. */
public enum EleSearchUrlPlatform {
    DEV,
    RELEASE
}
