package com.nd.smartcan.core.restful;

import java.util.Map;

/**
 * The plain application-layer interceptor: requests get the ClientResource headers (the signed-in user's
 * authorization) with the resource's own options and no trace handling.
 */
public class MafNoobInterceptor extends MafInterceptor {

    private static final MafNoobInterceptor DEFAULT = new MafNoobInterceptor();

    public static MafNoobInterceptor defaultInstance() {
        return DEFAULT;
    }

    @Override
    public Map<String, Object> provideOptions(String oldUrl) {
        return null;
    }

    @Override
    public void handTrace(TraceInfo traceInfo) {
    }
}
