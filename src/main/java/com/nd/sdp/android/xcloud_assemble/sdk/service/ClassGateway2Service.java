package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.GradeVO;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * 班级 第二版网关
 */
public interface ClassGateway2Service {

	/**
	 * 获取年级
	 *
	 * @param schoolId 学校id
	 */
	@Deprecated
	@GET("/edu-admin-api/v1/schools/{school_id}/grades")
	Observable<List<GradeVO>> getGrades(@Path("school_id") String schoolId);
}
