/*
 * Extends the CmtIrtComment comment bean with display and context data for the microblog UI. This
 * covers the owning microblog, its user, post parameters, nested sub-comments and the commented
 * object, plus cached SpannableString renderings. The object counter is mapped to JSON under "oc"
 * and is also stored by ORMLite as a serialized column. copyFromSuper turns a plain CmtIrtComment
 * into this subclass by copying its base fields and leaves the extra fields untouched, so callers
 * fill those separately after the copy.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;

import java.util.ArrayList;

public class MicroblogCommentExt extends CmtIrtComment {

	private static final long serialVersionUID = 1L;
	/**
	 * DataType.SERIALIZABLE stores the counter as a Java-serialized blob in column
	 * comment_object_count, so CmtIrtObjectCounter must stay Serializable.
	 */
	@JsonProperty(value = "oc")
	@DatabaseField(columnName = "comment_object_count", dataType = DataType.SERIALIZABLE)
	private CmtIrtObjectCounter mObjectCount;
	
	private MicroblogInfoExt mMicroblogInfo;
	private long mIrtId;
	
	private MicroblogUser mUser;
	private long mTimestamp;
	/**
	 * The SpannableString caches are transient, so Java serialization skips them. They are null
	 * after deserialization and must be rebuilt before display.
	 */
	private transient SpannableString mOnlyAtSmileyResolvedContent;
	private transient SpannableString mContentSS;
	
	private transient SpannableString mSourceToSS;
	private transient SpannableString mContentWithUserSS;
	private PostParam mPostParam;
	
	/**
	 * Also transient, so like the span caches it is lost through Java serialization.
	 */
	private transient MicroblogTranInfo microblogTranInfo;

	/**
	 * Nested replies and the commented object use this same class, so each carries its own cached
	 * renderings and context fields.
	 */
	private ArrayList<MicroblogCommentExt> subCommentExt;
	private MicroblogCommentExt objectInfoExt;

	public long getIrtId() {
		return mIrtId;
	}

	public void setIrtId(long irtId) {
		mIrtId = irtId;
	}

	public MicroblogInfoExt getMicroblogInfoExt() {
		return mMicroblogInfo;
	}

	public void setMicroblogInfoExt(MicroblogInfoExt microblogInfo) {
		mMicroblogInfo = microblogInfo;
	}

	public long getLTimestamp() {
		return mTimestamp;
	}

	public void setLTimestamp(long timestamp) {
		mTimestamp = timestamp;
	}

	public MicroblogUser getUser() {
		return mUser;
	}

	public void setUser(MicroblogUser user) {
		mUser = user;
	}

	public SpannableString getOnlyAtSmileyResolvedContent() {
		return mOnlyAtSmileyResolvedContent;
	}

	public void setOnlyAtSmileyResolvedContent(SpannableString onlyAtContent) {
		this.mOnlyAtSmileyResolvedContent = onlyAtContent;
	}

	public SpannableString getContentSS() {
		return mContentSS;
	}

	public void setContentSS(SpannableString contentSS) {
		mContentSS = contentSS;
	}

	public SpannableString getSourceToSS() {
		return mSourceToSS;
	}

	public void setSourceToSS(SpannableString sourceToSS) {
		mSourceToSS = sourceToSS;
	}

	public SpannableString getContentWithUserSS() {
		return mContentWithUserSS;
	}

	public void setContentWithUserSS(SpannableString contentWithUserSS) {
		mContentWithUserSS = contentWithUserSS;
	}

	public PostParam getPostParam() {
		return mPostParam;
	}

	public void setPostParam(PostParam mPostParam) {
		this.mPostParam = mPostParam;
	}

	public CmtIrtObjectCounter getObjectCount() {
		return mObjectCount;
	}

	public void setObjectCount(CmtIrtObjectCounter objectCount) {
		mObjectCount = objectCount;
	}
	public MicroblogTranInfo getMicroblogTranInfo() {
		return microblogTranInfo;
	}

	public void setMicroblogTranInfo(MicroblogTranInfo microblogTranInfo) {
		this.microblogTranInfo = microblogTranInfo;
	}
	
	public ArrayList<MicroblogCommentExt> getSubCommentExt() {
		return subCommentExt;
	}

	public void setSubCommentExt(ArrayList<MicroblogCommentExt> subCommentExt) {
		this.subCommentExt = subCommentExt;
	}
	public MicroblogCommentExt getObjectInfoExt() {
		return objectInfoExt;
	}

	public void setObjectInfoExt(MicroblogCommentExt objectInfoExt) {
		this.objectInfoExt = objectInfoExt;
	}
	
	/**
	 * 从父类赋值
	 * @param superComment
	 */
	public void copyFromSuper(CmtIrtComment superComment)
	{
		// A null source is ignored and leaves this object unchanged.
		if (superComment == null) {
			return;
		}
		// Copies base fields one by one through the setters, so a field added to CmtIrtComment is
		// not copied until a line is added here. Subclass fields such as mObjectCount, mUser or
		// the span caches are not touched.
		this.setBizType(superComment.getBizType());
		this.setObjectType(superComment.getObjectType());
		this.setObjectId(superComment.getObjectId());
		this.setObjectUid(superComment.getObjectUid());
		this.setParentObjectType(superComment.getParentObjectType());
		this.setParentObjectId(superComment.getParentObjectId());
		this.setParentObjectUid(superComment.getParentObjectUid());
		this.setId(superComment.getId());
		this.setCmtId(superComment.getCmtId());
		this.setUid(superComment.getUid());
		this.setOpTime(superComment.getOpTime());
		this.setContent(superComment.getContent());
		this.setClientType(superComment.getClientType());
		this.setGeo(superComment.getGeo());
		this.setAddition(superComment.getAddition());
		this.setDisplayName(superComment.getDisplayName());
		this.setScopeId(superComment.getScopeId());
		this.setScopeType(superComment.getScopeType());
		this.setObjectInfo(superComment.getObjectInfo());
		this.setSubCmt(superComment.getSubCmt());
		this.setSubCmtCount(superComment.getSubCmtCount());
		this.setAtInfos(superComment.getAtInfos());
	}
}
