/*
 * Extends the base microblog bean with client-side data and persists a whole post as one row of
 * the ORMLite table tb_weibo_info. Most nested objects, such as attachments, scope info, counters,
 * the user, images and the root post, are written as serialized blobs, so each type stored that
 * way must be Serializable; setVoteInfo checks this at run time. A post built from a plain
 * MicroblogInfo gets its base fields through copyFromSuper. The extension fields are filled by
 * their own setters or by JSON under short keys. A reposted original is held as a nested
 * MicroblogInfoExt in mRootBlog, which clone copies separately from the rest of the object.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "tb_weibo_info")
public class MicroblogInfoExt extends MicroblogInfo implements Cloneable {

	private static final long serialVersionUID = 1L;

	// 返回状态
	public enum MicroblogState {
		/**
		 * Maps the integer codes 0 to 4 to these states, one code per constant.
		 */
		NORMAL(0), ADMIN_DELETE(1), SYSTEM_SHIELD(2), CHECK_PENDING(3), AUTHOR_DELETE(4);

		private int mState;

		private MicroblogState(int state) {
			mState = state;
		}

		public int getState() {
			return mState;
		}

		/**
		 * Linear scan over values(). For example, getState(3) returns CHECK_PENDING, while a code
		 * outside 0..4, such as 7, throws IllegalArgumentException with an empty message, so
		 * callers must pass a known code or catch the exception.
		 */
		public static MicroblogState getState(int state) {
			MicroblogState[] microblogStates = values();
			for (MicroblogState microblogState : microblogStates) {
				if (microblogState.getState() == state) {
					return microblogState;
				}
			}
			throw new IllegalArgumentException("");
		}
	}

	// Audio
	@DatabaseField(columnName = "weibo_audio_info", dataType = DataType.SERIALIZABLE)
	private AttachInfo mAudioInfo;
	// Video
	@DatabaseField(columnName = "weibo_video_info", dataType = DataType.SERIALIZABLE)
	private AttachInfo mVideoInfo;

	/**
	 * Stored in the database but ignored by JSON binding, so it only gets a value through
	 * setSharedLinkInfo or from a row loaded from the table.
	 */
	@JsonIgnore
	@DatabaseField(columnName = "weibo_shared_link_info", dataType = DataType.SERIALIZABLE)
	private SharedLinkInfo mSharedLinkInfo;

	@JsonProperty("bizcontextid")
	@DatabaseField(columnName = "weibo_biz_contextid")
	private String mBixContextId;

	/**
	 * 所在的圈子
	 */
	@JsonProperty("sti")
	@DatabaseField(columnName = "weibo_scope_type_info_ext", dataType = DataType.SERIALIZABLE)
	private MicroblogScopeTypeInfoExt microblogScopeTypeInfoExt;

	@DatabaseField(columnName = "weibo_visibility", dataType = DataType.SERIALIZABLE)
	private MicroblogVisibility microblogVisibility;

	@DatabaseField(columnName = "weibo_post_param", dataType = DataType.SERIALIZABLE)
	@JsonProperty("pp")
	private PostParam mPostParam;

	/**
	 * Starts as an empty counter, so a freshly built post has one, but setObjectCount can still
	 * replace it with null.
	 */
	@DatabaseField(columnName = "weibo_object_count", dataType = DataType.SERIALIZABLE)
	@JsonProperty("oc")
	private CmtIrtObjectCounter mObjectCount = new CmtIrtObjectCounter();

	@DatabaseField(columnName = "weibo_layout", dataType = DataType.SERIALIZABLE)
	private LayoutInfo mLayoutInfo;

	/**
	 * Like the shared link, kept in the table but never bound from JSON.
	 */
	@JsonIgnore
	@DatabaseField(columnName = "weibo_barrage_comment_list", dataType = DataType.SERIALIZABLE)
	private MicroblogCommentExtList mCommentExtList;

	@JsonProperty("vid")
	@DatabaseField(columnName = "weibo_vorg_id")
	private String vorgId;

	/**
	 * 投票信息
	 */
	@DatabaseField(columnName = "weibo_vote_info", dataType = DataType.SERIALIZABLE)
	private Serializable mVoteInfo;

	//投票json字符串
	@JsonProperty("new_vote")
	private String mVoteJsonStr;

	/**
	 * Bound from JSON under the key rewardInfo but has no database column, so a post loaded from
	 * tb_weibo_info has no reward data until it is set again.
	 */
	@JsonProperty
	private RewardInfo rewardInfo;

	@JsonProperty("sn")
	@DatabaseField(columnName = "weibo_scope_name")
	private String mScopeName;

	@DatabaseField(columnName = "layout_uri")
	private String layoutUri;

	@DatabaseField(columnName = "weibo_layout_id")
	private String mLayoutId;

	@DatabaseField(columnName = "weibo_fold_info", dataType = DataType.SERIALIZABLE)
	private MicroblogFoldInfo mFold;

	@DatabaseField(columnName = "weibo_cur_scope", dataType = DataType.SERIALIZABLE)
	private MicroblogScope mCurrentScope;

	/**
	 * 是否已拉黑
	 */
	private transient boolean isPullBlack = false;

	/**
	 * Kept apart from the base-class cipher that copyFromSuper copies, so copying a base post
	 * leaves this value unchanged.
	 */
	@DatabaseField(columnName = "weibo_cipher", dataType = DataType.SERIALIZABLE)
	private MicroBlogCipher decriptedCipher;

	/**
	 * Transient fields such as this one, isShowTran, isPullBlack and mContentSS are left out of
	 * Java serialization and have no column, so they return to null or false when a post is
	 * reloaded.
	 */
	private transient List<MicroblogTranInfo> microblogTranInfos;
	private transient boolean isShowTran = false;

	/**
	 * Created eagerly, and getFavoriteInfo recreates it if it has been set to null.
	 */
	@JsonProperty("fa")
	@DatabaseField(columnName = "weibo_fav_info", dataType = DataType.SERIALIZABLE)
	private FavoriteInfo mFavoriteInfo = new FavoriteInfo();

	@JsonProperty("user")
	@DatabaseField(columnName = "weibo_user", dataType = DataType.SERIALIZABLE)
	private MicroblogUser mUser = new MicroblogUser();

	/**
	 * Has no database column; setEyeChecked maps a null Boolean to false.
	 */
	private boolean isEyeChecked;

	@DatabaseField(columnName = "weibo_irtid")
	@JsonProperty("iid")
	private long mIrtId;

	@DatabaseField(columnName = "weibo_cur_uid")
	@JsonProperty("cuid")
	private long mCurUid;

	@DatabaseField(columnName = "weibo_request_from")
	@JsonProperty("rf")
	private int mRequestFrom;

	@DatabaseField(columnName = "long_timestamp")
	@JsonProperty("ts")
	private long mTimestamp;

	/**
	 * The original of a repost, itself a MicroblogInfoExt, so a chain of roots is serialized into
	 * a single blob and clone walks the chain recursively.
	 */
	@JsonProperty("rt")
	@DatabaseField(columnName = "weibo_root", dataType = DataType.SERIALIZABLE)
	private MicroblogInfoExt mRootBlog;

	// 文本加图片
	@JsonIgnore
	private transient SpannableString mContentSS;

	/**
	 * JSON-only with no column, so it is false after a post is loaded from the table.
	 */
	@JsonProperty("up")
	private boolean mUsePartition;

	@JsonProperty("img")
	@DatabaseField(columnName = "weibo_image_list", dataType = DataType.SERIALIZABLE)
	private ArrayList<MicroblogImage> mMicroblogImages;

	private boolean isShowEnableComment;

	/**
	 * A new post starts with the base-class id set to an empty string instead of leaving it unset.
	 */
	public MicroblogInfoExt() {
		this.setId("");
	}

	@JsonIgnore
	public long getIrtId() {
		return mIrtId;
	}

	public void setIrtId(long irtid) {
		mIrtId = irtid;
	}

	@JsonIgnore
	public long getCurUid() {
		return mCurUid;
	}

	public void setCurUid(long curUid) {
		mCurUid = curUid;
	}

	@JsonIgnore
	public int getRequestFrom() {
		return mRequestFrom;
	}

	public void setRequestFrom(int rf) {
		mRequestFrom = rf;
	}

	@JsonIgnore
	public long getLTimestamp() {
		return mTimestamp;
	}

	public void setLTimestamp(long lTimestamp) {
		mTimestamp = lTimestamp;
	}

	@JsonIgnore
	public MicroblogUser getUser() {
		return mUser;
	}

	public void setUser(MicroblogUser user) {
		mUser = user;
	}

	@JsonIgnore
	public MicroblogInfoExt getMicroblogRootExt() {
		return mRootBlog;
	}

	public void setMicroblogRootExt(MicroblogInfoExt microblogRootExt) {
		mRootBlog = microblogRootExt;
	}

	@JsonIgnore
	public CmtIrtObjectCounter getObjectCount() {
		return mObjectCount;
	}

	public void setObjectCount(CmtIrtObjectCounter objectCount) {
		mObjectCount = objectCount;
	}

	@JsonIgnore
	public SpannableString getContentSS() {
		return mContentSS;
	}

	public void setContentSS(SpannableString textSS) {
		mContentSS = textSS;
	}

	@JsonIgnore
	public boolean isUsePartition() {
		return mUsePartition;
	}

	public void setUsePartition(boolean usePartition) {
		mUsePartition = usePartition;
	}

	@JsonIgnore
	public ArrayList<MicroblogImage> getMicroblogImages() {
		return mMicroblogImages;
	}

	public void setMicroblogImages(ArrayList<MicroblogImage> microblogImages) {
		mMicroblogImages = microblogImages;
	}

	@JsonIgnore
	public String getScopeName() {
		return mScopeName;
	}

	public void setScopeName(String scopeName) {
		mScopeName = scopeName;
	}

	@JsonIgnore
	public Object getVoteInfo() {
		return mVoteInfo;
	}

	/**
	 * 存储前，投票信息需要是可序列化的
	 */
	public void setVoteInfo(Object voteInfo) {
		// A null or non-Serializable value fails the instanceof test. It is then reported through
		// WeiboUtil.reportBusiException and the previous vote info is kept, so passing null never
		// clears the field.
		if (voteInfo instanceof Serializable) {
			this.mVoteInfo = (Serializable) voteInfo;
		} else {
			WeiboUtil.reportBusiException("MicroblogInfoExt setVoteInfo mVoteInfo is not Serializable type");
		}
	}

	public String getVoteJsonStr() {
		return mVoteJsonStr;
	}

	public void setVoteJsonStr(String voteJsonStr) {
		this.mVoteJsonStr = voteJsonStr;
	}

	@JsonIgnore
	public FavoriteInfo getFavoriteInfo() {
		// Lazily replaces a null field, e.g. after setFavoriteInfo(null), so this getter never
		// returns null.
		if (mFavoriteInfo == null) {
			mFavoriteInfo = new FavoriteInfo();
		}
		return mFavoriteInfo;
	}

	public void setFavoriteInfo(FavoriteInfo favorite) {
		mFavoriteInfo = favorite;
	}

	@JsonIgnore
	public PostParam getPostParam() {
		return mPostParam;
	}

	public void setPostParam(PostParam postParam) {
		mPostParam = postParam;
	}

	@JsonIgnore
	public String getVorgId() {
		return vorgId;
	}

	public void setVorgId(String vorgId) {
		this.vorgId = vorgId;
	}

	@JsonIgnore
	public RewardInfo getRewardInfo() {
		return rewardInfo;
	}

	public void setRewardInfo(RewardInfo rewardInfo) {
		this.rewardInfo = rewardInfo;
	}

	@JsonIgnore
	public boolean isEyeChecked() {
		return isEyeChecked;
	}

	public void setEyeChecked(Boolean isEyeChecked) {
		// Null counts as false; any other value is unboxed into the primitive field.
		if (isEyeChecked == null) {
			this.isEyeChecked = false;
		} else {
			this.isEyeChecked = isEyeChecked;
		}
	}

	/**
	 * Reward data bound from JSON. It travels with the post through Java serialization but is not
	 * stored as a column of tb_weibo_info.
	 */
	public static class RewardInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		@JsonProperty
		private String objectId;
		@JsonProperty
		private List<String> persons;
		@JsonProperty
		private List<String> personIds;
		@JsonProperty
		private int times;

		/**
		 * Unlike the four fields above, these two carry no JSON annotation and are set here only
		 * through their setters.
		 */
		private List<MyAward> myAwardeds;
		private boolean isAwarded;

		@JsonIgnore
		public String getObjectId() {
			return objectId;
		}

		public void setObjectId(String objectId) {
			this.objectId = objectId;
		}

		@JsonIgnore
		public List<String> getPersons() {
			return persons;
		}

		public void setPersons(List<String> persons) {
			this.persons = persons;
		}

		@JsonIgnore
		public List<String> getPersonIds() {
			return personIds;
		}

		public void setPersonIds(List<String> personIds) {
			this.personIds = personIds;
		}

		@JsonIgnore
		public int getTimes() {
			return times;
		}

		public void setTimes(int times) {
			this.times = times;
		}

		public boolean isAwarded() {
			return isAwarded;
		}

		public void setAwarded(boolean isAwarded) {
			this.isAwarded = isAwarded;
		}

		public List<MyAward> getMyAwardeds() {
			return myAwardeds;
		}

		public void setMyAwardeds(List<MyAward> myAwardeds) {
			this.myAwardeds = myAwardeds;
		}
	}

	public MicroblogFoldInfo getFold() {
		return mFold;
	}

	@JsonIgnore
	public void setFold(MicroblogFoldInfo fold) {
		mFold = fold;
	}

	public MicroblogScope getCurrentScope() {
		return mCurrentScope;
	}

	@JsonIgnore
	public void setCurrentScope(MicroblogScope curentScope) {
		mCurrentScope = curentScope;
	}

	public MicroBlogCipher getDecriptedCipher() {
		return decriptedCipher;
	}

	public void setDecriptedCipher(MicroBlogCipher decriptedCipher) {
		this.decriptedCipher = decriptedCipher;
	}

	public MicroblogVisibility getMicroblogVisibility() {
		return microblogVisibility;
	}

	public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
		this.microblogVisibility = microblogVisibility;
	}

	public SharedLinkInfo getSharedLinkInfo() {
		return mSharedLinkInfo;
	}

	public void setSharedLinkInfo(SharedLinkInfo sharedLinkInfo) {
		mSharedLinkInfo = sharedLinkInfo;
	}

	@JsonIgnore
	public boolean isShowEnableComment() {
		return isShowEnableComment;
	}

	@JsonIgnore
	public void setShowEnableComment(boolean isShowEnableComment) {
		this.isShowEnableComment = isShowEnableComment;
	}

	@JsonIgnore
	public void copyFromSuper(final MicroblogInfo info) {
		if (info != null) {
			this.setId(info.getId());
			this.setMid(info.getMid());
			this.setScopeType(info.getScopeType());
			this.setScopeId(info.getScopeId());
			this.setScopeExtend(info.getScopeExtend());

			this.setUid(info.getUid());
			this.setCreatedAt(info.getCreatedAt());

			this.setContent(info.getContent());
			this.setTruncated(info.isTruncated());
			this.setArticle(info.getArticle());
			this.setCategory(info.getCategory());
			this.setAttachId(info.getAttachId());
			this.setImage(info.getImage());

			this.setSource(info.getSource());

			this.setRetweetNum(info.getRetweetNum());
			this.setGlanceNum(info.getGlanceNum());

			this.setGeo(info.getGeo());
			this.setRootStatus(info.getRootStatus());
			// Sets only the base-class root reference; mRootBlog, the extended root, is not
			// touched.
			this.setMicroblogRoot(info.getMicroblogRoot());
			this.setStatus(info.getStatus());
			this.setOrgId(info.getOrgId());

			this.setAddition(info.getAddition());
			this.setAudioId(info.getAudioId());
			this.setVoteId(info.getVoteId());
			this.setVideoId(info.getVideoId());

			this.setPublishType(info.getPublishType());
			this.setForbidtUids(info.getForbidtUids());
			this.setPermitUids(info.getPermitUids());
			this.setMicroBlogCipher(info.getMicroBlogCipher());
			this.setVisibility(info.getVisibility());

			this.setmDisplayName(info.getmDisplayName());

			this.setBestPeriod(info.getBestPeriod());
		}
	}

	@JsonIgnore
	public MicroblogScope createMicroblogScope() {
		MicroblogScope scope = new MicroblogScope();
		scope.scopeType = this.getScopeType();
		scope.scopeId = this.getScopeId();
		scope.scopeName = this.getScopeName();
		return scope;
	}

	@JsonIgnore
	public MicroblogCommentExtList getCommentExtList() {
		return mCommentExtList;
	}

	public void setCommentExtList(MicroblogCommentExtList commentExtList) {
		this.mCommentExtList = commentExtList;
	}

	/**
	 * Has no column, so it is false after loading from the table, though Java serialization keeps
	 * it.
	 */
	private boolean isDeblocked;

	@JsonIgnore
	public boolean isDeblocked() {
		return isDeblocked;
	}

	public void setDeblocked(boolean isDeblocked) {
		this.isDeblocked = isDeblocked;
	}

	@Override
	public MicroblogInfoExt clone() {
		MicroblogInfoExt bolg = null;
		try {
			// Fields declared in this class, including the images list, user and counters, are
			// copied by reference. Only mRootBlog gets its own clone, which recurses down the
			// repost chain.
			bolg = (MicroblogInfoExt) super.clone();
			if (bolg != null && mRootBlog != null) {
				bolg.mRootBlog = mRootBlog.clone();
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return bolg;
	}

	public AttachInfo getAudioInfo() {
		return mAudioInfo;
	}

	public void setAudioInfo(AttachInfo attachInfo) {
		this.mAudioInfo = attachInfo;
	}

	public AttachInfo getVideoInfo() {
		return mVideoInfo;
	}

	public void setVideoInfo(AttachInfo attachInfo) {
		this.mVideoInfo = attachInfo;
	}

	public String getLayoutId() {
		return mLayoutId;
	}

	public void setLayoutId(String layoutId) {
		this.mLayoutId = layoutId;
	}

	public LayoutInfo getLayoutInfo() {
		return mLayoutInfo;
	}

	public void setLayoutInfo(LayoutInfo layoutInfo) {
		this.mLayoutInfo = layoutInfo;
	}

	public String getBixContextId() {
		return mBixContextId;
	}

	public void setBixContextId(String bixContextId) {
		this.mBixContextId = bixContextId;
	}

	public List<MicroblogTranInfo> getMicroblogTranInfos() {
		return microblogTranInfos;
	}

	public void setMicroblogTranInfos(List<MicroblogTranInfo> microblogTranInfos) {
		this.microblogTranInfos = microblogTranInfos;
	}

	public boolean isShowTran() {
		return isShowTran;
	}

	public void setShowTran(boolean isShowTran) {
		this.isShowTran = isShowTran;
	}

	public String getLayoutUri() {
		return layoutUri;
	}

	public void setLayoutUri(String layoutUri) {
		this.layoutUri = layoutUri;
	}

	public MicroblogScopeTypeInfoExt getMicroblogScopeTypeInfoExt() {
		return microblogScopeTypeInfoExt;
	}

	public void setMicroblogScopeTypeInfoExt(MicroblogScopeTypeInfoExt microblogScopeTypeInfoExt) {
		this.microblogScopeTypeInfoExt = microblogScopeTypeInfoExt;
	}

	public boolean isPullBlack() {
		return isPullBlack;
	}

	public void setPullBlack(boolean isPullBlack) {
		this.isPullBlack = isPullBlack;
	}
}
