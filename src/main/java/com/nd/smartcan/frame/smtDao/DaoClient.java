package com.nd.smartcan.frame.smtDao;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.smtDao.network.DaoNetWorkInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends DAO requests through a chain of interceptors that ends in DaoNetWorkInterceptor, which sends them with
 * okhttp; it holds the timeouts and the retry settings that the chain reads.
 */
public final class DaoClient {
    private final List<IDaoInterceptor> interceptors;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final int writeTimeoutMillis;
    private final int maxRetryTime;
    private final boolean retryOnConnectionFailure;

    private DaoClient(Builder builder) {
        interceptors = new ArrayList<>();
        interceptors.add(new DaoNetWorkInterceptor());
        connectTimeoutMillis = builder.connectTimeoutMillis;
        readTimeoutMillis = builder.readTimeoutMillis;
        writeTimeoutMillis = builder.writeTimeoutMillis;
        maxRetryTime = builder.maxRetryTime;
        retryOnConnectionFailure = builder.retryOnConnectionFailure;
    }

    public DaoResponse execute(DaoRequest request) throws ResourceException {
        return new Chain(0, request).proceed(request);
    }

    private final class Chain implements IDaoInterceptor.IDaoChain {
        private final int index;
        private final DaoRequest request;

        Chain(int index, DaoRequest request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public DaoRequest request() {
            return request;
        }

        @Override
        public DaoResponse proceed(DaoRequest request) throws ResourceException {
            return interceptors.get(index).intercept(new Chain(index + 1, request));
        }

        @Override
        public int maxRetryTime() {
            return maxRetryTime;
        }

        @Override
        public boolean retryOnConnectionFailure() {
            return retryOnConnectionFailure;
        }

        @Override
        public int connectTimeoutMillis() {
            return connectTimeoutMillis;
        }

        @Override
        public int readTimeoutMillis() {
            return readTimeoutMillis;
        }

        @Override
        public int writeTimeoutMillis() {
            return writeTimeoutMillis;
        }
    }

    public static final class Builder {
        private int connectTimeoutMillis = 10_000;
        private int readTimeoutMillis = 30_000;
        private int writeTimeoutMillis = 30_000;
        private int maxRetryTime = 1;
        private boolean retryOnConnectionFailure = true;

        public DaoClient build() {
            return new DaoClient(this);
        }
    }
}
