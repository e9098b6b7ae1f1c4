package com.nd.erp.todo.service;

import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.erp.todo.affairbinder.AffairOrderList;
import com.nd.erp.todo.entity.AffairListData;
import com.nd.erp.todo.entity.AffairOrder;
import com.nd.erp.todo.entity.AffairResult;
import com.nd.erp.todo.entity.EnMsg;
import com.nd.erp.todo.entity.EnTodoAndTask;
import com.nd.erp.todo.entity.EnTrans;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.entity.PercentRequest;
import com.nd.erp.todo.entity.ProjectAffairsListData;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ITodoListService {
    /**
     * Query names are case-sensitive in the URL: this call sends userID, but getAffairOrderList
     * sends userId.
     */
    @GET("ServiceHost/ToDoList/json/taskinfos")
    Observable<List<AffairOrder>> getAffairOrder(@Query("userID") String userID,
                                         @Query("pageSize") int pageSize,
                                         @Query("pageIndex") int pageIndex,
                                         @Query("state") int state,
                                         @Query("withAttachs") int withAttachs
    );

    /**
     * Returns a single AffairOrderList wrapper, while getAffairOrder returns a bare list.
     */
    @GET("ServiceHost/ToDoList/json/affairs")
    Observable<AffairOrderList> getAffairOrderList(@Query("userId") String userId,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("pageIndex") int pageIndex,
                                                   @Query("filterType") int filterType,
                                                   @Query("scope") int scope
    );

    /**
     * This is the base form of four overloads, and each later overload adds a paging cursor. Java
     * picks among them by argument count and types.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_TaskV2")
    Observable<EnTodoAndTask> getERPToDoList_TaskV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String todemdate);

    //新
    @GET("api/brametra/TaskApi/getToDoList_TaskV2.ashx")
    Observable<EnTodoAndTask> getCloudToDoList_TaskV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String todemdate);

    /**
     * Adds maxTodoCode as an int. A call whose fifth argument is an int lands here, while a String
     * fifth argument selects the maxTaskCode overload further down.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_TaskV2")
    Observable<EnTodoAndTask> getERPToDoList_TaskV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String todemdate,
            @Query("maxTodoCode") int maxTodoCode);

    //新
    @GET("api/brametra/TaskApi/getToDoList_TaskV2.ashx")
    Observable<EnTodoAndTask> getCloudToDoList_TaskV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String todemdate,
            @Query("maxTodoCode") int maxTodoCode);

    /**
     * Sends both cursors, maxTodoCode and then maxTaskCode, as ints.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_TaskV2")
    Observable<EnTodoAndTask> getERPToDoList_TaskV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String todemdate,
            @Query("maxTodoCode") int maxTodoCode,
            @Query("maxTaskCode") int maxTaskCode);

    //新
    @GET("api/brametra/TaskApi/getToDoList_TaskV2.ashx")
    Observable<EnTodoAndTask> getCloudToDoList_TaskV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String todemdate,
            @Query("maxTodoCode") int maxTodoCode,
            @Query("maxTaskCode") int maxTaskCode);

    /**
     * Sends only maxTaskCode, as a string, so the query differs from the six-argument form in both
     * its names and its types.
     */
    @GET("ServiceHost/ToDoList/json/getToDoList_TaskV2")
    Observable<EnTodoAndTask> getERPToDoList_TaskV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String todemdate,
            @Query("maxTaskCode") String maxTaskCode);

    //新
    @GET("api/brametra/TaskApi/getToDoList_TaskV2.ashx")
    Observable<EnTodoAndTask> getCloudToDoList_TaskV2(
            @Query("userID") String userID,
            @Query("pageSize") int pageSize,
            @Query("pageIndex") int pageIndex,
            @Query("toDemDate") String todemdate,
            @Query("maxTaskCode") String maxTaskCode);

    /**
     * A POST with query parameters only and no body; state is sent as an int.
     */
    @POST("ServiceHost/ToDo/json/concern")
    Observable<AffairResult> concern(
            @Query("userID") String userID,
            @Query("state") int state,
            @Query("code") String code);

    /**
     * The userID argument goes out under the query name userId.
     */
    @GET("ServiceHost/ToDoList/json/ProjectAffairs")
    Observable<ProjectAffairsListData> getProjectAffairs(
            @Query("userId") String userID,
            @Query("scope") int scope);

    //事务
    @GET("ServiceHost/Transaction/json/AffairTree")
    Observable<AffairListData> getAffairList(
            @Query("sPersonCode") String sPersonCode,
            @Query("type") int type,
            @Query("code") String code
    );

    @GET("ServiceHost/Transaction/json/TransactionList")
    Observable<List<AffairTrans>> getTransactionList(
            @Query("sPersonCode") String sPersonCode,//用户ID
            @Query("isWhiteList") boolean isWhiteList//是否显示私密事务
    );

    //加号弹出的事务分类列表
    @GET("ServiceHost/Transaction/json/TransactionCate")
    Observable<List<EnTrans>> getTransList(
            @Query("sPersonCode") String sPersonCode
    );

    /**
     * With the leading slash, the path starts at the host root whatever path the base URL has. The
     * reply is parsed as a list of EnTransItem.
     */
    @POST("/ServiceHost/PostAffairs/json/Add")
    Observable<List<EnTransItem>> saveAffair(
            @Query("userId") String userId,
            @Body RequestBody requestBody
    );

    /**
     * Same call shape as saveAffair, but posts to AddCustom.
     */
    @POST("/ServiceHost/PostAffairs/json/AddCustom")
    Observable<List<EnTransItem>> saveCustom(
            @Query("userId") String userId,
            @Body RequestBody requestBody
    );

    /**
     * The affair is picked by postAffairId in the query, while the changes travel in the body. The
     * reply is one EnTransItem.
     */
    @POST("/ServiceHost/PostAffairs/json/Update")
    Observable<EnTransItem> updateAffair(
            @Query("postAffairId") String postAffairId,
            @Body RequestBody requestBody
    );

    /**
     * Sends state as an int along with the user and affair ids, and the reply is parsed as an
     * EnMsg.
     */
    @POST("/ServiceHost/PostAffairs/json/Concern")
    Observable<EnMsg> followTrans(
            @Query("userId") String userId,
            @Query("postAffairId") String postAffairId,
            @Query("state") int state
    );

    /**
     * The only GET in the PostAffairs group.
     */
    @GET("/ServiceHost/PostAffairs/json/GetDetail")
    Observable<EnTransItem> getDetail(
            @Query("postAffairId") String postAffairId
    );

    /**
     * The body carries the whole request, and the reply is parsed as a list of PercentRequest.
     */
    @POST("/ServiceHost/Transaction/json/AffairPercent")
    Observable<List<PercentRequest>> updatePercent(
            @Body RequestBody requestBody
    );
}
