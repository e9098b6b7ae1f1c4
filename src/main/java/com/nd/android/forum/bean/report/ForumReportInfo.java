/*
 * Jackson-mapped bean for a report record. It embeds the whole post bean and reply bean it refers
 * to, along with a count, a user id and report and handling timestamps. Accessors only read and
 * write the fields.
 */
package com.nd.android.forum.bean.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.post.ForumPostInfo;
import com.nd.android.forum.bean.post.ForumThreadInfo;

public class ForumReportInfo extends ForumBaseType
{
    private static final long serialVersionUID = 5607117804420986093L;
    /** 举报ID */
    @JsonProperty("id")
    private long mId;
    /** 帖子信息 */
    @JsonProperty("post_info")
    private ForumPostInfo mPostInfo;
    /** 跟帖信息 */
    @JsonProperty("thread_info")
    private ForumThreadInfo mThreadInfo;
    /** 举报次数 */
    @JsonProperty("count")
    private int mCount;
    /** 用户ID */
    @JsonProperty("uid")
    private long mUid;
    /** 举报时间 */
    @JsonProperty("report_time")
    private java.util.Date mReportTime;
    /** 处理时间 */
    @JsonProperty("deal_time")
    private java.util.Date mDealTime;
    /** 状态 */
    @JsonProperty("status")
    private int mStatus;

    /**
     * The report id is a long, unlike the String ids of the embedded post and reply.
     */
    public long getId()
    {
        return mId;
    }

    public void setId(long mId)
    {
        this.mId = mId;
    }

    /**
     * Returns the embedded bean itself, not a copy; it is null when post_info is absent, and the
     * same holds for thread_info.
     */
    public ForumPostInfo getPostInfo()
    {
        return mPostInfo;
    }

    public void setPostInfo(ForumPostInfo mPostInfo)
    {
        this.mPostInfo = mPostInfo;
    }

    public ForumThreadInfo getThreadInfo()
    {
        return mThreadInfo;
    }

    public void setThreadInfo(ForumThreadInfo mThreadInfo)
    {
        this.mThreadInfo = mThreadInfo;
    }

    /**
     * The count is an int and is 0 when the key is missing.
     */
    public int getCount()
    {
        return mCount;
    }

    public void setCount(int mCount)
    {
        this.mCount = mCount;
    }

    public long getUid()
    {
        return mUid;
    }

    public void setUid(long mUid)
    {
        this.mUid = mUid;
    }

    public java.util.Date getReportTime()
    {
        return mReportTime;
    }

    public void setReportTime(java.util.Date mReportTime)
    {
        this.mReportTime = mReportTime;
    }

    /**
     * Both timestamps are java.util.Date values parsed by Jackson; each is null when its key is
     * absent.
     */
    public java.util.Date getDealTime()
    {
        return mDealTime;
    }

    public void setDealTime(java.util.Date mDealTime)
    {
        this.mDealTime = mDealTime;
    }

    /**
     * Status is an int that this bean does not interpret.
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
