/*
 * Retrofit interface whose methods each map to one HTTP request and return an RxJava 2 Observable:
 * lecturer details in two API versions, an upload token, several school-info searches, a major
 * list, a major search, tags, schools by area and group live status. Relative paths resolve
 * against the Retrofit base URL, while schoolMajorList uses an absolute URL that replaces it.
 * searchSchoolInfos and searchSchoolInfosByOffset hit the same path and differ only in whether
 * offset is sent. Query values marked encoded = true, such as school_section, are sent as given,
 * so the caller must encode them. Null Boolean query values are left out of the URL.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.google.gson.JsonElement;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.LecturerDetailV2VO;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.LecturerDetailVo;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.SchoolInfo;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.SchoolInfoSearchResult;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.classmember.Tag;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.liveactivity.GroupLiveStatus;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud.SchoolMajorQuery;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud.SchoolMajorQueryResp;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud.XCloudCSGetUploadToken;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.xcloud.XCloudCSTokenWrapper;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * XCloud 接口
 */
public interface IXCloudApi {

	/**
	 * 获取老师详情信息
	 *
	 * @param lecturerId [必须]老师id
	 */
	@GET("/v1/lecturers/{lecturer_id}/details")
	Observable<LecturerDetailVo> getLecturerDetail(@Path("lecturer_id") String lecturerId);


	/**
	 * 获取老师详情信息
	 *
	 * @param lecturerId [必须]老师id
	 */
	@GET("/v2/lecturers/{lecturer_id}/details")
	Observable<LecturerDetailV2VO> getLecturerDetail2(@Path("lecturer_id") String lecturerId);

	/**
	 * 获取上传cs token
	 *
	 * @param request 请求对象
	 */
	@POST("/v1/cs_token")
	Observable<XCloudCSTokenWrapper> getCSToken(@Body XCloudCSGetUploadToken request);

	/**
	 * @param areaCode   地区编码
	 * @param schoolName 学校名称
	 */
	@GET("/v1/school_infos/from_es")
	Observable<SchoolInfoSearchResult> searchSchoolInfosFesByOffset(@Query("school_name") String schoolName, @Query("area_code") String areaCode
			, @Query("offset") int offset, @Query("limit") int limit);

	/**
	 * @param areaCode   地区编码
	 * @param schoolName 学校名称
	 */
	@GET("/v1/school_infos/actions/search")
	Observable<SchoolInfoSearchResult> searchSchoolInfosByNormalSchool(@Query("area_code") String areaCode
			, @Query("school_name") String schoolName
			, @Query(encoded = true, value = "school_section") String schoolSection
			, @Query("has_normal_major") Boolean hasNormalMajor
			, @Query("count") Boolean count);

	/**
	 * @param areaCode   地区编码
	 * @param schoolName 学校名称
	 */
	@GET("/v1/school_infos")
	Observable<SchoolInfoSearchResult> searchSchoolInfosByOffset(@Query("school_name") String schoolName, @Query("area_code") String areaCode
			, @Query("offset") int offset, @Query("limit") int limit);

	/**
	 * 按编码搜索学校信息
	 */
	@GET("/v1/school_infos")
	Observable<SchoolInfoSearchResult> searchSchoolInfos(@Query("school_name") String schoolName, @Query("area_code") String areaCode, @Query("limit") int limit);

	/**
	 * 按地区码分页搜索学校信息
	 *
	 * @param schoolName 学校名
	 * @param areaCode   地区码
	 * @param offset     偏移量
	 * @param limit      长度
	 */
	@GET("/v1/school_infos/actions/search_by_area_code")
	Observable<SchoolInfoSearchResult> searchSchoolInfosByAreaCode(@Query("school_name") String schoolName
			, @Query("area_code") String areaCode
			, @Query("offset") int offset
			, @Query("limit") int limit
			, @Query("school_detail_contain") boolean schoolDetailContain
	);

	/**
	 * 获取学校专业信息
	 */
	@GET("https://cdn.example/configs/normal_major_info.json")
	Observable<JsonElement> schoolMajorList();

	/**
	 * 查询师范生
	 *
	 * @param schoolId school_id
	 */
	@POST("/v1/school_infos/{school_id}/majors/actions/search")
	Observable<SchoolMajorQueryResp> schoolMajorSearch(@Path("school_id") String schoolId
			, @Query("offset") int offset
			, @Query("limit") int limit
			, @Body SchoolMajorQuery schoolMajorQuery);

	/***
	 * 获取标签
	 *
	 * @param tagViewId tagViewId
	 * @param tagViewCode tagViewCode
	 */
	@GET("/v1/tag_views/tags")
	Observable<Items<Tag>> getTags(@Query("tag_view_id") String tagViewId, @Query("tag_view_code") String tagViewCode);

	/**
	 * The area code is placed in the URL path, so Retrofit percent-encodes it as a path segment
	 * and rejects a null value when it builds the request. The body is parsed as a bare JSON array
	 * into a List, not into the Items wrapper that getTags uses.
	 */
	@GET("/v1/area_infos/{area_code}/school_infos")
	Observable<List<SchoolInfo>> getSchoolInfos(@Path("area_code") String areaCode);

	/**
	 * The IM group id is a path value, so a null id makes Retrofit throw while it builds the
	 * request, before any network call. A call with a valid id yields a single GroupLiveStatus
	 * parsed from the response body.
	 */
	@GET("/v1/im_groups/{im_group_id}/live_status")
	Observable<GroupLiveStatus> getGroupLiveStatus(@Path("im_group_id") String imGroupId);
}
