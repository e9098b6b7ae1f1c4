package retrofit.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit.http.interceptor.ResponseInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The Retrofit of a service at an address, with the headers that every call sends and the given interceptors.
 */
public final class HttpClient {

    private HttpClient() {
    }

    static Interceptor headerInterceptor(final Map<String, String> headers) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            request.header(e.getKey(), e.getValue());
                        }
                    }
                }
                return chain.proceed(request.build());
            }
        };
    }

    public static Retrofit retrofit(String baseUrl, Map<String, String> headers, Interceptor interceptor) {
        return retrofitWithInterceptor(baseUrl, headers, interceptor, null, false);
    }

    public static Retrofit retrofitWithInterceptor(String baseUrl, Map<String, String> headers, Interceptor interceptor,
                                                   Interceptor networkInterceptor, boolean checkResponse) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor(headers));
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        if (networkInterceptor != null) {
            client.addNetworkInterceptor(networkInterceptor);
        }
        if (checkResponse) {
            client.addInterceptor(new ResponseInterceptor());
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(new FastJsonConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
