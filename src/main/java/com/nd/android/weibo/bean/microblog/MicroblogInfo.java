/*
 * Models one microblog both as a Jackson JSON object and as an ORMLite table row: most fields
 * carry a @JsonProperty key and a @DatabaseField column of the same name, and most getters carry
 * @JsonIgnore while the field keeps its explicit key. A forwarded post nests another MicroblogInfo
 * in mRootMicroblog, which has no column. List and geography fields are stored as Java-serialized
 * blobs, and the creation date is copied on the way in and out. isCircleScope and isPublicScope
 * derive visibility from the scope type and scope id strings.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.attach.MicroblogGeographyInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * 微博实体bean
 */

public class MicroblogInfo extends MicroblogBaseType {
	private static final long serialVersionUID = -6583886172828080888L;

	// * ---------------------------------- * 
	// *     内容类型，表示文本，语音，视频     *
	// *     对应category字段                *
	// *                                    *
	// * ---------------------------------- *
	public static final String CATEGORY_TEXT = "text"; // * 文本 *
	public static final String CATEGORY_VIDEO = "video"; // * 视频 *
	public static final String CATEGORY_AUDIO = "audio"; // * 语音 *

	// * ---------------------------------- * 
	// *                                    *
	// *               原创                *
	// *                                    *
	// * ---------------------------------- *
	public static final int ROOT_STATUS_ORIGINAL = 0;
	public static final int ROOT_STATUS_NORMAL = 1; // * 根微博正常 *
	public static final int ROOT_STATUS_DELETE = 2; // * 根微博已被删除 *
	public static final int ROOT_STATUS_SHIELD = 3; // * 根微博已被屏蔽 *
	public static final int ROOT_STATUS_FOLD = 4; // * 根微博已被折叠 *


	/**
	 * 微博附件ID
	 */
	@JsonProperty("attach_id")
	@DatabaseField(columnName = "attach_id")
	private String mAttachId;

	/**
	 * 微博状态码
	 */
	@JsonProperty("status")
	@DatabaseField(columnName = "status")
	private int mStatus;

	/**
	 * 转发微博状态码
	 */
	@JsonProperty("root_status")
	@DatabaseField(columnName = "root_status")
	private int mRootStatus;

	/**
	 * 微博的缩略图列表
	 */
	@JsonProperty("image_list")
	@DatabaseField(columnName = "image_list")
	private String mImage;

	/**
	 * 微博所有者的uid
	 */
	@JsonProperty("uid")
	@DatabaseField(columnName = "uid")
	private long mUid;

	/**
	 * 微博id
	 */
	@JsonProperty("id")
	@DatabaseField(columnName = "id")
	private String mId;

	/**
	 * 微博类型
	 */
	@JsonProperty("category")
	@DatabaseField(columnName = "category")
	private String mCategory;

	/**
	 * 微博浏览数
	 */
	@JsonProperty("glance_num")
	@DatabaseField(columnName = "glance_num")
	private int mGlanceNum;

	/**
	 * 微博的mid
	 */
	@JsonProperty("mid")
	@DatabaseField(columnName = "mid")
	private long mMid;

	/**
	 * 微博的授权类型
	 */
	@JsonProperty("scope_type")
	@DatabaseField(columnName = "scope_type")
	private String mScopeType;

	/**
	 * 微博的可见范围对应的id
	 */
	@JsonProperty("scope_id")
	@DatabaseField(columnName = "scope_id")
	private String mScopeId;

	/**
	 * 微博扩展字段
	 */
	@JsonProperty("scope_extend")
	@DatabaseField(columnName = "scope_extend")
	private String mScopeExtend;

	/**
	 * 微博创建时间
	 */
	@JsonProperty("created_at")
	@DatabaseField(columnName = "created_at")
	private Date mCreatedAt;

	/**
	 * 微博内容
	 */
	@JsonProperty("content")
	@DatabaseField(columnName = "content")
	private String mContent;

	/**
	 * 微博内容是否被截断
	 */
	@JsonProperty("truncated")
	@DatabaseField(columnName = "truncated")
	private boolean mTruncated;

	/**
	 * 长微博正文
	 */
	@JsonProperty("article")
	@DatabaseField(columnName = "article")
	private String mArticle;

	/**
	 * 微博产生源
	 */
	@JsonProperty("source")
	@DatabaseField(columnName = "source")
	private String mSource;

	/**
	 * 转发数
	 */
	@JsonProperty("retweet_num")
	@DatabaseField(columnName = "retweet_num")
	private int mRetweetNum;

	/**
	 * 微博的地理信息
	 */
	@JsonProperty("geo")
	@DatabaseField(columnName = "geo",dataType = DataType.SERIALIZABLE)
	private MicroblogGeographyInfo mGeo;

