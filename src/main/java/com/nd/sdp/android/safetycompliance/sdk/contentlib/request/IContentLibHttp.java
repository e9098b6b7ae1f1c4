package com.nd.sdp.android.safetycompliance.sdk.contentlib.request;

import java.util.Map;

/** Fetches the content library's CDN files. */
public interface IContentLibHttp {
    /** The body of a GET of the url, with the given request headers. */
    String get(String url, Map<String, Object> headers) throws Throwable;
}
