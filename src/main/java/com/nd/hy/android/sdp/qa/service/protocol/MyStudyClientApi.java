package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.view.data.CourseList;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The my-study service (its host is the component's "mystudy_host"): the courses that the user studies, a page
 * at a time.
 */
public interface MyStudyClientApi {

    @GET("/v1/users/mine/courses")
    Observable<CourseList> getMyCourses(@Query("page") int page, @Query("size") int size);
}
