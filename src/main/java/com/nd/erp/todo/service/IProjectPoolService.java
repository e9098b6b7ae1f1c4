/*
 * Retrofit GET declarations for one user's approval list and approval count, with user_id filled
 * into the path.
 */
package com.nd.erp.todo.service;

import com.nd.erp.todo.affairbinder.ApproveModel;
import com.nd.erp.todo.affairbinder.CountInfoModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface IProjectPoolService {

    /**
     * is_mobile=true is fixed in the path string.
     */
    @GET("/v1.0/users/{user_id}/affairs/verify_list?is_mobile=true")
    Observable<List<ApproveModel>> verifyList(@Path("user_id") String user_id);

    @GET("/v1.0/users/{user_id}/affairs/count?scope=1")
    Observable<CountInfoModel> getApproveCount(@Path("user_id") String user_id);

}
