package nd.sdp.elearning.studytasks.request.eoms;

import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/** The operations service (setting eoms_host): takes the signed-in user over into the task system. */
public interface EomsApi {
    @POST("/v1/users/{user_id}/actions/sync")
    Observable<String> syncUser(@Path("user_id") String userId);
}
