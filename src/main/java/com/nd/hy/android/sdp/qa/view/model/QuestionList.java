/*
 * Holds one page of questions read from a JSON response: a total count plus a list of QuestionItem
 * beans, each field bound to a wire key through Jackson @JsonProperty. The outer list is copied
 * both when it is set and when it is read, so callers never share the stored ArrayList, though the
 * QuestionItem objects inside it are shared. Each QuestionItem also carries view-side state that
 * no key covers, such as its list position and two module names. It parses its biz_data JSON
 * string into a BizData bean on first request and caches the result.
 */
package com.nd.hy.android.sdp.qa.view.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表
 */
public class QuestionList implements Serializable {

    // 列表总数
    @JsonProperty("total")
    private int total;
    // 问题列表
    @JsonProperty("items")
    private List<QuestionItem> questionItemList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Stores a fresh ArrayList copy, so a later change to the caller's list leaves this page
     * unchanged; for example, adding a fifth item to a list of four still leaves four here. Null
     * is kept as null rather than turned into an empty list.
     */
    public void setQuestionItemList(List<QuestionItem> questionItemList) {
        if (questionItemList == null) {
            this.questionItemList = null;
        } else {
            this.questionItemList = new ArrayList<QuestionItem>(questionItemList);
        }
    }

    /**
     * Returns a new copy on each call, so a caller that removes entries from the result does not
     * alter the stored list. The copy is shallow, so edits to an item's fields do show through.
     * Null stays null, so callers must check before iterating.
     */
    public List<QuestionItem> getQuestionItemList() {
        if (this.questionItemList == null) {
            return null;
        }

        return new ArrayList<QuestionItem>(this.questionItemList);
    }

    /**
     * 一个问题的实体Bean
     */
    public static class QuestionItem implements Serializable {
        @JsonProperty("id")
        private String questionId; // 该问题接口ID
        @JsonProperty("title")
        private String title; // 标题
        @JsonProperty("content")
        private String content; // 内容
        @JsonProperty("target_id")
        private String targetId; // 关联人分发到的ID
        @JsonProperty("target_name")
        private String targetName; // 关联人名字
        @JsonProperty("custom_type")
        private String customType; // 主题名称，Xm
        @JsonProperty("custom_id")
        private String customId;    // 主题Id
        @JsonProperty("course_name")
        private String courseName; // 主题名称，courseName
        @JsonProperty("accepted_answer_id")
        private String acceptedAnswerId; // 最好答案id
        /**
         * The create_user key is read into a long, so when the key is missing uid stays at 0.
         */
        @JsonProperty("create_user")
        private long uid; // 提问者UID
        /**
         * The key string must match the JSON key exactly as spelled, so it can't be renamed here
         * without the response changing too.
         */
        @JsonProperty("resourse_name")
        private String resourse_name;//资源名称
        @JsonProperty("create_time")
        private String createTime; // 创建时间
        @JsonProperty("last_answer_time")
        private String lastAnswerTime; // 最后回复时间
        @JsonProperty("follow_count")
        private int followCount; //关注数
        /**
         * When is_current_user_follow is absent this stays false; it is read through
         * isCurrentUserFollow() and written through setCurrentUserFollow().
         */
        @JsonProperty("is_current_user_follow")
        private boolean isCurrentUserFollow;

        @JsonProperty("biz_url")
        private String bizUrl;//业务详情跳转的url
        @JsonProperty("biz_param")
        private String bizParam;//业务详情的跳转的url参数
        @JsonProperty("biz_view")
        private String bizView;//业务详情的跳转的view
        /**
         * Raw JSON text kept as a string; getBizDataBean turns it into a BizData object only when
         * asked.
         */
        @JsonProperty("biz_data")
        private String biz_data;//业务数据，JSON格式，解析为BizData

        @JsonProperty("context_id")
        private String contextId;//context_id
        /**
         * Stored and returned by reference, unlike the outer question list, so callers edit this
         * list in place.
         */
        @JsonProperty("attach_pictures")
        private List<AttachImageUrl> attachImageUrls;

