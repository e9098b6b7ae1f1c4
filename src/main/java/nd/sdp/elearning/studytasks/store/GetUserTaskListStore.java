/*
 * Loads one page of the current user's learning tasks from the gateway API and rewraps the list
 * into a UserLearningTaskEntity.
 */
package nd.sdp.elearning.studytasks.store;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import nd.sdp.elearning.studytasks.module.BaseListEntity;
import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;
import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.request.exception.EmptyDataException;
import nd.sdp.elearning.studytasks.store.base.BaseClientStore;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetUserTaskListStore extends BaseClientStore {

    public static GetUserTaskListStore get() {
        return new GetUserTaskListStore();
    }

    public Observable<UserLearningTaskEntity> getUserTasks(int page, int pageSize, int state) {

        String userID = UCManagerUtil.getUserId();
        // The filter string embeds the logged-in user's id; for id 42 it reads "User user_id=42".
        String orderFactor = "User user_id=" + userID;

        return getGatewayClientApi()
            .getUserTasks(orderFactor, page, pageSize, state)
            .doOnNext(new Action1<BaseListEntity<UserLearningTaskVo>>() {
                @Override
                public void call(BaseListEntity<UserLearningTaskVo> entity) {
                    // Runs before map, so map can rely on getListData being non-null; a null
                    // entity or list becomes EmptyDataException through onError.
                    if (entity == null || entity.getListData() == null) {
                        throw new EmptyDataException();
                    }
                }
            }).map(new Func1<BaseListEntity<UserLearningTaskVo>, UserLearningTaskEntity>() {
                @Override
                public UserLearningTaskEntity call(BaseListEntity<UserLearningTaskVo> entity) {
                    // Only the list data is copied into the new entity; any other fields of the
                    // page response are not carried over.
                    UserLearningTaskEntity userLearningTaskEntity = new UserLearningTaskEntity();
                    userLearningTaskEntity.setItems(entity.getListData());
                    return userLearningTaskEntity;
                }
            });
    }
}
