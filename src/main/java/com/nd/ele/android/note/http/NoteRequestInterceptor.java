/*
 * Retrofit request interceptor for note API calls; intercept adds no headers or parameters.
 */
package com.nd.ele.android.note.http;

import retrofit.RequestInterceptor;

/**
 * 拦截器
 *
 */
public class NoteRequestInterceptor implements RequestInterceptor {


    public NoteRequestInterceptor() {

    }

    @Override
    public void intercept(RequestFacade request) {

    }
}
