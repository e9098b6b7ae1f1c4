/*
 * Singleton client for the tool API under the work address plus api/brametra/. Each public method
 * builds a new IToolService, applies the empty cache transformer, then maps the HttpToolResult
 * envelope through HttpToolResultFunc. Subscribers therefore receive only the Data payload. They
 * get an ApiException 40003 when Code is 0, and null when the envelope itself is null.
 */
package com.erp.android.service;

import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;

import okhttp3.RequestBody;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import retrofit2.Retrofit;

import rx.Observable;

public class ToolMethod extends ErpComBaseHttp {

    private ToolMethod() {
    }

    private static class SingletonHolder {
        private static final ToolMethod INSTANCE = new ToolMethod();
    }

    public static ToolMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A new Retrofit instance is built for each request, so header changes from getHead take
     * effect on the next call.
     */
    private IToolService getService() {
        Retrofit retrofit = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getwork() + "api/brametra/")
                .addHeader(this.getHead())
                .addDotNetDeserializer(false)
                .addLog(true)
                .addCache(false)//禁止默认缓存
                .build()
                .retrofit();

        IToolService service = retrofit.create(IToolService.class);
        return service;
    }

    /**
     * 获取工具
     *
     * @param path
     * @param name
     * @return
     */
    public Observable getCommonTool(String path, String name) {
        // The raw Transformer and the raw return type leave the emitted item type unchecked at
        // compile time.
        Observable.Transformer transformer = CacheTransformer.emptyTransformer();
        return getService()
                .getCommonTool(path, name)
                .compose(transformer)
                .map(new HttpToolResultFunc<>());
    }

    /**
     * 保存工具配置
     *
     * @param body
     * @return
     */
    public Observable saveConfig(RequestBody body) {
        // The request body is passed on as given; the caller sets its content and media type.
        Observable.Transformer transformer = CacheTransformer.emptyTransformer();
        return getService()
                .saveConfig(body)
                .compose(transformer)
                .map(new HttpToolResultFunc<>());
    }

    /**
     * 获取工具配置
     *
     * @param path
     * @return
     */
    public Observable getConfig(String path) {
        Observable.Transformer transformer = CacheTransformer.emptyTransformer();
        return getService()
                .getConfig(path)
                .compose(transformer)
                .map(new HttpToolResultFunc<>());
    }

    /**
     * 获取应用列表
     *
     * @param userId    用户ID
     * @param userToken  work token
     * @return
     */
    public Observable getAppList(String userId, String userToken) {
        // userToken is forwarded as is, alongside userId; neither is checked.
        Observable.Transformer transformer = CacheTransformer.emptyTransformer();
        return getService()
                .getAppList(userId, userToken)
                .compose(transformer)
                .map(new HttpToolResultFunc<>());
    }

}
