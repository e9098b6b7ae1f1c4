/*
 * Extends the comment/interaction bean with a timestamp, a MicroblogUser and a MicroblogInfoExt,
 * and can be filled from an existing CmtIrtInterAction so that a plain instance gains these extra
 * slots. The three extra fields start unset and are filled only through their own setters.
 */
package com.nd.android.weiboui.bean;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;

public class MicroblogInterActionExt extends CmtIrtInterAction {
	private static final long serialVersionUID = 1L;
	
	private long mTimestamp;
	private MicroblogUser mUser;
	
	private MicroblogInfoExt mMicroblogInfoExt;
		

	public long getLTimestamp() {
		return mTimestamp;
	}

	public void setLTimestamp(long mTimestamp) {
		this.mTimestamp = mTimestamp;
	}

	public MicroblogUser getUser() {
		return mUser;
	}

	public void setUser(MicroblogUser mUser) {
		this.mUser = mUser;
	}

	public MicroblogInfoExt getMicroblogInfoExt() {
		return mMicroblogInfoExt;
	}

	public void setMicroblogInfoExt(MicroblogInfoExt mMicroblogInfoExt) {
		this.mMicroblogInfoExt = mMicroblogInfoExt;
	}
	
	
	/**
	 * Copies each inherited field listed here from the given object through the inherited setters,
	 * leaving mTimestamp, mUser and mMicroblogInfoExt untouched; a null argument does nothing, and
	 * any inherited field not listed keeps its current value.
	 */
	public void copyFromSuper(CmtIrtInterAction cmtIrtInterAction) {
		if (cmtIrtInterAction!=null) {						
			setBizType(cmtIrtInterAction.getBizType());	
			setObjectType(cmtIrtInterAction.getObjectType());
			setObjectId(cmtIrtInterAction.getObjectId());
		    setObjectUid(cmtIrtInterAction.getObjectUid());
		    setParentObjectType(cmtIrtInterAction.getParentObjectType());
		    setParentObjectId(cmtIrtInterAction.getParentObjectId());
		    setParentObjectUid(cmtIrtInterAction.getParentObjectUid());
		    setId(cmtIrtInterAction.getId());
		    setIrtId(cmtIrtInterAction.getIrtId());
		 	setUid(cmtIrtInterAction.getUid());
		 	setAtUid(cmtIrtInterAction.getAtUid());
		 	setIrtType(cmtIrtInterAction.getIrtType());
		 	setOpTime(cmtIrtInterAction.getOpTime());
		    setGeo(cmtIrtInterAction.getGeo());
		 	setClientType(cmtIrtInterAction.getClientType());
		 	setAddition(cmtIrtInterAction.getAddition());
			setComment(cmtIrtInterAction.getComment());
			setIrtNum(cmtIrtInterAction.getIrtNum());
			setDisplayName(cmtIrtInterAction.getDisplayName());
		}
	}
	
}
