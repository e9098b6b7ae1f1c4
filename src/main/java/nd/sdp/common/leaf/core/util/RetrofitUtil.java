package nd.sdp.common.leaf.core.util;

import com.google.gson.GsonBuilder;
import com.nd.sdp.android.uc.client.MafDaoInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of a host: its requests carry the query parameters and headers given, and the signed-in user's
 * authorisation when inject is set; its answers are read with Gson, as RxJava 1 or 2 observables.
 */
public final class RetrofitUtil {
    private static final int TIMEOUT_SECONDS = 30;

    private RetrofitUtil() {
    }

    public static Retrofit buildRetrofit(String host, final Map<String, String> query, final Map<String, String> header,
                                         boolean inject) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder next = request.newBuilder();
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    next.addHeader(entry.getKey(), entry.getValue());
                }
            }
            if (query != null) {
                HttpUrl.Builder url = request.url().newBuilder();
                for (Map.Entry<String, String> entry : query.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue());
                }
                next.url(url.build());
            }
            return chain.proceed(next.build());
        });
        if (inject) {
            builder.addInterceptor(MafDaoInterceptor.INSTANCE);
        }
        return new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
