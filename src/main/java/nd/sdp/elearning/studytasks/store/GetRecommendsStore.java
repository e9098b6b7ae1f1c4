/*
 * Fetches the recommendation banner through the client API, with a factory that creates a new
 * store each call.
 */
package nd.sdp.elearning.studytasks.store;

import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.request.exception.EmptyDataException;
import nd.sdp.elearning.studytasks.store.base.BaseClientStore;

import rx.Observable;
import rx.functions.Action1;

public class GetRecommendsStore extends BaseClientStore {


    public static GetRecommendsStore get() {
        return new GetRecommendsStore();
    }


    /**
     * A null banner or null item list makes doOnNext throw EmptyDataException, which RxJava
     * delivers as onError; an empty but non-null list passes through.
     */
    public Observable<RecommendsBannerVo> getRecommendsBannerVo(){
        return getClientApi().getRecommendsBanner().doOnNext(new Action1<RecommendsBannerVo>() {
            @Override
            public void call(RecommendsBannerVo recommendsBannerVo) {
                if (recommendsBannerVo == null || recommendsBannerVo.getItems() == null) {
                    throw new EmptyDataException();
                }
            }
        });
    }
}
