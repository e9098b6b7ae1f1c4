/*
 * Builds the settings a microblog list screen starts with. Each static factory fills one preset: a
 * MicroblogScope, a ViewConfig, and flags for auto-requesting data, caching the newest list and
 * handling local microblogs. Every factory rejects a null ViewConfig with IllegalArgumentException
 * before creating the instance. Some presets take the public scope from
 * MicroblogScopeHelper.getPublicScope() and set its branch; the rest store the caller's scope as
 * given.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import java.io.Serializable;

/**
 * Because the class is Serializable, writing an instance also writes scope and viewConfig, so
 * those objects must be serializable as well or Java throws NotSerializableException.
 */
public class ListFragmentParam implements Serializable {
	private static final long serialVersionUID = 1L;
	public MicroblogScope scope;
	/**
	 * Every factory except createHotWeiboParam sets this to true explicitly; that one sets it to
	 * false.
	 */
	public boolean isNeedAutoRequestData = true;
	/**
	 * Stays false in createBestSignParam, createCircleFocuseParam, createFindCircleParam,
	 * createCirclePersionCenterCircleParam and createHotWeiboParam, which never assign it.
	 */
	public boolean needHandleLocalMicroblog = false;
	/**
	 * createTopicParam and createHotWeiboParam never assign this, so they keep false.
	 */
	public boolean needCacheNewList = false;
	/**
	 * No factory here assigns it, so it stays false unless set on the instance afterwards.
	 */
	public boolean isPageMode = false;
	public ViewConfig viewConfig;
	/**
	 * Only createMainParam (copying from the scope) and createHotWeiboParam (from its arguments)
	 * replace these defaults; every other preset keeps "0" whatever its scope object holds.
	 */
	public String scopeType = "0";
	public String scopeId = "0";
	
