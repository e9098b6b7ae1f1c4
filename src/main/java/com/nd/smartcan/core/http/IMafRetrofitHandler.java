package com.nd.smartcan.core.http;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Sees each Retrofit request that MafInterceptor sends, and may replace its response. */
public interface IMafRetrofitHandler {
    Response process(Request request, Response response) throws IOException;
}
