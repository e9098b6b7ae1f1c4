package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items2;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.ClassAuditLog;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.ClassAuditLogV5;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.ClassStudentV5;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.ClassTeacher;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.ClassTeacherV5VO;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.ClassUser;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.ClassV5;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.ClassV5VO;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.JoinClassResult;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.LeaveClassResult;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.SubjectVo;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.UserShortNameVO;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request.ClassGuardianJoinWithChildrenVO;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request.ClassStudentJoinVO;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request.ClassTeacherJoinVO;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.request.CreateClassV5VO;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 班级
 */
public interface ClassApi {

	/**
	 * 班级详情信息
	 *
	 * @param classId [必须]ID
	 */
	@GET("/v5/schools/0/classes/{class_id}")
	Observable<ClassV5VO> getClassInfo(@Path("class_id") Long classId);

	/**
	 * 班级详情信息(新)
	 *
	 * @param schoolId school
	 * @param classId  class
	 */
	@GET("/v5/schools/{school_id}/classes/{class_id}")
	Observable<ClassV5> getClassInfo(@Path("school_id") long schoolId, @Path("class_id") long classId);

	/**
	 * 申请进班申请数量
	 *
	 * @param schoolId [必须]学校id
	 * @param classId  [必须]班级id
	 */
	@POST("/v5/schools/{school_id}/classes/{class_id}/join_applies/actions/count")
	Observable<Items2<Void>> getJoinApplyCount(@Path("school_id") Long schoolId, @Path("class_id") Long classId);

	/**
	 * 创建班级
	 *
	 * @param schoolId [必须]学校id
	 * @param body     [必须]创建班级信息
	 */
	@POST("/v5/schools/{school_id}/classes")
	Observable<ClassV5VO> createClass(@Path("school_id") String schoolId, @Body CreateClassV5VO body);


	/**
	 * 进班申请列表
	 *
	 * @param schoolId [必须]学校id
	 * @param classId  [必须]班级id
	 */
	@GET("/v5/schools/{school_id}/classes/{class_id}/join_applies/actions/page_query")
	Observable<ClassAuditLog> getClassJoinApplies(@Path("school_id") String schoolId
			, @Path("class_id") String classId
	);

	/**
	 * 退班申请列表
	 *
	 * @param schoolId [必须]学校id
	 * @param classId  [必须]班级id
	 */
	@GET("/v5/schools/{school_id}/classes/{class_id}/exit_applies/actions/page_query")
	Observable<ClassAuditLog> getClassExitApplies(@Path("school_id") String schoolId
			, @Path("class_id") String classId
	);

	/**
	 * 获取班级内教师
	 *
	 * @param schoolId [必须]学校id
	 * @param classId  [必须]班级id
	 */
	@GET("/v5/schools/{school_id}/classes/{class_id}/teachers")
	Observable<List<ClassTeacherV5VO>> getClassTeachers(@Path("school_id") Long schoolId
			, @Path("class_id") Long classId
	);

	/**
	 * 学生加入班级
	 *
	 * @param schoolId [必须]学校id
	 * @param classId  [必须]班级id
	 * @param body     [必须]请求对象
	 */
	@POST("/v5/schools/{school_id}/classes/{class_id}/students/actions/join")
	Observable<JoinClassResult> joinClassStudent(@Path("school_id") Long schoolId
			, @Path("class_id") Long classId
			, @Body ClassStudentJoinVO body
	);

	/**
	 * 教师加入班级
	 *
	 * @param schoolId [必须]学校id
	 * @param classId  [必须]班级id
	 * @param body     [必须]请求对象
	 */
	@POST("/v5/schools/{school_id}/classes/{class_id}/teachers/actions/join")
	Observable<JoinClassResult> joinClassTeacher(@Path("school_id") Long schoolId
			, @Path("class_id") Long classId
			, @Body ClassTeacherJoinVO body
	);

	/**
	 * 获取默认学科
	 */
	@GET("/v1/subjects/actions/get_default_subjects")
	Observable<List<SubjectVo>> getDefaultSubjects();

	/**
	 * 获取用户名字
	 *
	 * @param userId 用户id
	 */
	@GET("/v1/users/{user_id}/actions/get_short_name")
	Observable<UserShortNameVO> getUserShortName(@Path("user_id") Long userId);

