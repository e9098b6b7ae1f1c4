/*
 * Carries the flags and id lists that steer how ObjectExtProxy and UserExt extend fetched objects.
 * Each static factory presets the flags for one kind of screen or action. The lists are filled
 * during an extension pass: UserExt queues the uids whose lookup it defers in userIdList, and
 * getUserListFromCache later replaces that list with the uids it could not find in the cache. An
 * instance therefore carries state from one pass. Fields are package-private, so classes in this
 * package read and set them directly.
 */
package com.nd.android.weiboui.business.serviceExt;

import java.util.ArrayList;
import java.util.List;

public class ObjectExtOption {

	static final boolean isAsyncGetVoteInfo = false;
    /**
     * In UserExt a true value forces a synchronous user lookup whatever isAsyncGetUser says.
     */
    boolean isSingle = false;
    boolean isNeedGetRootObj = false;
    /**
     * Holds the uids whose user data was replaced by a placeholder. It is reassigned, not cleared,
     * by UserExt.getUserListFromCache.
     */
    List<Long> userIdList = new ArrayList<Long>();
    //用同步方法
    boolean isAsyncGetUser = false;
    List<String> microblogIdList = new ArrayList<String>();
    List<String> commentIdList = new ArrayList<String>();
    List<String> objectCommentIdList = new ArrayList<String>();
    //用异步方法
    boolean isAsyncGetIrtCountInfo = true;
    //用异步方法
    boolean isAsyncGetFavInfo = true;
    
    List<String> voteIdList = new ArrayList<String>();
    boolean isNeedGetMicroCountInfo;
    private String mBizContextId;

    private boolean isCircle = false;
    
    /**
     * Returns the live list, so changes the caller makes to it affect this option.
     */
    public List<Long> getUserIdList() {
		return userIdList;
	}

	public boolean isAsyncGetUser() {
		return isAsyncGetUser;
	}

	public boolean isAsyncGetIrtCountInfo() {
		return isAsyncGetIrtCountInfo;
	}

	public boolean isAsyncGetFavInfo() {
		return isAsyncGetFavInfo;
	}
	
	public List<String> getMicroblogIdList() {
		return microblogIdList;
	}
	
	public List<String> getCommentIdList() {
		return commentIdList;
	}

	/*
	 * 获取点赞列表
	 */
	public static ObjectExtOption buildPraiseMeListOption() {
		// Adds root-object loading to the list option, which has user lookup deferred.
		ObjectExtOption objectExtOption = buildMicroblogListOption();
		objectExtOption.isNeedGetRootObj = true;
		return objectExtOption;
	}

	/*
	 * 获取评论和回复列表
	 */
	public static ObjectExtOption buildCommentMeListOption() {
		// Sets the same flags as buildCommentAtMeListOption below: root object, deferred users,
		// and synchronous interaction-count and favourite info.
		ObjectExtOption objectExtOption = new ObjectExtOption();
		objectExtOption.isNeedGetRootObj = true;
		objectExtOption.isAsyncGetUser = true;
		objectExtOption.isAsyncGetIrtCountInfo = false;
		objectExtOption.isAsyncGetFavInfo = false;
		return objectExtOption;
	}

	/*
	 * 获取@我评论列表
	 */
	public static ObjectExtOption buildCommentAtMeListOption() {
		ObjectExtOption objectExtOption = new ObjectExtOption();
		objectExtOption.isNeedGetRootObj = true;
		objectExtOption.isAsyncGetUser = true;
		objectExtOption.isAsyncGetIrtCountInfo = false;
		objectExtOption.isAsyncGetFavInfo = false;
		return objectExtOption;
	}
	/*
	 * 获取@我的微博列表
	 */
	public static ObjectExtOption buildMicroblogAtMeOption() {
		ObjectExtOption objectExtOption = buildMicroblogListOption();
		objectExtOption.isNeedGetRootObj = true;
		return objectExtOption;
	}
	/*
	 * 获取用户微博列表，我的微博
	 */
	public static ObjectExtOption buildMicroblogListOption() {
		ObjectExtOption objectExtOption = new ObjectExtOption();
		objectExtOption.isAsyncGetUser = true;
		return objectExtOption;
	}
	/*
	 * 获取单个微博
	 */
	public static ObjectExtOption buildMicroblogDetailOption() {
		ObjectExtOption objectExtOption = new ObjectExtOption();
		// Resolves the user synchronously, because isSingle is set and isAsyncGetUser stays false.
		objectExtOption.isSingle = true;
		return objectExtOption;
	}
	/*
	 * 转发、创建动态
	 */
	public static ObjectExtOption buildCreateAndRepostMicroblogOption() {
		ObjectExtOption objectExtOption = new ObjectExtOption();
		// isAsyncGetUser has no effect here, because isSingle takes precedence in UserExt.
		objectExtOption.isSingle = true;
		objectExtOption.isAsyncGetUser = true;
		objectExtOption.isAsyncGetIrtCountInfo = false;
		return objectExtOption;
	}
	
	/*
	 * 微博详情里面的列表
	 */
	public static ObjectExtOption buildListInDetailOption() {
		ObjectExtOption objectExtOption = new ObjectExtOption();
		objectExtOption.isAsyncGetUser = true;
		objectExtOption.isNeedGetRootObj = true;
		return objectExtOption;
	}
	
	public static ObjectExtOption buildDefaultOption() {
		return new ObjectExtOption();
	}
	
	public static ObjectExtOption buildBarrageCommentOption() {
		ObjectExtOption objectExtOption = new ObjectExtOption();
		// This is the default value already, so the user flags match buildDefaultOption.
		objectExtOption.isAsyncGetUser = false;
		return objectExtOption;
	}
	
	public static ObjectExtOption buildCreateCommentOption() {
		ObjectExtOption objectExtOption = new ObjectExtOption();
		objectExtOption.isAsyncGetUser = true;
		return objectExtOption;
	}

	public boolean isCircle() {
		return isCircle;
	}

	public void setCircle(boolean circle) {
		isCircle = circle;
	}

	/**
	 * Returns this, so calls can be chained onto a factory method.
	 */
	public ObjectExtOption setBizContextId(String bizContextId) {
		mBizContextId = bizContextId;
		return this;
	}

	public String getBizContextId() {
		return mBizContextId;
	}

	public boolean isNeedGetMicroCountInfo() {
		return isNeedGetMicroCountInfo;
	}

	public void setNeedGetMicroCountInfo(boolean needGetMicroCountInfo) {
		isNeedGetMicroCountInfo = needGetMicroCountInfo;
	}
}
