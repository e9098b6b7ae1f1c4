package com.nd.erp.receiver.service;

import com.nd.erp.receiver.model.CallResult;
import com.nd.erp.receiver.model.Model;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The receiver service: the departments and people of the organisation, and the user's own groups.
 */
public interface IReceiverService {

    @GET("Receiver/GetSelectMultPeoFromDepCodeOrCotCode")
    Observable<List<Model>> getSelectMultPeoFromDepCodeOrCotCode(@Query("cotCodeType") String cotCodeType,
                                                                 @Query("ucCode") String ucCode, @Query("depCode") String depCode);

    @GET("Receiver/GetSelectPersonCotAll")
    Observable<List<Model>> getSelectPersonCotAll(@Query("userId") String userId, @Query("cotCodeType") String cotCodeType,
                                                  @Query("queryKey") String queryKey, @Query("isQuit") boolean isQuit);

    @GET("Receiver/GetSelectPersonDefinedTeam")
    Observable<List<Model>> getSelectPersonDefinedTeam(@Query("uid") String uid, @Query("topCode") String topCode,
                                                       @Query("search") String search, @Query("gtX") boolean gtX);

    @GET("Receiver/DelPersonDefinedTeam")
    Observable<CallResult> delPersonDefinedTeam(@Query("nodeCode") String nodeCode);

    @POST("Receiver/SavePersonDefinedTeam")
    Observable<CallResult> savePersonDefinedTeam(@Body RequestBody body);
}
