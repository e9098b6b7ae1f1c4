/*
 * Holds the answers to a question as read from JSON: a total count and a list of ReplyItem beans
 * bound by Jackson @JsonProperty keys. The list is handed out as a copy, while each ReplyItem
 * exposes its fields and attachment list directly. Besides the server fields, a ReplyItem keeps
 * view-side state, namely its index and whether lecturer info is present. It also offers
 * isAnswerAccepted and AnswerRole for reading its numeric flags.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：问题Reply对应的列表
 */
public class QuestionReplyList {
    /**
     * 答案总数
     */
    @JsonProperty("total")
    private int total;
    /**
     * 答案的数据集合
     */
    @JsonProperty("items")
    private List<ReplyItem> replyList;

    /**
     * Read straight from the total key and not computed from the list, so it need not equal
     * getReplyList().size().
     */
    public int getTotal() {
        return total;
    }

    /**
     * Returns a fresh shallow copy, so adding or removing entries in the result leaves the stored
     * list alone, while changes made to a ReplyItem are shared. With no setter shown, null is
     * returned whenever the items key was absent or null.
     */
    public List<ReplyItem> getReplyList() {
        if (replyList == null) {
            return null;
        }

        return new ArrayList<>(replyList);
    }

    /**
     * 描述：问题的reply答案
     */
    public static class ReplyItem implements Serializable {

        /**
         * 该回复接口ID
         */
        @JsonProperty("id")
        private String replyId;

        /**
         * 创建者UID
         */
        @JsonProperty("create_user")
        private long uid;

        /**
         * 问题
         */
        @JsonProperty("question_id")
        private String questionId;
        /**
         * 是否为最佳答案 0未采纳 1已采纳
         */
        @JsonProperty("accepted")
        private int accepted;
        /**
         * logic相关不用
         */
        @JsonProperty("title")
        private String title;
        /**
         * 回复给那个id,如果为"" 直接回复给问题 logic相关不用
         */
        @JsonProperty("answer_to_id")
        private String answerToId;
        /**
         * 回复的id logic相关不用
         */
        @JsonProperty("answer_object")
        private String answerObject;

        /**
         * logic相关不用
         */
        @JsonProperty("create_time")
        private String createTime; // 创建时间
        /**
         * logic相关不用
         */
        @JsonProperty("update_time")
        private String updateTime;

        @JsonProperty("content")
        private String content; // 回复内容

        // 点击某个卡片出现的地址链接
        @JsonProperty("biz_url")
        private String bizUrl;

        // 点击某个卡片出现的地址链接的参数，按URl格式，key=value&key=value
        @JsonProperty("biz_param")
        private String bizParam;

        // 需要跳转的View
        @JsonProperty("biz_view")
        private String bizView;

        @JsonProperty("display_user")
        private DisplayUser displayUser;

        /**
         * Per the note here it holds 0 or 1, matching AnswerRole.NONE and AnswerRole.FROM_ADMIN;
         * the getter and setter pass any other number through unchanged.
         */
        @JsonProperty("answer_role")
        private int answer_role; // 0:无, 1:管理员

        @JsonProperty("attach_pictures")
        private List<AttachImageUrl> attachImageUrls;

        /**
         * Read through is_current_user_like() rather than a getX or isX name; the wire key comes
         * from this annotation and stays false when absent.
         */
        @JsonProperty("is_current_user_like")//当前用户是否点了赞
        private boolean is_current_user_like;

        /**
         * Stored as int, so an absent like_count reads as 0; the same holds for reply_count below.
         */
        @JsonProperty("like_count")//点赞的总数
        private int like_count;

        @JsonProperty("reply_count")//追问的总数
        private int reply_count;

        /**
         * Carries no JSON key annotation and starts at 0, unlike QuestionItem whose index starts
         * at -1; only setIndex changes it.
         */
        private int index;

        /**
         * Starts false and changes only through setHasLecturerInfo.
         */
        private boolean hasLecturerInfo;

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setAccepted(int accepted) {
            this.accepted = accepted;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAnswerToId(String answerToId) {
            this.answerToId = answerToId;
        }

        public void setAnswerObject(String answerObject) {
            this.answerObject = answerObject;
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

        public int getAccepted() {
            return accepted;
        }

        /**
         * True only for accepted == 1: 0 gives false, 1 gives true, and any other number, such as
         * 2, also gives false. getAccepted returns the raw value.
         */
        public boolean isAnswerAccepted() {
            return accepted == 1;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswerToId() {
            return answerToId;
        }

        public String getAnswerObject() {
            return answerObject;
        }

        public String getReplyId() {
            return replyId;
        }

        public long getUid() {
            return uid;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public List<AttachImageUrl> getAttachImageUrls() {
            return attachImageUrls;
        }

        public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
            this.attachImageUrls = attachImageUrls;
        }

        public DisplayUser getDisplayUser() {
            return displayUser;
        }

        public void setDisplayUser(DisplayUser displayUser) {
            this.displayUser = displayUser;
        }

        public int getAnswer_role() {
            return answer_role;
        }

        public void setAnswer_role(int answer_role) {
            this.answer_role = answer_role;
        }

        public boolean is_current_user_like() {
            return is_current_user_like;
        }

        public void setIs_current_user_like(boolean is_current_user_like) {
            this.is_current_user_like = is_current_user_like;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isHasLecturerInfo() {
            return hasLecturerInfo;
        }

        public void setHasLecturerInfo(boolean hasLecturerInfo) {
            this.hasLecturerInfo = hasLecturerInfo;
        }

        /**
         * Named values for answer_role, so a check like getAnswer_role() == AnswerRole.FROM_ADMIN
         * reads without bare numbers.
         */
        public static class AnswerRole {
            public final static int NONE = 0;
            public final static int FROM_ADMIN = 1;
        }
    }

}
