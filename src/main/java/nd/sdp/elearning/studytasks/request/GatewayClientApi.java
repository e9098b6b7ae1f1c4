package nd.sdp.elearning.studytasks.request;

import java.util.List;

import nd.sdp.elearning.studytasks.module.BaseListEntity;
import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.module.UserTaskVo;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The task gateway (setting elemytask_host): the signed-in user's tasks of a status (0 underway, 1 completed) from an
 * offset, a task, its sub-tasks, the older learning-task list, and marking a task read.
 */
public interface GatewayClientApi {
    @GET("/v1/user/tasks/search")
    Observable<PagerResultUserTaskVo> getPagerResultUserTaskVo(@Query("status") int status, @Query("offset") int offset,
                                                              @Query("limit") int limit);

    @GET("/v1/user/tasks/{task_id}")
    Observable<UserTaskVo> getUserTaskVo(@Path("task_id") String taskId);

    @GET("/v1/user/tasks/{task_id}/sub_tasks")
    Observable<List<UserSubTaskVo>> getUserSubTaskVo(@Path("task_id") String taskId,
                                                     @Query("include_children") boolean includeChildren);

    @GET("/v1/user/learning_tasks")
    Observable<BaseListEntity<UserLearningTaskVo>> getUserTasks(@Query("order_factor") String orderFactor,
                                                                 @Query("page") int page, @Query("size") int pageSize,
                                                                 @Query("state") int state);

    @PUT("/v1/user/tasks/{task_id}/actions/read")
    Observable<Void> setReadStatus(@Path("task_id") String taskId);
}
