/*
 * Singleton client for ERP ServiceHost calls. Each method builds a fresh IErpService on the mobile
 * IOA address, with .NET deserialization on and logging off. It returns a raw Observable for the
 * task count, the affair count or the whitelist check.
 */
package com.erp.android.service;

import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import retrofit2.Retrofit;

import rx.Observable;

public class ErpMethod extends ErpComBaseHttp {

    private ErpMethod() {
    }

    private static class SingletonHolder {
        private static final ErpMethod INSTANCE = new ErpMethod();
    }

    public static ErpMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }
    private IErpService getService() {
        Retrofit retrofit = new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getMobileIoa()+ "ServiceHost/")
                .addHeader(this.getHead())
                .addDotNetDeserializer(true)
                .addLog(false)
                .addCache(false)//禁止默认缓存
                .build()
                .retrofit();

        IErpService service = retrofit.create(IErpService.class);
        return service;
    }

    /**
     * 获取待办数量
     * @param userId
     * @return
     */
    public Observable getTaskNum(String userId) {
        // Only this call adds the empty cache transformer and the identity mapper, so its items
        // reach subscribers unchanged.
        return getService()
                .getTaskNum(userId)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }


    /**
     * 获取事务 数量统计
     * @param userId
     * @return
     */
    public Observable getAffaitNum(String userId) {
        // Sends the fixed second and third arguments 0 and -1 along with the user id, with no
        // transformer or mapping.
        return getService()
                .getAffairNum(userId,0, -1);
    }

    public Observable isWhiteList(String userId) {
        return getService()
                .isWhiteList(userId);
    }

}
