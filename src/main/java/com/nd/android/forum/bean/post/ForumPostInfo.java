/*
 * Jackson-mapped bean for one forum post. It holds the post's text, counters and timestamps, a
 * nested section summary and a geography bean, and it inherits the ext object from the base type.
 * Primitive fields such as the ids, counts, flag, status and truncated stay 0 or false when their
 * key is missing from the JSON.
 */
package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.geo.ForumGeographyInfo;
import com.nd.android.forum.bean.section.ForumSectionSummary;

public class ForumPostInfo extends ForumBaseType
{
    /**
     * Fixes the Java serialization version, so instances serialized earlier stay readable only
     * while this value is unchanged.
     */
    private static final long serialVersionUID = 5607117804420986093L;
    /** 帖子id*/
    @JsonProperty("id")
    private String mId;
    /** 原帖id*/
    @JsonProperty("pid")
    private long mPid;
    /** 帖子所属版块*/
    @JsonProperty("forum_summary")
    private ForumSectionSummary mForumSummary;
    /** 帖子标题*/
    @JsonProperty("title")
    private String mTitle;
    /** 创建帖子的用户 */
    @JsonProperty("uid")
    private long mUid;
    /** 帖子创建时间*/
    @JsonProperty("created_at")
    private java.util.Date mCreatedAt;
    /** 帖子的活动时间*/
    @JsonProperty("active_at")
    private java.util.Date mActiveAt;
    /** 帖子摘要*/
    @JsonProperty("summary")
    private String mSummary;
    /** 该帖子的摘要是否被截断 */
    @JsonProperty("truncated")
    private boolean mTruncated;
    /** 帖子正文*/
    @JsonProperty("article")
    private String mArticle;
    /** 帖子内容分类*/
    @JsonProperty("content_category")
    private String mCategory;
    /** 帖子内图片list*/
    @JsonProperty("image_list")
    private String mImageList;
    /** 来源*/
    @JsonProperty("source")
    private String mSource;
    /** 扩展字段*/
    @JsonProperty("addition")
    private String mAddition;
    /** 帖子标记*/
    @JsonProperty("flag")
    private int mFlag;
    /** 回复数*/
    @JsonProperty("thread_num")
    private int mThreadNum;
    /** 浏览量*/
    @JsonProperty("glance_num")
    private int mGlanceNum;
    /** 地理位置*/
    @JsonProperty("geo")
    private ForumGeographyInfo mGeo;
    /** 状态*/
    @JsonProperty("status")
    private int mStatus;

    /**
     * Extension data is an opaque String, separate from the in-memory ext object held by the base
     * type.
     */
    public String getAddition()
    {
        return mAddition;
    }

    public void setAddition(String addition)
    {
        mAddition = addition;
    }

    /**
     * The post id is a String, while getPid returns a long, so the two cannot be compared without
     * conversion.
     */
    public String getId()
    {
        return mId;
    }

    public void setId(String mId)
    {
        this.mId = mId;
    }

    public long getPid()
    {
        return mPid;
    }

    public void setPid(long mPid)
    {
        this.mPid = mPid;
    }

    /**
     * Returns the nested summary bean as Jackson built it, or null when the JSON had no
     * forum_summary key.
     */
    public ForumSectionSummary getForumSummary()
    {
        return mForumSummary;
    }

    public void setForumSummary(ForumSectionSummary mForumSummary)
    {
        this.mForumSummary = mForumSummary;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public void setTitle(String mTitle)
    {
        this.mTitle = mTitle;
    }

    public long getUid()
    {
        return mUid;
    }

    public void setUid(long mUid)
    {
        this.mUid = mUid;
    }

    /**
     * The Date is parsed by Jackson, so the accepted format depends on the ObjectMapper in use.
     * The stored object itself is returned, so changing it changes this bean.
     */
    public java.util.Date getCreatedAt()
    {
        return mCreatedAt;
    }

    public void setCreatedAt(java.util.Date mCreatedAt)
    {
        this.mCreatedAt = mCreatedAt;
    }

    public java.util.Date getActiveAt()
    {
        return mActiveAt;
    }

    public void setActiveAt(java.util.Date mActiveAt)
    {
        this.mActiveAt = mActiveAt;
    }

    public String getSummary()
    {
        return mSummary;
    }

    public void setSummary(String mSummary)
    {
        this.mSummary = mSummary;
    }

    /**
     * The is- prefix on a primitive boolean is also what Jackson recognizes as the getter for
     * truncated.
     */
    public boolean isTruncated()
    {
        return mTruncated;
    }

    public void setTruncated(boolean mTruncated)
    {
        this.mTruncated = mTruncated;
    }

    public String getArticle()
    {
        return mArticle;
    }

    public void setArticle(String mArticle)
    {
        this.mArticle = mArticle;
    }

    public String getCategory()
    {
        return mCategory;
    }

    public void setCategory(String mCategory)
    {
        this.mCategory = mCategory;
    }

    /**
     * The image list is one String; this bean does no splitting or parsing of it.
     */
    public String getImageList()
    {
        return mImageList;
    }

    public void setImageList(String mImageList)
    {
        this.mImageList = mImageList;
    }

    public String getSource()
    {
        return mSource;
    }

    public void setSource(String mSource)
    {
        this.mSource = mSource;
    }

    /**
     * Counts are int, so a JSON number beyond int range makes Jackson fail the read instead of
     * wrapping.
     */
    public int getThreadNum()
    {
        return mThreadNum;
    }

    public void setThreadNum(int mThreadNum)
    {
        this.mThreadNum = mThreadNum;
    }

    public int getGlanceNum()
    {
        return mGlanceNum;
    }

    public void setGlanceNum(int mGlanceNum)
    {
        this.mGlanceNum = mGlanceNum;
    }

    public ForumGeographyInfo getGeo()
    {
        return mGeo;
    }

    public void setGeo(ForumGeographyInfo mGeo)
    {
        this.mGeo = mGeo;
    }

    public int getFlag()
    {
        return mFlag;
    }

    public void setFlag(int mFlag)
    {
        this.mFlag = mFlag;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public void setStatus(int mStatus)
    {
        this.mStatus = mStatus;
    }

}
