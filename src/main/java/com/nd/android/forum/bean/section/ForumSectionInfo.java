/*
 * Section bean used both as a Jackson target for server JSON and as an OrmLite row. Most fields
 * carry both a column and a JSON key, so a section can be parsed, stored and loaded again. Fields
 * with only one of the two annotations do not survive both paths: the structured tag list,
 * category info and forbidden operations exist only in memory after parsing, and the current user
 * id is only a column.
 */
package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.tag.ForumTagInfo;

import java.util.List;

@DatabaseTable(tableName = "section_info")
public class ForumSectionInfo extends ForumBaseType
{
    private static final long serialVersionUID = 5607117804420986093L;
    /** 版块id*/
    @DatabaseField(columnName = "id")
    @JsonProperty("id")
    private String mId;
    /** 版块id*/
    @DatabaseField(columnName = "fid")
    @JsonProperty("fid")
    private long mFid;
    /** 用户id*/
    @DatabaseField(columnName = "uid")
    @JsonProperty("uid")
    private long mUid;
    /** 版块封面*/
    @DatabaseField(columnName = "image_id")
    @JsonProperty("image_id")
    private String mImageId;
    /** 版块名称*/
    @DatabaseField(columnName = "name")
    @JsonProperty("name")
    private String mName;
    /** 版块创建时间*/
    @DatabaseField(columnName = "add_time")
    @JsonProperty("add_time")
    private java.util.Date mAddTime;
    /** 版块简介*/
    @DatabaseField(columnName = "intro")
    @JsonProperty("intro")
    private String mIntro;
    /** 用户数*/
    @DatabaseField(columnName = "member_num")
    @JsonProperty("member_num")
    private int mMemberNum;
    /** 帖子数*/
    @DatabaseField(columnName = "post_num")
    @JsonProperty("post_num")
    private int mPostNum;
    /** 版块等级*/
    @DatabaseField(columnName = "grade")
    @JsonProperty("grade")
    private int mGrade;
    /** 热度*/
    @DatabaseField(columnName = "heat")
    @JsonProperty("heat")
    private int mHeat;
    /** 认证标识*/
    @DatabaseField(columnName = "cer_mark")
    @JsonProperty("cer_mark")
    private String mCerMark;
    /** 版块标签*/
    @DatabaseField(columnName = "tag_list")
    @JsonProperty("tag_list")
    private String mTagList;
    /** 状态*/
    @DatabaseField(columnName = "status")
    @JsonProperty("status")
    private int mStatus;
    /** 扩展字段*/
    @DatabaseField(columnName = "addition")
    @JsonProperty("addition")
    private String mAddition;
    /** 版块标签*/
    @JsonProperty("tag_info")
    private List<ForumTagInfo> mTagInfo;
    /** 内容分类*/
    @DatabaseField(columnName = "category")
    @JsonProperty("category")
    private String mCategory;
    /** 用户身份*/
    @DatabaseField(columnName = "role")
    @JsonProperty("role")
    private int mRole;
    /** 内容分类信息*/
    @JsonProperty("category_info")
    private ForumCategoryInfo mCategoryInfo;
    /** 审核状态*/
    @DatabaseField(columnName = "check")
    @JsonProperty("check")
    private int mCheck;
    /** 当前用户id*/
    @DatabaseField(columnName = "current_uid")
    private long currentUid;
    /** 被当前用户禁止的操作*/
    @JsonProperty("forbid_oper")
    private java.util.List<String> forbidOper;

    /**
     * Scope type and scope id are both Strings, persisted and parsed the same way as the other
     * column fields.
     */
    @DatabaseField(columnName = "scope_type")
    @JsonProperty("scope_type")
    private String scopeType;

    @DatabaseField(columnName = "scope_id")
    @JsonProperty("scope_id")
    private String scopeId;

    /**
     * The section id is a String column, while getFid returns a separate long column.
     */
    public String getId()
    {
        return mId;
    }

    public void setId(String mId)
    {
        this.mId = mId;
    }

