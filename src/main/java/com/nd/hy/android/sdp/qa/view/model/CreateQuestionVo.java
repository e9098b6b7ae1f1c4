/*
 * Holds a question's fields. Some, such as target, custom, context, biz, content and pictures, are
 * filled by the constructors; others, such as create_time, answer_count and follow_count, are
 * filled only by setters or by Jackson. Most fields are bound to snake_case keys. questionId,
 * isCurrentUserFollow and index carry no @JsonProperty, so none of them is tied to such a key. id
 * and questionId are separate fields with separate getters.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 创建问题 java bean
 */
public class CreateQuestionVo implements Serializable {
    /**
     * 标题
     */
    @JsonProperty("title")
    private String title;
    /**
     * 问题主键id
     */
    @JsonProperty("id")
    private String id;
    /**
     * 问题主键id
     */
    private String questionId;

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private String createTime;
    /**
     * 回答人数
     */
    @JsonProperty("answer_count")
    private int answerCount;
    /**
     * 关注人数
     */
    @JsonProperty("follow_count")
    private int followCount;

    /**
     * 用户是否关注了问题
     */
    private boolean isCurrentUserFollow;

    /**
     * 社区ID,AppID
     */
    @JsonProperty("target_id")
    private String targetId;
    /**
     * 模块id
     */
    @JsonProperty("target_name")
    private String targetName;
    /**
     * 用户id
     */
    @JsonProperty("user_id")
    private long userID;
    /**
     * 自定义数据类型
     */
    @JsonProperty("custom_type")
    private String customType;
    /**
     * 自定义数据ID
     */
    @JsonProperty("custom_id")
    private String customId;
    /**
     * 上下文id
     */
    @JsonProperty("context_id")
    private String contextId;

    /**
     * 提问的网页地址
     */
    @JsonProperty("biz_url")
    private String bizUrl;

    /**
     * 路由需要的额外参数
     */
    @JsonProperty("biz_param")
    private String bizParam;
    /**
     * 路由界面地址
     */
    @JsonProperty("biz_view")
    private String bizView;
    /**
     * 上传照片完成以后网络路径和图片id
     */
    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> attachImageUrls;

    /**
     * 关联扩展信息key
     */
    @JsonProperty("extra_key")
    private String extraKey;

    /**
     * 问题内容
     */
    @JsonProperty("content")
    private String content;
    /**
     * 列表下标
     */
    private int index;

    /**
     * index has no JSON key. Only the first constructor or setIndex gives it a value; otherwise it
     * is 0.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Fills title, content, questionId, index, customType and targetName only. id stays null, so
     * getId and getQuestionId can return different values.
     */
    public CreateQuestionVo(String title, String content, String questionId, int index,String customType,String targetName) {
        this.title = title;
        this.content = content;
        this.questionId = questionId;
        this.index=index;
        this.customType=customType;
        this.targetName=targetName;
    }

    /**
     * Request form with eleven arguments: sets every target, custom, context and biz field plus
     * content, pictures and extraKey. title, id, questionId, userID and the counts keep their
     * defaults (null, 0 or false).
     */
    public CreateQuestionVo(String  targetId, String targetName, String customId, String customType, String contextId, String bizUrl, String bizParam, String bizView,String content,List<AttachImageUrl> attachImageUrls, String extraKey) {
        this.targetId=targetId;
        this.targetName=targetName;
        this.customId=customId;
        this.customType=customType;
        this.contextId=contextId;
        this.bizUrl=bizUrl;
        this.bizParam=bizParam;
        this.bizView=bizView;
        // The list is stored by reference, so later changes the caller makes to it show up through
        // getAttachImageUrls.
        this.attachImageUrls=attachImageUrls;
        this.content=content;
        this.extraKey = extraKey;
    }

    /**
     * Same fields as the eleven-argument constructor except content, attachImageUrls and extraKey.
     * Those stay null until their setters are called.
     */
    public CreateQuestionVo(String  targetId,String  targetName,String customId,String customType,String contextId,String bizUrl,String bizParam,String bizView) {
        this.targetId=targetId;
        this.targetName=targetName;
        this.customId=customId;
        this.customType=customType;
        this.contextId=contextId;
        this.bizUrl=bizUrl;
        this.bizParam=bizParam;
        this.bizView=bizView;
    }

    /**
     * Leaves every field at its default. Jackson needs a no-argument constructor like this one to
     * create the object before it fills the fields.
     */
    public CreateQuestionVo() {

    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    /**
     * 问题标题
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContextId() {
        return contextId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * userID is a long bound to user_id. It is 0 until it is set or read from JSON.
     */
    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    /**
     * 问题内容
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public long getUserID() {
        return userID;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomType() {
        return customType;
    }

    public String getContent() {
        return content;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public String getBizParam() {
        return bizParam;
    }

    public void setBizParam(String bizParam) {
        this.bizParam = bizParam;
    }

    public String getBizView() {
        return bizView;
    }

    public void setBizView(String bizView) {
        this.bizView = bizView;
    }
    /**
     * Returns the stored list itself, not a copy, unlike the list getters of AnswerReplyList and
     * MyAnswerList.
     */
    public List<AttachImageUrl> getAttachImageUrls() {
        return attachImageUrls;
    }
    public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
        this.attachImageUrls = attachImageUrls;
    }

    /**
     * questionId is set by the first constructor or by this setter. It is unrelated to the id key,
     * which fills id instead.
     */
    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * answerCount and followCount are ints that stay 0 when their keys are absent.
     */
    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public boolean isCurrentUserFollow() {
        return isCurrentUserFollow;
    }

    public void setCurrentUserFollow(boolean currentUserFollow) {
        isCurrentUserFollow = currentUserFollow;
    }


}