	/**
	 * 根据班级码获取班级id
	 *
	 * @param classCode 班级码
	 */
	@GET("/v3/classes/actions/query_by_code")
	Observable<Long> getClassIdByClassCode(@Query("class_code") String classCode);

	/**
	 * 家长带孩子加入班级
	 */
	@POST("/v5/schools/{school_id}/classes/{class_id}/guardians/actions/join_with_children")
	Observable<JoinClassResult> joinClassGuardianWithChildren(@Path("school_id") Long schoolId
			, @Path("class_id") Long classId
			, @Body ClassGuardianJoinWithChildrenVO body
	);

	/**
	 * 解散班级
	 *
	 * @param schoolId 学校id
	 * @param classId  班级id
	 */
	@DELETE("/v5/schools/{school_id}/classes/{class_id}/actions/dissolve")
	Observable<Void> deleteClass(@Path("school_id") long schoolId, @Path("class_id") long classId);

	/**
	 * 查询教师的班级
	 */
	@GET("/v5.1/teachers/{teacher_id}/classes")
	Observable<Items2<ClassTeacher>> queryTeacherClass(@Path("teacher_id") Long teacherId,
													   @Query("school_id") Long schoolId,
													   @Query("$offset") int offset,
													   @Query("$limit") int limit,
													   @Query("class_type") String classType,
													   @Query("name") String name
	);

	/**
	 * 查询学生的班级
	 */
	@GET("/v5/students/{student_id}/classes")
	Observable<Items2<ClassUser>> queryStudentClass(@Path("student_id") Long studentId,
													@Query("school_id") Long schoolId,
													@Query("$offset") int offset,
													@Query("$limit") int limit,
													@Query("class_type") String classType,
													@Query("name") String name
	);

	/**
	 * 查询家长的班级
	 */
	@GET("/v5/guardians/{guardian_id}/classes")
	Observable<Items2<ClassUser>> queryGuardianClass(@Path("guardian_id") Long guardianId,
													 @Query("school_id") Long schoolId,
													 @Query("$offset") int offset,
													 @Query("$limit") int limit,
													 @Query("class_type") String classType,
													 @Query("name") String name
	);

	/**
	 * 查询班级用户的申请列表
	 *
	 * @param schoolId school
	 * @param classId  class
	 */
	@GET("/v5/schools/{school_id}/classes/{class_id}/join_applies/actions/page_query")
	Observable<Items2<ClassAuditLogV5>> queryClassApply(@Path("school_id") Long schoolId
			, @Path("class_id") Long classId
			, @Query("$offset") int offset
			, @Query("$limit") int limit);


	/**
	 * 家长退出班级
	 *
	 * @param schoolId school
	 * @param classId  class
	 */
	@POST("/v5/schools/{school_id}/classes/{class_id}/guardians/actions/exist")
	Observable<LeaveClassResult> existClass4Guardian(@Path("school_id") long schoolId, @Path("class_id") long classId);

	/**
	 * 学生退出班级
	 *
	 * @param schoolId school
	 * @param classId  class
	 */
	@POST("/v5/schools/{school_id}/classes/{class_id}/students/actions/exist")
	Observable<LeaveClassResult> existClass4Student(@Path("school_id") long schoolId, @Path("class_id") long classId);

	/**
	 * 老师退出班级
	 *
	 * @param schoolId school
	 * @param classId  class
	 */
	@POST("/v5/schools/{school_id}/classes/{class_id}/teachers/actions/exist")
	Observable<LeaveClassResult> existClass4Teacher(@Path("school_id") long schoolId, @Path("class_id") long classId);

	/**
	 * 分页查询班级内学生id
	 *
	 * @param schoolId 学校id
	 * @param classId  班级id
	 */
	@POST("/v5/schools/{school_id}/classes/{class_id}/students/actions/page_query_ids")
	Observable<Items<Long>> queryClassStudentId(@Path("school_id") Long schoolId
			, @Path("class_id") Long classId
			, @Query("$offset") int offset
			, @Query("$limit") int limit);

	/**
	 * 获取班级内学生信息列表
	 *
	 * @param schoolId schoolId
	 * @param classId  classId
	 */
	@GET("/v5/schools/{school_id}/classes/{class_id}/students")
	Observable<List<ClassStudentV5>> getClassStudentAll(@Path("school_id") long schoolId
			, @Path("class_id") long classId);
}
