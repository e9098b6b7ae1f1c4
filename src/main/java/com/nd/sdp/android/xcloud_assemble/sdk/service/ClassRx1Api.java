package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items2;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.ClassAuditLogV5;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 班级
 */
public interface ClassRx1Api {

	/**
	 * 进班申请列表
	 *
	 * @param schoolId [必须]学校id
	 * @param classId  [必须]班级id
	 */
	@GET("/v5/schools/{school_id}/classes/{class_id}/join_applies/actions/page_query")
	Observable<Items2<ClassAuditLogV5>> getClassJoinApplies(@Path("school_id") String schoolId
			, @Path("class_id") String classId
	);

	/**
	 * 退班申请列表
	 *
	 * @param schoolId [必须]学校id
	 * @param classId  [必须]班级id
	 */
	@GET("/v5/schools/{school_id}/classes/{class_id}/exit_applies/actions/page_query")
	Observable<Items2<ClassAuditLogV5>> getClassExitApplies(@Path("school_id") String schoolId
			, @Path("class_id") String classId
	);
}
