package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * 班级网关API
 */
@Deprecated
public interface IClassGateWayService {

	/**
	 * Returns the class's students as a String, not typed entities; failures surface as
	 * DaoException.
	 */
	String getClassStudentMembers(String schoolId, String classId)
			throws DaoException;

	/**
	 * Teacher counterpart of getClassStudentMembers, with the same String result.
	 */
	String getClassTeacherMembers(String schoolId, String classId)
			throws DaoException;

	/***
	 * 获取权限信息
	 *
	 * @param userId   userId
	 * @param schoolId schoolId
	 * @param roleType type
	 */
	String getRoles(String userId, String schoolId, String roleType)
			throws DaoException;

}
