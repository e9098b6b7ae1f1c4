/*
 * Mock ClientApi built on the asset-reading base; getRecommendsBanner returns null, not an
 * Observable.
 */
package nd.sdp.elearning.studytasks.request.mock;

import android.content.Context;

import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.request.ClientApi;

import rx.Observable;

/**
 * 模拟接口
 */
public class MockClientApi extends BaseMockData implements ClientApi {

    public MockClientApi(Context context) {
        super(context);
    }

    @Override
    public Observable<RecommendsBannerVo> getRecommendsBanner() {
        return null;
    }
}