    public long getFid()
    {
        return mFid;
    }

    public void setFid(long mFid)
    {
        this.mFid = mFid;
    }

    public long getUid()
    {
        return mUid;
    }

    public void setUid(long mUid)
    {
        this.mUid = mUid;
    }

    public String getImageId()
    {
        return mImageId;
    }

    public void setImageId(String mImageId)
    {
        this.mImageId = mImageId;
    }

    public String getName()
    {
        return mName;
    }

    public void setName(String mName)
    {
        this.mName = mName;
    }

    /**
     * Returns the stored Date object itself, so changes made by callers alter this bean.
     */
    public java.util.Date getAddTime()
    {
        return mAddTime;
    }

    public void setAddTime(java.util.Date mAddTime)
    {
        this.mAddTime = mAddTime;
    }

    public String getIntro()
    {
        return mIntro;
    }

    public void setIntro(String mIntro)
    {
        this.mIntro = mIntro;
    }

    /**
     * Member, post, grade and heat values are ints, and a JSON number outside int range fails the
     * Jackson read.
     */
    public int getMemberNum()
    {
        return mMemberNum;
    }

    public void setMemberNum(int mMemberNum)
    {
        this.mMemberNum = mMemberNum;
    }

    public int getPostNum()
    {
        return mPostNum;
    }

    public void setPostNum(int mPostNum)
    {
        this.mPostNum = mPostNum;
    }

    public int getGrade()
    {
        return mGrade;
    }

    public void setGrade(int mGrade)
    {
        this.mGrade = mGrade;
    }

    public int getHeat()
    {
        return mHeat;
    }

    public void setHeat(int mHeat)
    {
        this.mHeat = mHeat;
    }

    public String getCerMark()
    {
        return mCerMark;
    }

    public void setCerMark(String mCerMark)
    {
        this.mCerMark = mCerMark;
    }

    /**
     * The tag_list String is persisted, while the structured list from getTagInfo is JSON-only, so
     * after a database load only this String is available.
     */
    public String getTagList()
    {
        return mTagList;
    }

    public void setTagList(String mTagList)
    {
        this.mTagList = mTagList;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public void setStatus(int mStatus)
    {
        this.mStatus = mStatus;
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
     * Returns the list itself, not a copy; it is null when tag_info was missing or the bean came
     * from the database.
     */
    public java.util.List<ForumTagInfo> getTagInfo()
    {
        return mTagInfo;
    }

    public void setTagInfo(java.util.List<ForumTagInfo> mTagInfo)
    {
        this.mTagInfo = mTagInfo;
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
     * Role and check are plain int columns whose values this bean assigns no meaning to.
     */
    public int getRole()
    {
        return mRole;
    }

    public void setRole(int mRole)
    {
        this.mRole = mRole;
    }

    /**
     * JSON-only, like tag_info; the persisted category String from getCategory is what survives a
     * database round trip.
     */
    public ForumCategoryInfo getCategoryInfo()
    {
        return mCategoryInfo;
    }

    public void setCategoryInfo(ForumCategoryInfo mCategoryInfo)
    {
        this.mCategoryInfo = mCategoryInfo;
    }

    public int getCheck()
    {
        return mCheck;
    }

    public void setCheck(int mCheck)
    {
        this.mCheck = mCheck;
    }

    public long getCurrentUid()
    {
        return currentUid;
    }

    public void setCurrentUid(long currentUid)
    {
        this.currentUid = currentUid;
    }

    /**
     * JSON-only, so the list is null after a database load, and it is returned without copying.
     */
    public java.util.List<String> getForbidOper()
    {
        return forbidOper;
    }

    public void setForbidOper(java.util.List<String> forbidOper)
    {
        this.forbidOper = forbidOper;
    }

    public String getScopeType()
    {
        return scopeType;
    }

    public void setScopeType(String scopeType)
    {
        this.scopeType = scopeType;
    }

    public String getScopeId()
    {
        return scopeId;
    }

    public void setScopeId(String scopeId)
    {
        this.scopeId = scopeId;
    }

}
