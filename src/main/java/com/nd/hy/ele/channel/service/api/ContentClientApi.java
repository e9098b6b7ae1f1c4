package com.nd.hy.ele.channel.service.api;

import com.nd.hy.ele.channel.module.ChannelResItemListVo;
import com.nd.hy.ele.channel.module.TagVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/** The content library service: a library's resources a page at a time, its catalog tree. */
public interface ContentClientApi {

    @GET("/v1/libraries/{library_id}/contents")
    Observable<ChannelResItemListVo> getContentResourcesByGet(@Path("library_id") String libraryId,
                                                              @Query("page_no") String pageNo,
                                                              @Query("page_size") String pageSize,
                                                              @Query("sort_type") String sortType,
                                                              @Query("time_status") String timeStatus,
                                                              @Query("is_free") String free,
                                                              @Query("catalog") String catalog,
                                                              @Query("app_type") String appType,
                                                              @Query("content_types") String[] contentTypes);

    @GET("/v1/catalogs/libraries/{library_id}?all=true")
    Observable<TagVo> getContentCatalogs(@Path("library_id") String libraryId);
}
