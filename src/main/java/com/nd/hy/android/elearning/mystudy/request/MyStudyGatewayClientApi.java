package com.nd.hy.android.elearning.mystudy.request;

import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/** The my-study gateway (the component's setting emylearn_host). */
public interface MyStudyGatewayClientApi {
    /** A project's setting switches. */
    @GET("/v1/projects/{project_id}/settings")
    Observable<List<SettingSwitch>> getProjectSetting(@Path("project_id") String projectId);
}
