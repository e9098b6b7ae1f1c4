package com.brametra.person.dao;

import com.brametra.person.bean.EnWorkIdAndIdsGet;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The mobile IOA call that gives the UC ids of work codes (the codes are the request body).
 */
public interface IUserCodeService {

    @POST("ServiceHost/Person/json/WorkIdAndUid")
    Observable<EnWorkIdAndIdsGet> getUserCode(@Body RequestBody userCodes);
}
