package retrofit.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit.http.interceptor.ResponseInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit of a service: its address, the headers that every call sends, logging, and
 * RxJava 1 calls whose JSON fastjson reads.
 */
public class RetrofitHttpClient {

    private final Retrofit mRetrofit;

    private RetrofitHttpClient(Builder builder) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(HttpClient.headerInterceptor(builder.headers))
                .addInterceptor(new ResponseInterceptor());
        if (builder.log) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            client.addInterceptor(logging);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(client.build())
                .addConverterFactory(new FastJsonConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit retrofit() {
        return mRetrofit;
    }

    public static class Builder {
        private String baseUrl;
        private final Map<String, String> headers = new HashMap<>();
        private boolean log;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /** Whether the answers write dates in the .NET form; the services' entities read them as text either way. */
        public Builder addDotNetDeserializer(boolean dotNet) {
            return this;
        }

        public Builder addLog(boolean log) {
            this.log = log;
            return this;
        }

        /** Whether answers may come from the HTTP cache; no service keeps one, so every call goes to the server. */
        public Builder addCache(boolean cache) {
            return this;
        }

        public RetrofitHttpClient build() {
            return new RetrofitHttpClient(this);
        }
    }
}
