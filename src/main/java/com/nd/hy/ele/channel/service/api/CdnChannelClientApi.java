package com.nd.hy.ele.channel.service.api;

import com.nd.hy.ele.channel.module.ChannelItemVo;
import com.nd.hy.ele.channel.module.ChannelSectionVoV2;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The channel's static data on the content service's CDN: HOST/SERVICE/API, where API is the
 * versioned path that the URL helper builds (with its query).
 */
public interface CdnChannelClientApi {

    @GET("/{service}/{api}")
    Observable<List<ChannelItemVo>> getChannelsFromCdN(@Path("service") String service,
                                                       @Path(value = "api", encode = false) String api);

    @GET("/{service}/{api}")
    Observable<List<ChannelSectionVoV2>> getChannelSectionsV2FromCdn(@Path("service") String service,
                                                                     @Path(value = "api", encode = false) String api);
}
