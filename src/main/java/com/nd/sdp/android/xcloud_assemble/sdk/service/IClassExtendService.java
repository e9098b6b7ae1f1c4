package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items;

import io.reactivex.Observable;

/**
 * 班级扩展
 */
public interface IClassExtendService {

	/**
	 * 按班级id查询班级的学生数目
	 *
	 * @param schoolId 学校id
	 * @param classId  班级id
	 */
	Observable<Integer> getClassStudentCount(Long schoolId, Long classId);


	/**
	 * 按班级id查询班级的学生id列表
	 *
	 * @param schoolId 学校id
	 * @param classId  班级id
	 */
	Observable<Items<Long>> getClassStudentIds(Long schoolId, Long classId);

}
