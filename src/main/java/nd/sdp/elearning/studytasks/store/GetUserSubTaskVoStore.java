/*
 * Loads the sub-tasks of one task item from the gateway API, treating a null list as an error.
 */
package nd.sdp.elearning.studytasks.store;

import java.util.List;

import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.request.exception.EmptyDataException;
import nd.sdp.elearning.studytasks.store.base.BaseClientStore;

import rx.Observable;
import rx.functions.Action1;

public class GetUserSubTaskVoStore extends BaseClientStore {

    public static GetUserSubTaskVoStore get() {
        return new GetUserSubTaskVoStore();
    }

    /**
     * includeChildren is passed straight to the API. A null list becomes EmptyDataException via
     * onError, while an empty list is emitted normally.
     */
    public Observable<List<UserSubTaskVo>> getUserSubTaskVo(String itemId, boolean includeChildren) {

        return getGatewayClientApi().getUserSubTaskVo(itemId, includeChildren).doOnNext(new Action1<List<UserSubTaskVo>>() {
            @Override
            public void call(List<UserSubTaskVo> userSubTaskVos) {
                if (userSubTaskVos == null) {
                    throw new EmptyDataException();
                }
            }
        });
    }
}
