package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A discussion as the server lists it (and as the user's created, joined and followed ones are kept locally).
 */
public class QuestionVo implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("custom_id")
    private String customId;

    @SerializedName("custom_type")
    private String customType;

    @SerializedName("context_id")
    private String contextId;

    @SerializedName("target_name")
    private String targetName;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("attach_pictures")
    private List<QAAttachPicture> attachPictures;

    @SerializedName("create_user")
    private long createUser;

    @SerializedName("user_info")
    private UserInfoVo userInfo;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("update_time")
    private String updateTime;

    @SerializedName("opr_time")
    private String oprTime;

    @SerializedName("answer_count")
    private int answerCount;

    @SerializedName("is_current_user_follow")
    private boolean isCurrentUserFollow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<QAAttachPicture> getAttachPictures() {
        return attachPictures;
    }

    public void setAttachPictures(List<QAAttachPicture> attachPictures) {
        this.attachPictures = attachPictures;
    }

    public long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public UserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOprTime() {
        return oprTime;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public boolean isCurrentUserFollow() {
        return isCurrentUserFollow;
    }

    public void setCurrentUserFollow(boolean isCurrentUserFollow) {
        this.isCurrentUserFollow = isCurrentUserFollow;
    }

    public Date getCreateDate() {
        return CalendarUtils.parseByISO(createTime);
    }

    /**
     * The time of the user's last operation on the discussion (created, answered, followed); the
     * creation time where there was none.
     */
    public Date getOprDate() {
        return CalendarUtils.parseByISO(oprTime != null ? oprTime : createTime);
    }

    /**
     * The discussion that the user created from what was sent, with the id and uuid that the
     * server gave it, as the server would list it.
     */
    public static QuestionVo convertFrom(QuestionCreateVo createVo, String id, String uuid,
                                         long createTime, String displayName) {
        QuestionVo vo = new QuestionVo();
        vo.setId(id);
        vo.setUuid(uuid);
        vo.setCustomId(createVo.getCustomId());
        vo.setCustomType(createVo.getCustomType());
        vo.setContextId(createVo.getContextId());
        vo.setTargetName(createVo.getTargetName());
        vo.setTitle(createVo.getTitle());
        vo.setContent(createVo.getContent());
        vo.setAttachPictures(createVo.getAttachPictures());
        vo.setUserId(UserInfoHelper.getCurrentUserId());
        vo.setCreateUser(vo.getUserId());
        UserInfoVo userInfo = new UserInfoVo();
        userInfo.setUserId(vo.getCreateUser());
        userInfo.setDisplayName(displayName);
        vo.setUserInfo(userInfo);
        vo.setCreateTime(CalendarUtils.formatToISO(createTime));
        vo.setUpdateTime(vo.getCreateTime());
        return vo;
    }

}
