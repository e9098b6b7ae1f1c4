package nd.sdp.elearning.studytasks.request;

import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import retrofit.http.GET;
import rx.Observable;

/** The compulsory-study service (setting eforcelearn2_host): the banner of recommendations. */
public interface ClientApi {
    @GET("/v1/recommends/banner")
    Observable<RecommendsBannerVo> getRecommendsBanner();
}
