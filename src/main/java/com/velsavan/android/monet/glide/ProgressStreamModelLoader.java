package com.velsavan.android.monet.glide;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.velsavan.android.monet.core.LoadRequest;
import com.velsavan.android.monet.core.LoadWorker;
import com.velsavan.android.monet.core.exception.HttpReqException;
import com.velsavan.android.monet.core.key.IKeyGenerator;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Glide's loader of a network url through the worker's HTTP client: the request's headers go along, the bytes read
 * are reported to the progress listener, and with the HTTP cache a modification check learns whether the server's
 * copy changed (noModify when the cached copy still holds). Glide keeps the source under the key generator's id.
 */
public class ProgressStreamModelLoader implements StreamModelLoader<String> {

    /** Bytes read of the total (-1 when unknown); done at the end; noModify when the cached copy was still good. */
    public interface ProgressListener {
        void progress(long byteRead, long totalBytes, boolean done, boolean noModify);
    }

    public static class RequestParams {
        private Map<String, String> headers = Collections.emptyMap();
        private boolean useHttpCache;
        private boolean ignoreError = true;

        public RequestParams setHeaders(Map<String, String> headers) {
            this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
            return this;
        }

        /** Whether the answer may come from (and is kept in) the HTTP cache, checked with the server. */
        public RequestParams setUseHttpCache(boolean useHttpCache) {
            this.useHttpCache = useHttpCache;
            return this;
        }

        /** Whether an HTTP error's body is handed on as the image rather than failing the load. */
        public RequestParams setIgnoreError(boolean ignoreError) {
            this.ignoreError = ignoreError;
            return this;
        }
    }

    private final Context context;
    private final ProgressListener listener;
    private final IKeyGenerator keyGenerator;
    private final RequestParams params;

    public ProgressStreamModelLoader(Context context, ProgressListener listener, IKeyGenerator keyGenerator,
                                     RequestParams params) {
        this.context = context;
        this.listener = listener;
        this.keyGenerator = keyGenerator;
        this.params = params;
    }

    /** A loader of the request's url that reports to the request. */
    static ProgressStreamModelLoader create(LoadWorker worker, LoadRequest request, IKeyGenerator keyGenerator,
                                            boolean useHttpCache, boolean ignoreError) {
        return new ProgressStreamModelLoader(request.getLoadContext().getAppContext(),
                new GlideWorker.ProgressAdapter(request, worker), keyGenerator,
                new RequestParams().setHeaders(request.getHeaders()).setUseHttpCache(useHttpCache)
                        .setIgnoreError(ignoreError));
    }

    /** A loader for a reload or a retry: from the network, failing on an HTTP error. */
    static ProgressStreamModelLoader create(LoadWorker worker, LoadRequest request, IKeyGenerator keyGenerator) {
        return create(worker, request, keyGenerator, false, false);
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
        return new DataFetcher<InputStream>() {
            private volatile Call call;
            private Response response;

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                Request.Builder builder = new Request.Builder().url(url);
                for (Map.Entry<String, String> header : params.headers.entrySet()) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
                if (!params.useHttpCache) {
                    builder.cacheControl(CacheControl.FORCE_NETWORK);
                }
                call = EngineCompat.getOkHttpClient(context).newCall(builder.build());
                response = call.execute();
                if (!response.isSuccessful() && !params.ignoreError) {
                    int code = response.code();
                    response.close();
                    throw new HttpReqException(code, url);
                }
                Response network = response.networkResponse();
                final boolean noModify = response.cacheResponse() != null
                        && (network == null || network.code() == 304);
                final long total = response.body().contentLength();
                return new FilterInputStream(response.body().byteStream()) {
                    private long read;

                    @Override
                    public int read() throws IOException {
                        int b = super.read();
                        report(b < 0 ? -1 : 1);
                        return b;
                    }

                    @Override
                    public int read(byte[] buffer, int offset, int count) throws IOException {
                        int n = super.read(buffer, offset, count);
                        report(n);
                        return n;
                    }

                    private void report(int n) {
                        if (n > 0) {
                            read += n;
                        }
                        if (listener != null) {
                            listener.progress(read, total, n < 0 || read == total, noModify);
                        }
                    }
                };
            }

            @Override
            public void cleanup() {
                if (response != null) {
                    response.close();
                }
            }

            @Override
            public String getId() {
                return keyGenerator.generate(url);
            }

            @Override
            public void cancel() {
                Call c = call;
                if (c != null) {
                    c.cancel();
                }
            }
        };
    }
}
