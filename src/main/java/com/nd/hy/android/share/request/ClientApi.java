package com.nd.hy.android.share.request;

import com.nd.hy.android.share.model.ShareImageResource;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

/**
 * The share service's calls.
 */
public interface ClientApi {
    /** Hands the service the image at the address, to be kept with the share, and answers where it is kept. */
    @POST("/v1/images/actions/syn")
    Observable<ShareImageResource> imgSyn(@Query("url") String url, @Body String body);
}
