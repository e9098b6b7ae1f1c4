package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Items;
import com.nd.sdp.android.xcloud_assemble.sdk.entity.userextend.FamilyMember2;

import io.reactivex.Observable;

/**
 * 家庭信息
 */
public interface IFamilyService {


	/**
	 * 获取家庭的孩子
	 */
	Observable<Items<FamilyMember2>> getFamilyChildrenWithoutNoOrg();
}
