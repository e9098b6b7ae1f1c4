/*
 * Holds the inputs of one compose action (a new post, a repost or a comment). It travels through
 * Java serialization or through Jackson JSON, and each field is written under the short key on its
 * annotation. mPostType selects which of the three actions the other fields describe. The comment
 * fields at the end serve the comment case, and each broadcast flag matches one action. The class
 * is made only of plain getters and setters that validate nothing, and lists and attachment
 * objects are stored and handed back by reference.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.comment.CmtIrtAtInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;

import java.io.Serializable;
import java.util.ArrayList;

public class PostParam implements Serializable {
    /**
     * Fixed at 1 so that serialized copies can still be read after compatible field changes; an
     * incompatible change would need a new value.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 撰写普通微博
     */
    public static final int POST_MICROBLOG = 0;
    /**
     * 转发微博
     */
    public static final int REPOST_MICROBLOG = 1;
    /**
     * 评论微博
     */
    public static final int POST_COMMENT = 2;
    
    /**
     * 可见范围 ，{@link MicroblogScope} 
     */
    @JsonProperty("sco") 
    private MicroblogScope mScope;
    
    /**
     * Extra payload kept as a raw JSON string; nothing here parses it, so its shape is set by
     * whoever fills it.
     */
    @JsonProperty("adt")
    private String mAdditionJson;
    
    /**
     * Meant to hold POST_MICROBLOG, REPOST_MICROBLOG or POST_COMMENT; it starts at POST_MICROBLOG
     * (0), and setPostType accepts any int unchecked.
     */
    @JsonProperty("pt")
    private int mPostType = POST_MICROBLOG;
    
    @JsonProperty("ifts")   
    private boolean mIsFailToSend;
    
    @JsonProperty("ct")
    private String mContent;
    
    /**
     * This class never sets this value itself, so it stays 0 until setLocalCreateAt is called.
     */
    @JsonProperty("ca")
    private long mLocalCreateAt;
    
    /**
     * Null until set, which callers must tell apart from an empty list.
     */
    @JsonProperty("imgL")
    private ArrayList<AttachInfo> mLocalImgPathList;
    
    @JsonProperty("aa")
    private AttachInfo mAudioInfo; 
    
    @JsonProperty("va")
    private AttachInfo mVideoInfo; 
    
    /**
     * Both user-id lists are kept exactly as given and may be null; nothing here keeps them
     * disjoint.
     */
    @JsonProperty("forbiduids")
    private ArrayList<Long> mForbidtUids;  // 不向谁公开
    
    @JsonProperty("permituids")
    private ArrayList<Long> mPermitUids; // 向谁公开
    
    /**
     * The comment-time and repost-time broadcast flags both default to false and are only stored
     * here.
     */
    @JsonProperty("inb")
    private boolean mIsNeedCommentBroadcast;  // 在评论微博时，是否需要广播
    
    @JsonProperty("vi")
    private String voteInfo;
    
    @JsonProperty("vtId")
    private String mVoteDraftId;	//评议草稿的ID
    
    @JsonProperty("geo")
    private GeoInfo mGeoInfo;     
    
    @JsonProperty("icm")
    private boolean mIsComposeMore;     // 是否继续发布
    
    @JsonProperty("infb")
    private boolean mIsNeedForwardBroadcast;    // 在转发微博时，是否需要广播
    
    /**
     * 微博的ID
     */
    @JsonProperty("mbid")
    private String mMicroblogId;
    
    /**
     * 微博所属用户的ID
     */
    @JsonProperty("muid")
    private long mMicroblogUserId;

    /**
     * Separate from mPostType; it defaults to 0 and is stored without any range check.
     */
    @JsonProperty("publishtype") 
    private int mPublishType;  // 发布类型
    
    
    @JsonProperty("layout")
    private LayoutInfo mLayoutInfo; 
    
    @JsonProperty("layout_id")
    private String mLayoutId; 
    
    @JsonProperty("layout_uri")
    private String mLayoutUri; 
    
    @JsonProperty("visibility")
    private String visibility; 
    
    @JsonProperty("bizcontextid")
    private String mBizContextId; 
    
    @JsonProperty("cacheid")
    private String microblogCacheId; 
    
    // 微博评论需要带的字段
    @JsonProperty("comment_id")
    private String commentId;
    /**
     * Defaults to 0 while no comment target has been set; the list under key "at" stays null until
     * setCmtIrtAtList is called.
     */
    @JsonProperty("comment_userid")
    private long commentUserId;
    @JsonProperty("at")
    private ArrayList<CmtIrtAtInfo> cmtIriAtList;
    
    @JsonIgnore
    public MicroblogScope getScope() {
        return mScope;
    }

    public void setScope(MicroblogScope scope) {
        this.mScope = scope;
    }

    @JsonIgnore
    public String getAdditionJson() {
        return mAdditionJson;
    }

    public void setAdditionJson(String additionJson) {
        this.mAdditionJson = additionJson;
    }

    @JsonIgnore
    public int getPostType() {
        return mPostType;
    }

    public void setPostType(int type) {
        this.mPostType = type;
    }

    @JsonIgnore
    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }
    
    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this object.
     */
    @JsonIgnore
    public ArrayList<AttachInfo> getLocalImgPathList() {
        return mLocalImgPathList;
    }

    public void setLocalImgPathList(ArrayList<AttachInfo> list) {
        this.mLocalImgPathList = list;
    }

    @JsonIgnore
    public long getLocalCreateAt() {
        return mLocalCreateAt;
    }

    public void setLocalCreateAt(long time) {
        this.mLocalCreateAt = time;
    }
    
    @JsonIgnore
    public boolean isComposeMore() {
        return mIsComposeMore;
    }

    public void setIsComposeMore(boolean isComposeMore) {
        this.mIsComposeMore = isComposeMore;
    }

    @JsonIgnore
    public boolean isNeedForwardBroadcast() {
        return mIsNeedForwardBroadcast;
    }

    public void setIsNeedForwardBroadcast(boolean isNeedForwardBroadcast) {
        this.mIsNeedForwardBroadcast = isNeedForwardBroadcast;
    }

    @JsonIgnore
    public String getMicroblogId() {
        return mMicroblogId;
    }

    public void setMicroblogId(String microblogId) {
        this.mMicroblogId = microblogId;
    }

    @JsonIgnore
    public long getMicroblogUserId() {
        return mMicroblogUserId;
    }

    public void setMicroblogUserId(long microblogUserId) {
        this.mMicroblogUserId = microblogUserId;
    }
    
    @JsonIgnore
    public boolean isFailToSend() {
        return mIsFailToSend;
    }

    public void setIsFailToSend(boolean isFailToSend) {
        this.mIsFailToSend = isFailToSend;
    }

    @JsonIgnore
    public boolean isNeedCommentBroadcast() {
        return mIsNeedCommentBroadcast;
    }

    public void setIsNeedCommentBroadcast(boolean isNeedCommentBroadcast) {
        this.mIsNeedCommentBroadcast = isNeedCommentBroadcast;
    }
    
    @JsonIgnore
    public AttachInfo getAudioInfo() {
        return mAudioInfo;
    }

    public void setAudioInfo(AttachInfo audioInfo) {
        this.mAudioInfo = audioInfo;
    }  
    
    @JsonIgnore
    public String getVoteInfo() {
		return voteInfo;
    }
	
	public void setVoteInfo(String voteInfo) {
        this.voteInfo = voteInfo;
    }

    @JsonIgnore
    public String getVoteDraftId() {
		return mVoteDraftId;
	}

	public void setVoteDraftId(String mVoteDraftId) {
		this.mVoteDraftId = mVoteDraftId;
	}
    
    @JsonIgnore
    public GeoInfo getGeoInfo() {
        return mGeoInfo;
    }

    public void setGeoInfo(GeoInfo geoInfo) {
        this.mGeoInfo = geoInfo;
    }
    
    @JsonIgnore
    public AttachInfo getVideoInfo() {
        return mVideoInfo;
    }

    public void setVideoInfo(AttachInfo videoInfo) {
        this.mVideoInfo = videoInfo;
    }

    @JsonIgnore
    public ArrayList<Long> getForbidtUids() {
        return mForbidtUids;
    }
    public void setForbidtUids(ArrayList<Long> forbidtUidList) {
        this.mForbidtUids = forbidtUidList;
    }

    @JsonIgnore
    public int getPublishType() {
        return mPublishType;
    }

    public void setPublishType(int publishType) {
        this.mPublishType = publishType;
    }

    @JsonIgnore
    public ArrayList<Long> getPermitUids() {
        return mPermitUids;
    }

    public void setPermitUids(ArrayList<Long> permitUidList) {
        this.mPermitUids = permitUidList;
    }
    
    public String getLayoutId() {
        return mLayoutId;
    }

    public void setLayoutId(String mLayoutId) {
        this.mLayoutId = mLayoutId;
    }
    
    public LayoutInfo getLayoutInfo() {
        return mLayoutInfo;
    }

    public void setLayoutInfo(LayoutInfo mLayoutInfo) {
        this.mLayoutInfo = mLayoutInfo;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
    
    public String getBizContextId() {
        return mBizContextId;
    }

    public void setBizContextId(String mBizContextId) {
    	 this.mBizContextId = mBizContextId;
    }
    
    public String getMicroblogCacheId() {
        return microblogCacheId;
    }

    public void setMicroblogCacheId(String microblogCacheId) {
    	 this.microblogCacheId = microblogCacheId;
    }
    
    public String getLayoutUri() {
        return mLayoutUri;
    }

    public void setLayoutUri(String mLayoutUri) {
        this.mLayoutUri = mLayoutUri;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public long getCommentUserId() {
        return commentUserId;
    }

    public void setCommentUserId(long commentUserId) {
        this.commentUserId = commentUserId;
    }

    public ArrayList<CmtIrtAtInfo> getCmtIrtAtList() {
        return cmtIriAtList;
    }

    /**
     * Keeps the caller's list by reference; passing null clears it.
     */
    public void setCmtIrtAtList(ArrayList<CmtIrtAtInfo> cmtIriAtList) {
        this.cmtIriAtList = cmtIriAtList;
    }
    
}
