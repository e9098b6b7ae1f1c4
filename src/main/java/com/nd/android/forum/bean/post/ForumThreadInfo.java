/*
 * Jackson-mapped bean for one reply, carrying a numeric thread id, a String post id, the replier's
 * and the replied-to user's ids and a floor number. Accessors only read and write the annotated
 * fields. Missing keys leave nested beans and Strings null and numbers 0.
 */
package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.geo.ForumGeographyInfo;

public class ForumThreadInfo extends ForumBaseType
{
    private static final long serialVersionUID = 5607117804420986093L;
    /** 跟贴id*/
    @JsonProperty("id")
    private String mId;
    /** 根贴id*/
    @JsonProperty("thread_id")
    private long mThreadId;
    /** 发帖用户*/
    @JsonProperty("uid")
    private long mUid;
    /** 原贴id*/
    @JsonProperty("post_id")
    private String mPostId;
    /** 被评论的用户*/
    @JsonProperty("post_uid")
    private long mPostUid;
    /** 楼层*/
    @JsonProperty("floor")
    private int mFloor;
    /** 发布时间*/
    @JsonProperty("created_at")
    private java.util.Date mCreatedAt;
    /** 跟贴正文*/
    @JsonProperty("article")
    private String mContent;
    /** 内容分类*/
    @JsonProperty("content_category")
    private String mCategory;
    /** 跟贴内图片list*/
    @JsonProperty("image_list")
    private String mImageList;
    /** 来源*/
    @JsonProperty("source")
    private String mSource;
    /** 地理位置*/
    @JsonProperty("geo")
    private ForumGeographyInfo mGeo;
    /** 扩展字段*/
    @JsonProperty("addition")
    private String mAddition;
    /** 状态*/
    @JsonProperty("status")
    private int mStatus;

    /**
     * The reply id is a String, unlike the numeric thread id from getThreadId.
     */
    public String getId()
    {
        return mId;
    }

    public void setId(String mId)
    {
        this.mId = mId;
    }

    public long getThreadId()
    {
        return mThreadId;
    }

    public void setThreadId(long mThreadId)
    {
        this.mThreadId = mThreadId;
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
     * The post id is a String, the same type as the id field of ForumPostInfo, so the two can be
     * matched without conversion.
     */
    public String getPostId()
    {
        return mPostId;
    }

    public void setPostId(String mPostId)
    {
        this.mPostId = mPostId;
    }

    /**
     * Returns 0 when post_uid is absent, the same value ForumConfigManager gives when no current
     * user is configured.
     */
    public long getPostUid()
    {
        return mPostUid;
    }

    public void setPostUid(long mPostUid)
    {
        this.mPostUid = mPostUid;
    }

    /**
     * The floor is a plain int; nothing here checks that it is positive or unique.
     */
    public int getFloor()
    {
        return mFloor;
    }

    public void setFloor(int mFloor)
    {
        this.mFloor = mFloor;
    }

    public java.util.Date getCreatedAt()
    {
        return mCreatedAt;
    }

    public void setCreatedAt(java.util.Date mCreatedAt)
    {
        this.mCreatedAt = mCreatedAt;
    }

    /**
     * The JSON key article is stored in the field that this getter and setContent use, so code
     * using this bean sees the reply text under the name content.
     */
    public String getContent()
    {
        return mContent;
    }

    public void setContent(String mContent)
    {
        this.mContent = mContent;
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
     * Kept as one String, as in the post bean; nothing here parses it.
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

    public ForumGeographyInfo getGeo()
    {
        return mGeo;
    }

    public void setGeo(ForumGeographyInfo mGeo)
    {
        this.mGeo = mGeo;
    }

    public String getAddition()
    {
        return mAddition;
    }

    public void setAddition(String mAddition)
    {
        this.mAddition = mAddition;
    }

    /**
     * Status is an uninterpreted int, 0 when the key is absent.
     */
    public int getStatus()
    {
        return mStatus;
    }

    public void setStatus(int mStatus)
    {
        this.mStatus = mStatus;
    }

}
