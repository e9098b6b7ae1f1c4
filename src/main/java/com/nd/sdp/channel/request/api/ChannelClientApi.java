/*
 * Retrofit description of the CDN request that loads a channel's plate list. Both path parts are
 * marked encoded, so their values, slashes included, are put into the URL without escaping.
 */
package com.nd.sdp.channel.request.api;

import com.nd.hy.ele.channel.module.ChannelSectionVoV2;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ChannelClientApi {
    @GET("{csServiceName}/{afterPath}")
    Observable<List<ChannelSectionVoV2>> getChannelPlatesFromCdn(@Path(value = "csServiceName", encoded = true) String csServiceName,
                                                                 @Path(value = "afterPath", encoded = true) String afterPath);
}
