package com.nd.sdp.android.safetycompliance.sdk.search;

import java.util.Map;

/**
 * The search SDK's HTTP access: the body of a GET, with the headers given.
 */
public interface ISearchHttp {

    String get(String url, Map<String, String> headers) throws Throwable;
}
