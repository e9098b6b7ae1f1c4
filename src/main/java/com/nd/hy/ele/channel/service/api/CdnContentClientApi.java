package com.nd.hy.ele.channel.service.api;

import com.nd.hy.ele.channel.module.ChannelResItem;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/** A part file of a library's resources on the CDN (the path that the library's index names). */
public interface CdnContentClientApi {

    @GET("/{part}")
    Observable<List<ChannelResItem>> getCdnResourceListPart(@Path(value = "part", encode = false) String part);
}