	/**
	 * Checks theScope first, so a call with both arguments null reports the scope. It turns on
	 * caching and local handling, and copies scopeType and scopeId so the flat fields match the
	 * scope object.
	 */
	public static ListFragmentParam createMainParam(MicroblogScope theScope, ViewConfig listFragmentViewConfig) {
		if (theScope == null) {
			throw new IllegalArgumentException("MicroblogScope不能为null");
		}
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = theScope;
		listFragmentParam.needCacheNewList = true;
		listFragmentParam.needHandleLocalMicroblog = true;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		
		// Only the current values are copied; if theScope.scopeType is reassigned later, this
		// field keeps the old value.
		listFragmentParam.scopeType = theScope.scopeType;
		listFragmentParam.scopeId = theScope.scopeId;
		return listFragmentParam;
	}
	/**
	 * Takes no scope argument: it uses the public scope set to branch 3 and lets the caller choose
	 * needHandleLocalMicroblog. scopeType and scopeId stay "0".
	 */
	public static ListFragmentParam createHomePageParam(ViewConfig listFragmentViewConfig, boolean needHandleLocalMicroblog) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = MicroblogScopeHelper.getPublicScope();
		listFragmentParam.scope.branch = 3;//主页面
		listFragmentParam.needCacheNewList = true;
		listFragmentParam.needHandleLocalMicroblog = needHandleLocalMicroblog;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	/**
	 * Only the ViewConfig is checked, so a null scope is stored as is; needCacheNewList is left
	 * false.
	 */
	public static ListFragmentParam createTopicParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needHandleLocalMicroblog = true;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	/**
	 * Same shape as the topic preset, but it sets both caching and local handling to false
	 * explicitly.
	 */
	public static ListFragmentParam createFoldListParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needCacheNewList = false;
		listFragmentParam.needHandleLocalMicroblog = false;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}	
	/**
	 * 官方及其他组织的信息
	 */
	public static ListFragmentParam createVirtualOrgParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.needCacheNewList = true;
		listFragmentParam.needHandleLocalMicroblog = true;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}	
	/**
	 * 热门微博
	 * @param type 决定公共范围所用的分支
	 */
	public static ListFragmentParam createHotWeiboParam(ViewConfig listFragmentViewConfig, int type, String scopeType, String scopeId) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scopeType = scopeType;
		listFragmentParam.scopeId = scopeId;
		
		MicroblogScope scope = MicroblogScopeHelper.getPublicScope();
		listFragmentParam.scope = scope;
		// Types 0 to 3 and 5 each select a fixed branch. Any other value, including 4 or a
		// negative number, gets the same branch as 0; for example, type 2 gives branch 11 and type
		// 4 gives branch 6.
		switch (type) {
			case 0:
				scope.branch = 6;
				break;
			case 1:
				scope.branch = 7;
				break;
			case 2:
				scope.branch = 11;
				break;
			case 3:
				scope.branch = 12;
				break;
			case 5:
				scope.branch = 8;
				break;
			default:
				scope.branch = 6;
				break;
		}
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = false;
		return listFragmentParam;
	}
	/**
	 * 心情
	 */
	public static ListFragmentParam createMoodParam(ViewConfig listFragmentViewConfig, boolean needHandleLocalMicroblog) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = MicroblogScopeHelper.getPublicScope();
		listFragmentParam.scope.branch = 15;//心情
		listFragmentParam.needCacheNewList = false;
		listFragmentParam.needHandleLocalMicroblog = needHandleLocalMicroblog;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	/**
	 * 微博最佳 （微博短文最佳）
	 */
	public static ListFragmentParam createBestSignParam(ViewConfig listFragmentViewConfig) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = MicroblogScopeHelper.getPublicScope();
		listFragmentParam.scope.branch = 19;//短文最佳
		listFragmentParam.needCacheNewList = false;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	/**
	 * Unlike the other scope-taking presets, this writes branch 20 into the caller's own scope
	 * object, so the caller sees the change, and a null scope throws NullPointerException at that
	 * write. scyLocalSend is inverted: true turns local handling off.
	 */
	public static ListFragmentParam createClockinParam(ViewConfig listFragmentViewConfig, MicroblogScope scope, boolean scyLocalSend) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		scope.branch = 20;
		listFragmentParam.needCacheNewList = false;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		listFragmentParam.needHandleLocalMicroblog = !scyLocalSend;
		return listFragmentParam;
	}
	/**
	 * Same settings as createVirtualOrgParam.
	 */
	public static ListFragmentParam createCircleDetailParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needCacheNewList = true;
		listFragmentParam.needHandleLocalMicroblog = true;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	public static ListFragmentParam createPersionFocuseParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needCacheNewList = true;
		listFragmentParam.needHandleLocalMicroblog = true;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	/**
	 * Caller's scope with no caching, and local handling left false; createFindCircleParam and
	 * createCirclePersionCenterCircleParam build the same combination.
	 */
	public static ListFragmentParam createCircleFocuseParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needCacheNewList = false;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	/**
	 * 相关圈子
	 */
	public static ListFragmentParam createCircleRelateParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needCacheNewList = true;
		listFragmentParam.needHandleLocalMicroblog = true;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	/**
	 * 圈子个人中心 帖子时间轴带配图模式
	 */
	public static ListFragmentParam createCirclePersionCenterTieziTimeParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needCacheNewList = true;
		listFragmentParam.needHandleLocalMicroblog = true;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	/**
	 * 查找圈子
	 */
	public static ListFragmentParam createFindCircleParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needCacheNewList = false;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	/**
	 * 圈子用户发的帖子
	 */
	public static ListFragmentParam createCircleUserWeiboParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needCacheNewList = true;
		listFragmentParam.needHandleLocalMicroblog = true;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	
	/**
	 * Same settings as createCircleFocuseParam.
	 */
	public static ListFragmentParam createCirclePersionCenterCircleParam(ViewConfig listFragmentViewConfig, MicroblogScope scope) {
		if (listFragmentViewConfig == null) {
			throw new IllegalArgumentException("ViewConfig不能为null");
		}
		ListFragmentParam listFragmentParam = new ListFragmentParam();
		listFragmentParam.scope = scope;
		listFragmentParam.needCacheNewList = false;
		listFragmentParam.viewConfig = listFragmentViewConfig;
		listFragmentParam.isNeedAutoRequestData = true;
		return listFragmentParam;
	}
	
}
