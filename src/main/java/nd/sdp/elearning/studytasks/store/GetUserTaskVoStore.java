/*
 * Returns the gateway API's UserTaskVo stream for one item id unchanged, without the null check
 * the other stores add.
 */
package nd.sdp.elearning.studytasks.store;

import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.store.base.BaseClientStore;

import rx.Observable;

public class GetUserTaskVoStore extends BaseClientStore {

    public static GetUserTaskVoStore get() {
        return new GetUserTaskVoStore();
    }

    public Observable<UserTaskVo> getUserTaskVo(String itemId) {
        return getGatewayClientApi().getUserTaskVo(itemId);
    }
}