	/**
	 * 转发的微博 Microblog
	 */
	@JsonProperty("root_microblog")
	private MicroblogInfo mRootMicroblog;

	/**
	 * 组织id
	 */
	@JsonProperty("org_id")
	@DatabaseField(columnName = "org_id")
	private String mOrgId;

	/**
	 * 附加信息
	 */
	@JsonProperty("addition")
	@DatabaseField(columnName = "addition")
	private String mAddition;


	/**
	 * 有关投票id
	 */
	@JsonProperty("vote_id")
	@DatabaseField(columnName = "vote_id")
	private String mVoteId;

	/**
	 * 音频id
	 */
	@JsonProperty("audio_id")
	@DatabaseField(columnName = "audio_id")
	private String mAudioId;

	/**
	 * 视频id
	 */
	@JsonProperty("vcr_id")
	@DatabaseField(columnName = "video_id")
	private String mVideoId;

	/**
	 * 禁止查看的用户uid列表
	 */
	@JsonProperty("forbid_uids")
	@DatabaseField(columnName = "forbid_uids",dataType = DataType.SERIALIZABLE)
	private ArrayList<Long> mForbidtUids;

	/**
	 * 发布微博的类型
	 */
	@JsonProperty("publish_type")
	@DatabaseField(columnName = "publish_type")
	private int mPublishType;

	/**
	 * 允许列表
	 */
	@JsonProperty("permit_uids")
	@DatabaseField(columnName = "permit_uids", dataType = DataType.SERIALIZABLE)
	private ArrayList<Long> mPermitUids;

	@JsonProperty("cipher_text")
    @DatabaseField(columnName = "cipher_text")
	private String microBlogCipher;

	@JsonProperty("visibility")
	@DatabaseField(columnName = "visibility")
	private String visibility;

	/**
	 * Its accessors are named getmDisplayName and setmDisplayName, keeping the field's m prefix,
	 * so callers must use those exact names.
	 */
	@JsonProperty("display_name")
	@DatabaseField(columnName = "display_name")
	private String mDisplayName;
	
	@JsonProperty("best_period")
	private transient Map<String, Object> mBestPeriod;
	
	/**
	 * Stored through DataType.SERIALIZABLE as a Java-serialized blob, which is why the declared
	 * type is the Serializable ArrayList rather than List; forbid_uids and permit_uids are stored
	 * the same way.
	 */
	@JsonProperty("tags")
	@DatabaseField(columnName = "tags", dataType = DataType.SERIALIZABLE)
	private ArrayList<String> mTags;

	@JsonIgnore
	public String getAttachId() {
		return mAttachId;
	}

	public void setAttachId(String attachId) {
		this.mAttachId = attachId;
	}

	@JsonIgnore
	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	@JsonIgnore
	public int getRootStatus() {
		return mRootStatus;
	}

	public void setRootStatus(int rootStatus) {
		this.mRootStatus = rootStatus;
	}

	/**
	 * image_list is held as a single String in both JSON and the table, not as a list.
	 */
	@JsonIgnore
	public String getImage() {
		return mImage;
	}

	public void setImage(String image) {
		this.mImage = image;
	}

	@JsonIgnore
	public long getUid() {
		return mUid;
	}

	public void setUid(long uid) {
		this.mUid = uid;
	}

	@JsonIgnore
	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	@JsonIgnore
	public String getCategory() {
		return mCategory;
	}

	public void setCategory(String category) {
		this.mCategory = category;
	}

	@JsonIgnore
	public int getGlanceNum() {
		return mGlanceNum;
	}

	public void setGlanceNum(int glanceNum) {
		this.mGlanceNum = glanceNum;
	}

	@JsonIgnore
	public long getMid() {
		return mMid;
	}

	public void setMid(long mid) {
		this.mMid = mid;
	}

	@JsonIgnore
	public String getScopeType() {
		return mScopeType;
	}

	public void setScopeType(String scopeType) {
		this.mScopeType = scopeType;
	}

	@JsonIgnore
	public String getScopeId() {
		return mScopeId;
	}

	public void setScopeId(String scopeId) {
		this.mScopeId = scopeId;
	}

	@JsonIgnore
	public String getScopeExtend() {
		return mScopeExtend;
	}

	public void setScopeExtend(String scopeExtend) {
		this.mScopeExtend = scopeExtend;
	}

	@JsonIgnore
	public Date getCreatedAt() {
		// Returns a copy, so a caller that changes the returned Date cannot alter the stored
		// creation time; null passes through as null.
		if (mCreatedAt != null) {
			return (Date) mCreatedAt.clone();
		} else {
			return null;
		}
	}

	public void setCreatedAt(Date createdAt) {
		// Stores a copy so later changes to the caller's Date do not reach this object; null
		// clears the time.
		if (createdAt != null) {
			this.mCreatedAt = (Date) createdAt.clone();
		} else {
			this.mCreatedAt = null;
		}
	}

