/*
 * Process-wide singleton that builds a Retrofit client on each call and sends the transaction-list
 * request to the mobile host read from CloudConfigManager.
 */
package com.nd.brametra.affairselect.service;

import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.common.sdk.property.CloudConfigManager;

import java.util.List;

import retrofit.http.HttpClient;

import rx.Observable;

public class TodoMethod extends BaseHttp{
    private ITodoListService getService(String baseUrl) {
        // A new client is created on every call, carrying the headers from getHead.
        return HttpClient.retrofitWithInterceptor(baseUrl, this.getHead(), null, null, true).create(ITodoListService.class);
    }

    /**
     * Singleton
     */
    public static TodoMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /**
     * The holder idiom creates the instance lazily on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final TodoMethod INSTANCE = new TodoMethod();
    }


    public Observable<List<AffairTrans>> getTransactionList(String personCode, boolean isShowWhiteList) {
        return this.getService(CloudConfigManager.getInstance().getMobileIoa()).getTransactionList(personCode, isShowWhiteList);
    }

}
