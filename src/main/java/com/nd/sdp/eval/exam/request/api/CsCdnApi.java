/*
 * Fetches an exam detail V5 from a complete URL given per call; the constants hold placeholder
 * tokens and their joined pattern.
 */
package com.nd.sdp.eval.exam.request.api;

import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CsCdnApi {

    String CS_CDN_PATH_PART = "{cs_cdn_path}";
    String PATH_PART = "{path}";
    String CS_URL_PATTERN = "{cs_cdn_path}{path}";

    @GET()
    Observable<OnlineExamDetailV5> getOnlineExamDetailV5(@Url String url);

}