        @JsonProperty("answer_count")
        private int answerCount; // 答案数
        @JsonProperty("count_question_by_month")
        private int curMonthCounts; // 本月总问题
        @JsonProperty("is_current_user_answer")
        private boolean isCurUserReply; // 当前用户是否回答过

        @JsonProperty("display_user")
        private DisplayUser displayUser;
        @JsonProperty("my_answer")
        private MyQuestionAnswer myQuestionAnswer;

        /**
         * Cache for the parsed biz_data; it carries no JSON key annotation and stays null until
         * getBizDataBean parses successfully.
         */
        private BizData bizDataBean;
        // 问题的展示区域
        private String firstModuleName; // "课程问答"
        private String secondModuleName; // "查阅资源"

        // 当前列表的Hint
        private int index = -1;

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

        /**
         * The field starts at -1, so this returns -1 until setIndex has been called.
         */
        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isCurrentUserFollow() {
            return isCurrentUserFollow;
        }

        public void setCurrentUserFollow(boolean currentUserFollow) {
            isCurrentUserFollow = currentUserFollow;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public void setAcceptedAnswerId(String acceptedAnswerId) {
            this.acceptedAnswerId = acceptedAnswerId;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setContextId(String contextId) {
            this.contextId = contextId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getAcceptedAnswerId() {
            return acceptedAnswerId;
        }

        public String getContextId() {
            return contextId;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getQuestionId() {
            return questionId;
        }

        public long getUid() {
            return uid;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetName() {
            return targetName;
        }

        // 问题来源
        public String getFrom() {
            // Returns the same targetName value as getTargetName, so setTargetName changes both
            // results.
            return targetName;
        }

        public String getContent() {
            return content;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getCurMonthCounts() {
            return curMonthCounts;
        }

        public boolean isCurUserReply() {
            return isCurUserReply;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public void setCurUserReply(boolean curUserReply) {
            isCurUserReply = curUserReply;
        }

        public String getFirstModuleName() {
            return firstModuleName;
        }

        public String getSecondModuleName() {
            return secondModuleName;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setCurMonthCounts(int curMonthCounts) {
            this.curMonthCounts = curMonthCounts;
        }

        public void setFirstModuleName(String firstModuleName) {
            this.firstModuleName = firstModuleName;
        }

        public void setSecondModuleName(String secondModuleName) {
            this.secondModuleName = secondModuleName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastAnswerTime() {
            return lastAnswerTime;
        }

        public void setLastAnswerTime(String lastAnswerTime) {
            this.lastAnswerTime = lastAnswerTime;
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

        public String getBiz_data() {
            return biz_data;
        }

        public void setBiz_data(String biz_data) {
            this.biz_data = biz_data;
        }

        public String getResourse_name() {
            return resourse_name;
        }

        public void setResourse_name(String resourse_name) {
            this.resourse_name = resourse_name;
        }

        public DisplayUser getDisplayUser() {
            return displayUser;
        }

        public void setDisplayUser(DisplayUser displayUser) {
            this.displayUser = displayUser;
        }

        /**
         * Parses biz_data lazily and keeps the result in bizDataBean. A null or empty biz_data
         * returns null without parsing, and the first successful parse is reused by later calls. A
         * parse error prints the stack trace and returns null while leaving the cache empty, so
         * the next call tries to parse again.
         */
        public BizData getBizDataBean() {
            if (TextUtils.isEmpty(biz_data)) {
                return null;
            }
            if (bizDataBean == null) {
                // A new ObjectMapper is built for each parse attempt; because of the cache this
                // happens once per item after a success, but again on every call while parsing
                // keeps failing.
                ObjectMapper mapper = new ObjectMapper();
                try {
                    bizDataBean = mapper.readValue(biz_data, BizData.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            return bizDataBean;
        }

        public MyQuestionAnswer getMyQuestionAnswer() {
            return myQuestionAnswer;
        }

        public void setMyQuestionAnswer(MyQuestionAnswer myQuestionAnswer) {
            this.myQuestionAnswer = myQuestionAnswer;
        }
    }

}
