/*
 * Carries the visibility-scope options for publishing a post: the current group id, flags for
 * local or virtual groups, whether the logged-in user's group id must be looked up, and extra
 * publish scopes. All fields map to JSON keys, and the three behaviour methods at the end return
 * fixed defaults that subclasses may override.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.user.MicroblogScope;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博可见范围参数<br>
 */
public class MicroblogScopeExtra extends MicroblogBaseType {
	
	@JsonProperty("v_org_id")
    public long vorgId;//当前群组id,可以用来判断当前登陆的人在此群中的权力

	@JsonProperty("is_virtual_org")
	public boolean isVirtualOrg = false;//当前群组为虚拟群（本地群），群名和orgid需要手动添加
    
	@JsonProperty("is_local_create")
	public boolean isLocalCreate = false;//是否为本地创建群组，传递orgid和vorgname时，此标志位必须为true

	@JsonProperty("is_need_get_cur_login_user_org_id")
	private boolean mIsNeedGetCurLoginUserOrgID = false;//当前群是否需要获取当前登陆用户，的群id
	
    public boolean isNeedGetCurLoginUserOrgID() {
		return mIsNeedGetCurLoginUserOrgID;
	}
    
    public void setNeedGetCurLoginUserOrgID(boolean isNeedGetCurLoginUserOrgID) {
		this.mIsNeedGetCurLoginUserOrgID = isNeedGetCurLoginUserOrgID;
	}

	/**
	 * 附加可见范围
	 */
	@JsonProperty("publish_scopes")
	protected ArrayList<MicroblogScope> mScopes = new ArrayList<MicroblogScope>();
    

	/**
	 * Returns the backing mScopes list itself, so callers that add or remove scopes change this
	 * object's state.
	 */
	public List<MicroblogScope> selectChangePublishScopes(){
		return mScopes;
	}

	
	
	/**
	 * 为了确保是本范围参数<br>
	 * @param o
	 *            待转换对象
	 * <br>
	 * @return 如果是本对象则为本对象，其他则为null
	 */
	@JsonIgnore
	public static MicroblogScopeExtra getScopeExtraByObject(Object o) {
		// Casts only when the object is a MicroblogScopeExtra or a subclass; any other type, and
		// null, yields null.
		MicroblogScopeExtra scope = null;
		if (o instanceof MicroblogScopeExtra) {
			scope = (MicroblogScopeExtra) o;
		}
		return scope;
	}	

	public boolean isForceChangeComposePageCricleShowAction(){
		return false; // 微博选择范围界面外面，是否显示发布群组的 执行
	}
	
	public boolean isShowPulicWeiboWhenExist(){
		return false;
	}
	
	public boolean isSupportGuestMode(){
		return true;
	}
}
