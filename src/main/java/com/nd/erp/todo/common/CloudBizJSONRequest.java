package com.nd.erp.todo.common;

import com.alibaba.fastjson.annotation.JSONField;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.base.http.HttpInterceptor;
import com.nd.cloud.base.http.JsonHttpClient;
import com.nd.cloud.base.http.RequestBuilderWrapper;
import com.nd.cloud.base.http.RequestWrapper;
import com.nd.cloud.base.http.ResponseWrapper;
import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.org.business.UploadBiz;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.upload.ProgressRequestBody;
import com.nd.erp.todo.upload.ProgressRequestListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CloudBizJSONRequest {
    private static final String KTY_HTTP = "TaskTodo";
    /**
     * Held weakly, so the client may be collected between calls; getJsonClient then builds and
     * configures a new one.
     */
    private static WeakReference<JsonHttpClient> sJsonHttpClient = new WeakReference<>(null);

    public static <T> T sendForEntity(String url, HttpParams params, Class<T> clz) throws Exception {
        return getJsonClient().get(url, convertParams(params), clz);
    }

    public static <T> T sendForEntity(String url, HttpParams params, Object json1, Class<T> clz) throws Exception {
        return getJsonClient().post(url, convertParams(params), json1, clz);
    }

    public static <T> List<T> sendForEntityList(String url, HttpParams params, Class<T> clz) throws Exception {
        return getJsonClient().getList(url, convertParams(params), clz);
    }

    public static String send(String func, HttpParams params) throws IOException {
        return getJsonClient().get(func, convertParams(params), String.class);
    }

    /**
     * Always returns a new, non-null map that copies the entries of params, so changes to the
     * returned map do not touch the caller's HttpParams. Null params or a null inner map give an
     * empty map.
     */
    private static Map<String, String> convertParams(HttpParams params) {
        Map<String, String> ret = new HashMap<>();

        if (params != null) {
            Map<String, String> paramsMap = params.toNameValuePairs();
            if (paramsMap != null) {
                ret.putAll(paramsMap);
            }
        }

        return ret;
    }


    /**
     * Synchronized so that concurrent callers share one client instead of each creating and
     * configuring its own while the weak reference is empty.
     */
    private synchronized static JsonHttpClient getJsonClient() {
        JsonHttpClient httpClient = sJsonHttpClient.get();
        if (httpClient == null) {
            httpClient = JsonHttpClient.getInstance(KTY_HTTP);
            httpClient.setDefaultToast(false);

            httpClient.registerInterceptor(new HttpInterceptor() {
                @Override
                public void beforeRequest(RequestBuilderWrapper requestBuilderWrapper) {
                    Map<String, String> headers = null;
                    if (TodoContext.isCloudServerUrl()) {
                        headers = CloudPersonInfoBz.getBrameTraHeader();
                    } else {
                        headers = CloudPersonInfoBz.getNdOfficeHeader();
                    }

                    String langauge = ClientResourceUtils.getAppMafAcceptLanguage();
                    requestBuilderWrapper.addHeader("Accept-Language", langauge);

                    // The identity headers are written after Accept-Language. A null header set
                    // leaves only the language header.
                    if (headers != null) {
                        for (String i : headers.keySet()) {
                            requestBuilderWrapper.header(i, headers.get(i));
                        }
                    }
                }

                @Override
                public void afterResponse(ResponseWrapper responseWrapper) {

                }

                @Override
                public void onFailure(RequestWrapper requestWrapper, IOException e) {
                    e.printStackTrace();
                    ThrowableLogUtils.exception(Constant.TAG, e);
                }
            });
            sJsonHttpClient = new WeakReference<>(httpClient);
        }
        return httpClient;
    }

    public static TodoUploadResult upload(String url, HttpParams params, File file, ProgressRequestListener listener) throws IOException {
        Call call = makeUploadCall(url, params, file, listener);
        // Blocks the calling thread until the server answers or one of the timeouts set in
        // makeUploadCall fires.
        Response response = call.execute();
        try {
            // A non-2xx response returns null rather than throwing. The body is read before the
            // finally block closes the response, and the response is closed on every path.
            if (response.isSuccessful()) {
                return (TodoUploadResult) JsonUtil.deserialize(TodoUploadResult.class, response.body().string());
            }
            return null;
        } finally {
            response.close();
        }
    }

    private static Call makeUploadCall(String url, HttpParams params, File file, ProgressRequestListener listener) {
        // Params are folded into the URL by joinParams because the body carries only the file.
        url = JsonHttpClient.joinParams(url, convertParams(params));

        RequestBody body = RequestBody.create(MediaType.parse("binary/octet-stream"), file);
        // Wrapping hands the listener to ProgressRequestBody, which is how progress reaches it
        // while the file is written.
        RequestBody reqBody = new ProgressRequestBody(body, listener);

        Request request = new Request.Builder()
                .url(url)
                .post(reqBody)
                .build();

        // Each upload gets a fresh OkHttpClient with a 5 s connect, 30 s read and 60 s write
        // timeout. This client does not go through the shared JsonHttpClient, so its header
        // interceptor does not apply here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        return builder.build().newCall(request);
    }

    /**
     * Uploads through UploadBiz using the component context, the current environment, the person
     * id, and the file's absolute path and name. Progress and results go to listener.
     */
    public static void csUpload(File file, IDataProcessListener listener) throws IOException, DaoException {
        UploadBiz.upload(TodoContext.getComponent().getContext(), AppFactory.instance().getConfigManager().getEnvironment(),
                CloudPersonInfoBz.getPersonId(), file.getAbsolutePath(), file.getName(), listener);
    }

    /**
     * Holds the parsed upload response body; each property maps the JSON key of the same name
     * through JSONField.
     */
    public static class TodoUploadResult {
        private String result;
        private String errinfo;
        private String filepath;

        @JSONField(name = "result")
        public String getResult() {
            return result;
        }

        @JSONField(name = "result")
        public void setResult(String result) {
            this.result = result;
        }

        @JSONField(name = "errinfo")
        public String getErrinfo() {
            return errinfo;
        }

        @JSONField(name = "errinfo")
        public void setErrinfo(String errinfo) {
            this.errinfo = errinfo;
        }

        @JSONField(name = "filepath")
        public String getFilepath() {
            return filepath;
        }

        @JSONField(name = "filepath")
        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }
    }
}
