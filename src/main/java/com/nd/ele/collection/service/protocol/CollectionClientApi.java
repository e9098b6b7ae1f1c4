package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.data.CollectionBody;
import com.nd.ele.collection.data.CollectionList;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/** The collection service's REST calls: the signed-in user's collections page by page, adding and deleting one. */
public interface CollectionClientApi {
    @GET("/v1/favorites/mine")
    Observable<CollectionList> getMyCollectionList(@Query("rids") List<String> rids, @Query("page") int page,
                                                   @Query("size") int size, @Query("count_only") boolean countOnly);

    @POST("/v1/favorites")
    Observable<String> addCollection(@Body CollectionBody body);

    @POST("/v1/favorites/actions/delete")
    Observable<String> deleteCollection(@Body CollectionBody.SourceRequest body);
}
