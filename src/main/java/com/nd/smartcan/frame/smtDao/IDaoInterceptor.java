package com.nd.smartcan.frame.smtDao;

import com.nd.smartcan.core.restful.ResourceException;

/** One step of a DAO request's chain; the last one sends it. */
public interface IDaoInterceptor {
    DaoResponse intercept(IDaoChain chain) throws ResourceException;

    interface IDaoChain {
        DaoRequest request();

        /** Hands the request to the next step. */
        DaoResponse proceed(DaoRequest request) throws ResourceException;

        int maxRetryTime();

        boolean retryOnConnectionFailure();

        int connectTimeoutMillis();

        int readTimeoutMillis();

        int writeTimeoutMillis();
    }
}
