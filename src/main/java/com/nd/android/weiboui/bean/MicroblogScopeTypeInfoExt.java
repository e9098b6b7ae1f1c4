/*
 * Pairs a MicroblogScopeTypeInfo with a heat value and a new-post flag so the three travel
 * together through Java serialization; serializing succeeds only if the wrapped
 * MicroblogScopeTypeInfo is itself serializable.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo;

import java.io.Serializable;

/**
 * Station一些时间临时存储对象
 * 每类 里面 会有一些 MicroblogScoped
 * 
 * <br>
 */
public class MicroblogScopeTypeInfoExt implements Serializable{

	private static final long serialVersionUID = 5240094599741325216L;
	
	private MicroblogScopeTypeInfo microblogScopeTypeInfo;
	private long heat;
	private boolean hasNewMicroblog;
	
	public MicroblogScopeTypeInfo getMicroblogScopeTypeInfo() {
		return microblogScopeTypeInfo;
	}
	public void setMicroblogScopeTypeInfo(
			MicroblogScopeTypeInfo microblogScopeTypeInfo) {
		this.microblogScopeTypeInfo = microblogScopeTypeInfo;
	}

	public long getHeat() {
		return heat;
	}
	
	public void setHeat(long heat) {
		this.heat = heat;
	}
		
	public boolean isHasNewMicroblog() {
		return hasNewMicroblog;
	}
	public void setHasNewMicroblog(boolean hasNewMicroblog) {
		this.hasNewMicroblog = hasNewMicroblog;
	}
}
