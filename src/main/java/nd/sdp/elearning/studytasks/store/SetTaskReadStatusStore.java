/*
 * Marks tasks as read for the given user id by passing the gateway API's Void stream through
 * unchanged.
 */
package nd.sdp.elearning.studytasks.store;

import nd.sdp.elearning.studytasks.store.base.BaseClientStore;

import rx.Observable;

public class SetTaskReadStatusStore extends BaseClientStore {

    public static SetTaskReadStatusStore get() {
        return new SetTaskReadStatusStore();
    }

    public Observable<Void> setReadStatus(String userId){
        return getGatewayClientApi().setReadStatus(userId);
    }
}
