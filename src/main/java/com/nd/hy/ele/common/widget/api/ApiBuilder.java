/*
 * Creates a proxy for an API interface against a server address, in one of two ways. The first
 * builds a Retrofit 1 RestAdapter with UcClient, a converter over the ObjectMapperUtils mapper and
 * a common error handler. The second builds a Retrofit 2 instance on an OkHttp client with
 * MafDaoInterceptor, Gson conversion and an Rx error-handling call adapter. Each call builds a new
 * adapter or client.
 */
package com.nd.hy.ele.common.widget.api;

import android.text.TextUtils;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.hy.ele.common.widget.util.CommonRetrofitErrorHandler;
import com.nd.hy.ele.common.widget.util.RxErrorHandlingCallAdapterFactory;
import com.nd.sdp.android.uc.client.MafDaoInterceptor;
import com.nd.sdp.android.uc.client.UcClient;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiBuilder {
    public static <T> T build(String server, Class<T> tClass) {
        return new RestAdapter.Builder()
                .setEndpoint(server)
                .setConverter(new CommonJsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setClient(new UcClient())
                .setErrorHandler(new CommonRetrofitErrorHandler())
                .build()
                .create(tClass);
    }

    public static <T> T buildRetrofit2(String server, Class<T> tClass) {
        try {
            URL url = new URL(server);
            String path = url.getPath();
            // Retrofit 2 requires a base URL that ends in "/". A non-empty path without one, such
            // as "/v1", gets the slash appended, while an empty path on a bare host is left as it
            // is.
            if (!TextUtils.isEmpty(path) && !path.endsWith("/")) {
                server = server + "/";
            }
        } catch (MalformedURLException e) {
        }
        // If java.net.URL cannot parse the server string, the slash check is skipped and the
        // string reaches baseUrl unchanged.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(MafDaoInterceptor.INSTANCE)
                .build();
        return new Retrofit.Builder().baseUrl(server)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build()
                .create(tClass);
    }
}
