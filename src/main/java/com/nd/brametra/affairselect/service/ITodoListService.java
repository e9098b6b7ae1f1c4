/*
 * Retrofit definition of the transaction-list GET request, whose JSON body is parsed straight into
 * a list without the envelope.
 */
package com.nd.brametra.affairselect.service;

import com.nd.brametra.common.sdk.affair.entity.AffairTrans;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ITodoListService {

    @GET("ServiceHost/Transaction/json/TransactionList")
    Observable<List<AffairTrans>> getTransactionList(@Query("sPersonCode") String personCode, @Query("isWhiteList") boolean isWhiteList);

}
