package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.CreateFamilyBody;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.Family;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.FamilyExitResult;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.FamilyMember;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.FamilyMember2;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.Guardianship;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.RelationType;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 扩展关系
 */
public interface ELearningUserExtendApi {

	/***
	 * 获取家长子女信息
	 */
	@GET("/v1/guardians/{guardian_id}/children")
	Observable<List<Guardianship>> queryGuardianship(@Path("guardian_id") Long guardianId);

	/**
	 * 获取监护关系类型列表
	 */
	@GET("/v1/guardian_relations")
	Observable<List<RelationType>> getRelationType();


	/***
	 * 获取家庭信息
	 */
	@POST("/v1/families/actions/get_my_family")
	Observable<Family> queryMyFamily();


	/***
	 * 创建家庭
	 *
	 * @param body 请求体
	 */
	@POST("/v1/families")
	Observable<Family> createFamily(@Body CreateFamilyBody body);

	/***
	 * 退出家庭
	 *
	 * @param familyId 家庭id
	 */
	@POST("/v1/families/{family_id}/actions/exit")
	Observable<FamilyExitResult> exitFamily(@Path("family_id") String familyId);


	/***
	 * 解散家庭
	 *
	 * @param familyId 家庭id
	 */
	@POST("/v2/families/{family_id}/actions/dissolve")
	Observable<Void> dissolveFamily(@Path("family_id") String familyId);

	/**
	 * 获取家庭成员
	 *
	 * @param familyId 家庭id
	 */
	@Deprecated
	@GET("/v1/families/{family_id}/members")
	Observable<Items<FamilyMember>> getFamilyMembers(@Path("family_id") String familyId);


	/**
	 * 获取家庭成员(带部分信息)
	 *
	 * @param familyId 家庭id
	 */
	@GET("/v1/families/{family_id}/members/infos")
	Observable<Items<FamilyMember2>> getFamilyMembers2(@Path("family_id") String familyId);
}
