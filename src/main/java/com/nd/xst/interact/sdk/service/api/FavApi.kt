/*
 * Declares the favourites endpoints, which split into collection (folder) management under
 * /v1/collections and per-item favouriting under /v1/user_favors. Some calls return the raw
 * response body as a String rather than a mapped model.
 */
package com.nd.xst.interact.sdk.service.api

import com.nd.xst.interact.sdk.model.CollectionUpdateVO
import com.nd.xst.interact.sdk.model.CollectionVO
import com.nd.xst.interact.sdk.model.ResultUserFavContent
import com.nd.xst.interact.sdk.model.ResultUserFavContentItem
import com.nd.xst.interact.sdk.model.UserFavCreateVo
import com.nd.xst.interact.sdk.model.UserFavDeleteVo
import com.nd.xst.interact.sdk.model.UserFavorCountVo
import retrofit.http.Body
import retrofit.http.DELETE
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.PUT
import retrofit.http.Path
import retrofit.http.Query
import rx.Observable

interface FavApi {

    /**
     * 获取收藏夹列表
     */
    @GET("/v1/collections/actions/list")
    fun getCollectionList(): Observable<String>

    /**
     * 新建收藏夹
     */
    @POST("/v1/collections")
    fun createCollection(@Body body: CollectionUpdateVO): Observable<CollectionVO>

    /**
     * 修改收藏夹
     */
    @PUT("/v1/collections/{collection_id}")
    fun modifyCollection(
        @Path("collection_id") collection_id: String,
        @Body body: CollectionUpdateVO
    ): Observable<CollectionVO>

    /**
     * 删除收藏夹
     */
    @DELETE("/v1/collections/{collection_id}")
    fun deleteCollection(
        @Path("collection_id") collection_id: String
    ): Observable<String>

    /**
     * 获取我的某个收藏夹中的收藏列表
     */
    @GET("/v1/user_favors")
    fun getFavList(
        @Query("collection_id") collection_id: String?,
        @Query("\$offset") offset: Int,
        @Query("\$limit") limit: Int = 20,
        @Query("timestamp") ts: String
    ): Observable<ResultUserFavContent>

    /**
     * 用户收藏
     */
    @POST("/v1/user_favors")
    fun onFav(
        @Body body: UserFavCreateVo
    ): Observable<String>

    /**
     * 查看是否收藏
     */
    @GET("/v1/user_favors/actions/exist")
    fun isFav(
        @Query("content_id") contentId: String,
        @Query("content_type") contentType: String
    ): Observable<ResultUserFavContentItem>

    /**
     * 取消收藏
     */
    @POST("/v1/user_favors/actions/cancel")
    fun onCancelFav(@Body body: UserFavDeleteVo): Observable<String>

    /**
     * 获取用户收藏数量
     * @return 返回UserFavorCountVo
     */
    @GET("/v1/user_favors/actions/count")
    fun getUserFavorsCount(): Observable<UserFavorCountVo>
}
