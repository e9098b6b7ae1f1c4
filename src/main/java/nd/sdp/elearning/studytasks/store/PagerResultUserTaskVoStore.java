/*
 * Loads one page of the user's tasks from the gateway API, filtered by a compulsory flag.
 */
package nd.sdp.elearning.studytasks.store;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.request.exception.EmptyDataException;
import nd.sdp.elearning.studytasks.store.base.BaseClientStore;

import rx.Observable;
import rx.functions.Action1;

public class PagerResultUserTaskVoStore extends BaseClientStore {

    public static PagerResultUserTaskVoStore get() {
        return new PagerResultUserTaskVoStore();
    }

    /**
     * page, pageSize and isCompulsory go to the API unchanged. A null result or null items list
     * makes doOnNext throw EmptyDataException, so subscribers see onError instead of a value.
     */
    public Observable<PagerResultUserTaskVo> getPagerResultUserTaskVo(int page, int pageSize, int isCompulsory) {
        return getGatewayClientApi().getPagerResultUserTaskVo(page, pageSize, isCompulsory).
                doOnNext(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo pagerResultUserTaskVo) {
                        if (pagerResultUserTaskVo == null || pagerResultUserTaskVo.getItems() == null) {
                            throw new EmptyDataException();
                        }
                    }
                });
    }
}
