/*
 * Lazy singleton that posts a list of person codes to the mobile base address and emits the
 * EnWorkIdAndIdsGet reply as an RxJava Observable. A new Retrofit client is built on every call.
 * Because of that, the base URL and the office header are read again on each request.
 */
package com.brametra.person.dao.impl;

import com.brametra.person.bean.EnWorkIdAndIdsGet;
import com.brametra.person.dao.IUserCodeService;
import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;

import java.util.List;

import retrofit.http.RetrofitHttpClient;
import retrofit.http.util.RequestBodyUtil;

import rx.Observable;

public class UserCodeService {
    /**
     * The holder class loads on the first getInstance call. That gives one shared instance,
     * created lazily and thread-safely without locking.
     */
    private static class SingletonHolder{
        private static final UserCodeService INSTANCE = new UserCodeService();
    }
    public static UserCodeService getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private IUserCodeService getService(){
        return new RetrofitHttpClient.Builder()
                .baseUrl(CloudConfigManager.getInstance().getMobileIoa())
                .addHeader(CloudPersonInfoBz.getNdOfficeHeader())
                .addDotNetDeserializer(false)
                .addLog(true)
                .addCache(false)
                .build()
                .retrofit()
                .create(IUserCodeService.class);
    }
    public Observable<EnWorkIdAndIdsGet> getUserCode(List<String> userCodes){
        // The code list is sent as the request body, and nothing is sent until the returned
        // Observable is subscribed.
        return getService().getUserCode(RequestBodyUtil.getRequestBody(userCodes));
    }
}