	@JsonIgnore
	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	@JsonIgnore
	public boolean isTruncated() {
		return mTruncated;
	}

	public void setTruncated(boolean truncated) {
		this.mTruncated = truncated;
	}

	@JsonIgnore
	public String getArticle() {
		return mArticle;
	}

	public void setArticle(String article) {
		this.mArticle = article;
	}

	@JsonIgnore
	public String getSource() {
		return mSource;
	}

	public void setSource(String source) {
		this.mSource = source;
	}

	@JsonIgnore
	public int getRetweetNum() {
		return mRetweetNum;
	}

	public void setRetweetNum(int retweetNum) {
		this.mRetweetNum = retweetNum;
	}

	/**
	 * mGeo is persisted with DataType.SERIALIZABLE, so MicroblogGeographyInfo has to be
	 * Serializable for the row to be written.
	 */
	@JsonIgnore
	public MicroblogGeographyInfo getGeo() {
		return mGeo;
	}

	public void setGeo(MicroblogGeographyInfo geo) {
		this.mGeo = geo;
	}

	@JsonIgnore
	public MicroblogInfo getMicroblogRoot() {
		return mRootMicroblog;
	}

	public void setMicroblogRoot(MicroblogInfo microblogRoot) {
		this.mRootMicroblog = microblogRoot;
	}

	@JsonIgnore
	public String getOrgId() {
		return mOrgId;
	}

	public void setOrgId(String orgId) {
		this.mOrgId = orgId;
	}

	@JsonIgnore
	public String getAddition() {
		return mAddition;
	}

	public void setAddition(String addition) {
		this.mAddition = addition;
	}

	@JsonIgnore
	public String getVoteId() {
		return mVoteId;
	}

	public void setVoteId(String voteId) {
		this.mVoteId = voteId;
	}

	@JsonIgnore
	public String getAudioId() {
		return mAudioId;
	}

	public void setAudioId(String audioId) {
		this.mAudioId = audioId;
	}

	/**
	 * The JSON key is vcr_id while the table column is video_id, so the two names differ for this
	 * one value.
	 */
	@JsonIgnore
	public String getVideoId() {
		return mVideoId;
	}

	public void setVideoId(String videoId) {
		this.mVideoId = videoId;
	}

	/**
	 * True when the scope type is "0" with a scope id other than "0", or when the type is "2".
	 * Example: type "0" with id "15" gives true, type "0" with id "0" gives false, type "2" gives
	 * true whatever the id, and type "1" gives false. mScopeType must be non-null or this throws
	 * NullPointerException; mScopeId is read only when the type is "0", and then it must be
	 * non-null too.
	 */
	@JsonIgnore
	public boolean isCircleScope() {
		return (mScopeType.equals("0")&&!mScopeId.equals("0")) || mScopeType.equals("2");
	}

	/**
	 * True only for type "0" with id "0", the one type-"0" case isCircleScope rejects, so the two
	 * methods are never both true. The null rule is the same: mScopeType is always read, mScopeId
	 * only when the type is "0".
	 */
	@JsonIgnore
	public boolean isPublicScope() {
		return mScopeType.equals("0")&&mScopeId.equals("0");
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object; getPermitUids
	 * and getTags return their lists the same way.
	 */
	@JsonIgnore
	public ArrayList<Long> getForbidtUids() {
		return mForbidtUids;
	}

	public void setForbidtUids(ArrayList<Long> forbidtUids) {
		this.mForbidtUids = forbidtUids;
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

	public void setPermitUids(ArrayList<Long> permitUids) {
		this.mPermitUids = permitUids;
	}

	/**
	 * 获取微博的cipherText，如果没有进行加密或则没有加密返回空
	 * @return
	 */
	public String getMicroBlogCipher() {
		return microBlogCipher;
	}

	/**
	 * 设置微博的cipherText
	 * @param microBlogCipher
	 */
	public void setMicroBlogCipher(String microBlogCipher) {
		this.microBlogCipher = microBlogCipher;
	}

	/**
	 * 取得微博的可见性描述
	 */
	public String getVisibility() {
		return visibility;
	}

	/**
	 * 设置微博的可见性描述
	 * @param visibility
	 */
	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public String getmDisplayName() {
		return mDisplayName;
	}

	public void setmDisplayName(String mDisplayName) {
		this.mDisplayName = mDisplayName;
	}
	
	public void setBestPeriod(Map<String, Object> bestPeriod){
		
		this.mBestPeriod = bestPeriod;
	}
	
	public Map<String, Object> getBestPeriod(){
		
		return mBestPeriod;
	}

	@JsonIgnore
	public ArrayList<String> getTags() {
		return mTags;
	}

	public void setTags(ArrayList<String> tags) {
		this.mTags = tags;
	}
}
