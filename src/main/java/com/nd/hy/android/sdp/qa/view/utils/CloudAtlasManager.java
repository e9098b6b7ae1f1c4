/*
 * Holds the event codes for the question-and-answer screens, each sent by its own static method
 * through AnalyticsUtil.analyticsEvent. Methods with no payload pass only the code. The rest
 * either build a fresh HashMap keyed by the private key constants, or forward a map the caller
 * built. The class keeps no state and cannot be instantiated, so every call stands alone, and the
 * order of calls does not matter here.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import com.nd.hy.android.sdp.qa.view.utils.analytics.AnalyticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 云图统计管理类
 */
public class CloudAtlasManager {

    /**
     * Public, unlike the keys below, and suitable as the from argument of methods such as
     * queansEntranceClick.
     */
    public static final String USER_CENTER = "user_center";

    /**
     * Attribute key shared by eleven methods. Renaming it changes the attribute name sent with all
     * of those events at once.
     */
    private static final String FROM = "from";
    /**
     * Only changeTypeClick writes this key. changeStateClick and changeSortClick take a ready-made
     * map instead.
     */
    private static final String TAB_TYPE = "tab_type";
    /**
     * Used by questionCancelClick and viewQueDetailsClick.
     */
    private static final String FROM_WHERE = "from_where";
    /**
     * Written by both followQuestionClick and cancelFollowQuestionClick.
     */
    private static final String FOLLOW_FROM = "follow_from";
    /**
     * Written only by ansReplyReplyPostClick.
     */
    private static final String REPLY_CONTENT = "reply_content";
    private static final String ANSWER_CONTENT = "answer_content";
    /**
     * Both answer keys are filled by answerPostClick in a single map.
     */
    private static final String ANSWER_IMAGES = "answer_images";
    /**
     * Sent only with the like-answer event. The matching cancel sends from alone.
     */
    private static final String LIKE_FROM = "like_from";
    /**
     * Filled only by outPageAnyway, with the string from DateUtil.getCurrentDateTimeStr.
     */
    private static final String OP_TIME = "op_time";
    /**
     * Holds the raw search text from searchTextInput.
     */
    private static final String KEY_WORD = "key_word";

    /**
     * 问答入口
     */
    private static final String QUEANS_ENTRANCE_CLICK = "edu_mobilequeans_homepage_entering_load";

    /**
     * 首页推荐问题尝试提问点击
     */
    private static final String TRY_QUESTION_CLICK = "edu_mobilequeans_homepage_tryquestion_click";

    /**
     * 提问页面加载
     */
    private static final String QUESTION_ENTERING_LOAD = "edu_mobilequeans_question_entering_load";

    /**
     * 提问页面更多相似问题点击
     */
    private static final String QUESTION_MORE_SIMILAR_QUESTIONS_CLICK = "edu_mobilequeans_question_moresimilarquestions_click";

    /**
     * 问题发布点击
     */
    private static final String QUESTION_POST_CLICK = "edu_mobilequeans_question_post_click";

    /**
     * 问题发布取消点击
     */
    private static final String QUESTION_CANCEL_CLICK = "edu_mobilequeans_question_cancel_click";

    /**
     * 关注问题点击
     */
    private static final String FOLLOW_QUESTION_CLICK = "edu_mobilequeans_homepage_followquestion_click";

    /**
     * 取消关注问题点击
     */
    private static final String CANCEL_FOLLOW_QUESTION_CLICK = "edu_mobilequeans_homepage_cancelfollowquestion_click";

    /**
     * 浏览问题详情点击
     */
    private static final String VIEW_QUE_DETAILS_CLICK = "edu_mobilequeans_homepage_viewquedetails_click";

    /**
     * 问题详情页，删除尝试
     */
    private static final String QUE_DETAILS_TRY_DELETE_CLICK = "edu_mobilequeans_quedetails_trydelete_click";

    /**
     * 删除问题确认点击
     */
    private static final String DELETE_QUE_CONFIRM_CLICK = "edu_mobilequeans_deleteque_confirm_click";

    /**
     * 删除问题取消点击
     */
    private static final String DELETE_QUE_CANCEL_CLICK = "edu_mobilequeans_deleteque_cancel_click";

    /**
     * 问题详情页，尝试回答问题点击
     */
    private static final String QUE_DETAILS_TRY_ANSWER_CLICK = "edu_mobilequeans_quedetails_tryanswer_click";

    /**
     * 问题回答，发布按钮点击
     */
    private static final String ANSWER_POST_CLICK = "edu_mobilequeans_answer_post_click";

    /**
     * 问题回答，取消按钮点击
     */
    private static final String ANSWER_CANCEL_CLICK = "edu_mobilequeans_answer_cancel_click";

    /**
     * 问题详情页，查看答案回复按钮点击
     */
    private static final String QUE_DETAILS_VIEW_ANS_REPLY_CLICK = "edu_mobilequeans_quedetails_viewansreply_click";

    /**
     * 回答回复页，尝试回复回答点击
     */
    private static final String ANS_REPLY_TRY_REPLY_CLICK = "edu_mobilequeans_ansreply_tryreply_click";

    /**
     * 回答回复页，回复回答的回复，发布点击
     */
    private static final String ANS_REPLY_REPLY_POST_CLICK = "edu_mobilequeans_ansreplyreply_post_click";

    /**
     * 回答回复页，回复回答的回复，取消点击
     */
    private static final String ANS_REPLY_REPLY_CANCEL_CLICK = "edu_mobilequeans_ansreplyreply_cancel_click";

    /**
     * 回答回复页，赞问题回复按钮
     */
    private static final String ANS_REPLY_LIKE_ANS_REPLY_CLICK = "edu_mobilequeans_ansreply_likeansreply_click";

    /**
     * 回答回复页，取消赞问题回复按钮
     */
    private static final String ANS_REPLY_CANCEL_LIKE_ANS_REPLY_CLICK = "edu_mobilequeans_ansreply_cancellikeansreply_click";

    /**
     * 回答回复页，长按自己的问题回复
     */
    private static final String ANS_REPLY_OPEMY_ANS_REPLY_LONG_PRESS = "edu_mobilequeans_ansreply_opemyansreply_longpress";

    /**
     * 回答回复页，删除自己的问题回复
     */
    private static final String OPE_MY_ANS_REPLY_DELETE_CLICK = "edu_mobilequeans_opemyansreply_delete_click";

    /**
     * 回答回复页，取消删除
     */
    private static final String OPE_MY_ANS_REPLY_CANCEL_CLICK = "edu_mobilequeans_opemyansreply_cancel_click";

    /**
     * 回答回复页，返回
     */
    private static final String ANS_REPLY_RETURN_CLICK = "edu_mobilequeans_ansreply_return_click";

    /**
     * 问题详情页，赞回答点击
     */
    private static final String QUE_DETAILS_LIKE_ANSWER_CLICK = "edu_mobilequeans_quedetails_likeanswer_click";

    /**
     * 问题详情页，取消赞回答点击
     */
    private static final String QUE_DETAILS_CANCEL_LIKE_ANSWER_CLICK = "edu_mobilequeans_quedetails_cancellikeanswer_click";

    /**
     * 问题详情页，接受回答点击
     */
    private static final String QUE_DETAILS_ACCEPT_ANSWER_CLICK = "edu_mobilequeans_quedetails_acceptanswer_click";

    /**
     * 问题详情页，取消接受回答点击
     */
    private static final String QUE_DETAILS_CANCEL_ACCEPT_ANSWER_CLICK = "edu_mobilequeans_quedetails_cancelacceptanswer_click";

    /**
     * 问题详情页，长按自己的回答
     */
    private static final String QUE_DETAILS_OPE_MY_ANSWER_LONGPRESS = "edu_mobilequeans_quedetails_opemyanswer_longpress";

    /**
     * 问题详情页，自己的回答，删除
     */
    private static final String OPE_MY_ANSWER_DELETE_CLICK = "edu_mobilequeans_opemyanswer_delete_click";

    /**
     * 问题详情页，自己的回答，取消
     */
    private static final String OPE_MY_ANSWER_CANCEL_CLICK = "edu_mobilequeans_opemyanswer_cancel_click";

    /**
     * 问题详情页，查看图片
     */
    private static final String QUE_DETAILS_TRY_VIEW_PICTURE_CLICK = "edu_mobilequeans_quedetails_tryviewpicture_click";

    /**
     * 问题详情页，返回
     */
    private static final String QUE_DETAILS_RETURN_CLICK = "edu_mobilequeans_quedetails_return_click";

    /**
     * 问答首页，我的问题页，长按自己的问题
     */
    private static final String OPE_MY_QUESTION_LONG_PRESS = "edu_mobilequeans_homepage_opemyquestion_longpress";

    /**
     * 问答首页，我的问题页，点击取消
     */
    private static final String OPE_MY_QUESTION_CANCEL_CLICK = "edu_mobilequeans_opemyquestion_cancel_click";

    /**
     * 问答首页，我的问题页，点击继续离开
     */
    private static final String OUT_PAGE_ANYWAY = "edu_mobilequeans_homepage_outpage_anyway";

    /**
     * 问答首页，我的问题页，点击继续最小化
     */
    private static final String MINI_MIZE_ANYWAY = "edu_mobilequeans_homepage_minimize_anyway";

    /**
     * 问答首页，我的问题页，点击继续返回
     */
    private static final String CUT_BACK_ANYWAY = "edu_mobilequeans_homepage_cutback_anyway";

    /**
     * 问答首页，点击搜索框
     */
    private static final String SEARCH_TEXT_INPUT = "edu_mobilequeans_homepage_search_textinput";

    /**
     * 搜索页，点击返回
     */
    private static final String SEARCH_RESULT_RETURN_CLICK = "edu_mobilequeans_searchresult_return_click";

    /**
     * 首页，点击切换类型按钮
     */
    private static final String CHANGE_TYPE_CLICK = "edu_mobilequeans_homepage_changetype_click";

    /**
     * 首页，点击切换状态按钮
     */
    private static final String CHANGE_STATE_CLICK = "edu_mobilequeans_homepage_changestate_click";

    /**
     * 首页，点击切换排序按钮
     */
    private static final String CHANGE_SORT_CLICK = "edu_mobilequeans_homepage_changesort_click";

    /**
     * Every member is static, so no instance is needed.
     */
    private CloudAtlasManager() {}


    /**
     * Each call builds a new one-entry map, so no map is shared between events. A null from is
     * stored as a null value, which HashMap accepts.
     */
    public static void queansEntranceClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        AnalyticsUtil.analyticsEvent(QUEANS_ENTRANCE_CLICK, map);
    }

    /**
     * Same shape as queansEntranceClick: a single from entry with a different event code.
     */
    public static void tryQuestionClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        AnalyticsUtil.analyticsEvent(TRY_QUESTION_CLICK, map);
    }

    /**
     * No payload, so the single-argument overload of analyticsEvent is used.
     */
    public static void questionEnteringLoad() {
        AnalyticsUtil.analyticsEvent(QUESTION_ENTERING_LOAD);
    }

    /**
     * Records only that the more-similar-questions link was tapped. No question data is attached.
     */
    public static void questionMoreSimilarQuestionsClick() {
        AnalyticsUtil.analyticsEvent(QUESTION_MORE_SIMILAR_QUESTIONS_CLICK);
    }

    /**
     * The caller's map is forwarded as is, so the caller chooses every key. This class adds
     * nothing to it.
     */
    public static void questionPostClick(Map<String, String> map) {
        AnalyticsUtil.analyticsEvent(QUESTION_POST_CLICK, map);
    }

    /**
     * Sends the from_where key rather than from, unlike most payload methods here.
     */
    public static void questionCancelClick(String fromWhere) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM_WHERE, fromWhere);
        AnalyticsUtil.analyticsEvent(QUESTION_CANCEL_CLICK, map);
    }

    /**
     * from and followFrom go under different keys. Swapping the arguments swaps the reported
     * values, and no error is raised.
     */
    public static void followQuestionClick(String from, String followFrom) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        map.put(FOLLOW_FROM, followFrom);
        AnalyticsUtil.analyticsEvent(FOLLOW_QUESTION_CLICK, map);
    }

    /**
     * Same payload as followQuestionClick. Only the event code differs.
     */
    public static void cancelFollowQuestionClick(String from, String followFrom) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        map.put(FOLLOW_FROM, followFrom);
        AnalyticsUtil.analyticsEvent(CANCEL_FOLLOW_QUESTION_CLICK, map);
    }

    /**
     * Sends both keys. For example, ("home", "list") yields from mapped to home and from_where
     * mapped to list.
     */
    public static void viewQueDetailsClick(String from, String fromWhere) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        map.put(FROM_WHERE, fromWhere);
        AnalyticsUtil.analyticsEvent(VIEW_QUE_DETAILS_CLICK, map);
    }

    /**
     * One from entry, recorded when deletion is first tried and before the confirm or cancel
     * choice.
     */
    public static void queDetailsTryDeleteClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_TRY_DELETE_CLICK, map);
    }

    /**
     * The confirm and cancel of the delete step carry no payload, so no question identity goes
     * with them.
     */
    public static void deleteQueConfirmClick() {
        AnalyticsUtil.analyticsEvent(DELETE_QUE_CONFIRM_CLICK);
    }

    public static void deleteQueCancelClick() {
        AnalyticsUtil.analyticsEvent(DELETE_QUE_CANCEL_CLICK);
    }

    /**
     * Single from entry, the same pattern as queDetailsTryDeleteClick.
     */
    public static void queDetailsTryAnswerClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_TRY_ANSWER_CLICK, map);
    }

    /**
     * Content and image strings are passed through unchanged. No length limit or null check is
     * applied here.
     */
    public static void answerPostClick(String answerContent, String answerImages) {
        Map<String, String> map = new HashMap<>();
        map.put(ANSWER_CONTENT, answerContent);
        map.put(ANSWER_IMAGES, answerImages);
        AnalyticsUtil.analyticsEvent(ANSWER_POST_CLICK, map);
    }

    /**
     * Cancelling an answer sends only the event code.
     */
    public static void answerCancelClick() {
        AnalyticsUtil.analyticsEvent(ANSWER_CANCEL_CLICK);
    }

    /**
     * Opening the replies of an answer sends only the event code.
     */
    public static void queDetailsViewAnsReplyClick() {
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_VIEW_ANS_REPLY_CLICK);
    }

    /**
     * Starting a reply sends only the event code. The text is recorded later by
     * ansReplyReplyPostClick.
     */
    public static void ansReplyTryReplyClick() {
        AnalyticsUtil.analyticsEvent(ANS_REPLY_TRY_REPLY_CLICK);
    }

    /**
     * The reply text goes out under reply_content exactly as given.
     */
    public static void ansReplyReplyPostClick(String replyContent) {
        Map<String, String> map = new HashMap<>();
        map.put(REPLY_CONTENT, replyContent);
        AnalyticsUtil.analyticsEvent(ANS_REPLY_REPLY_POST_CLICK, map);
    }

    /**
     * Cancelling a reply sends no payload, so any draft text is not recorded.
     */
    public static void ansReplyReplyCancelClick() {
        AnalyticsUtil.analyticsEvent(ANS_REPLY_REPLY_CANCEL_CLICK);
    }

    /**
     * Reply-level like and unlike carry no payload, unlike the answer-level like events, which
     * send from.
     */
    public static void ansReplyLikeAnsReplyClick() {
        AnalyticsUtil.analyticsEvent(ANS_REPLY_LIKE_ANS_REPLY_CLICK);
    }

    public static void ansReplyCancelLikeAnsReplyClick() {
        AnalyticsUtil.analyticsEvent(ANS_REPLY_CANCEL_LIKE_ANS_REPLY_CLICK);
    }

    /**
     * A long press on one's own reply is recorded on its own. The delete or cancel that follows is
     * a separate event.
     */
    public static void ansReplyOpemyAnsReplyLongPress() {
        AnalyticsUtil.analyticsEvent(ANS_REPLY_OPEMY_ANS_REPLY_LONG_PRESS);
    }

    /**
     * Sent when delete is chosen after the long press.
     */
    public static void opeMyAnsReplyDeleteClick() {
        AnalyticsUtil.analyticsEvent(OPE_MY_ANS_REPLY_DELETE_CLICK);
    }

    /**
     * Sent when the choice after the long press is cancelled.
     */
    public static void opeMyAnsReplyCancelClick() {
        AnalyticsUtil.analyticsEvent(OPE_MY_ANS_REPLY_CANCEL_CLICK);
    }

    /**
     * Leaving the reply page sends only the event code.
     */
    public static void ansReplyReturnClick() {
        AnalyticsUtil.analyticsEvent(ANS_REPLY_RETURN_CLICK);
    }

    /**
     * Two entries, from and like_from. For example, ("detail", "list") sends both values.
     */
    public static void queDetailsLikeAnswerClick(String from, String likeFrom) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        map.put(LIKE_FROM, likeFrom);
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_LIKE_ANSWER_CLICK, map);
    }

    /**
     * Only from is sent, since the cancel carries no like_from.
     */
    public static void queDetailsCancelLikeAnswerClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_CANCEL_LIKE_ANSWER_CLICK, map);
    }

    /**
     * Accept and cancel-accept both send a single from entry.
     */
    public static void queDetailsAcceptAnswerClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_ACCEPT_ANSWER_CLICK, map);
    }

    /**
     * Mirrors queDetailsAcceptAnswerClick with the cancel code.
     */
    public static void queDetailsCancelAcceptAnswerClick(String from) {
        Map<String, String> map = new HashMap<>();
        map.put(FROM, from);
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_CANCEL_ACCEPT_ANSWER_CLICK, map);
    }

    /**
     * A long press on one's own answer. The delete or cancel choice is a separate event.
     */
    public static void queDetailsOpeMyAnswerLongpress() {
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_OPE_MY_ANSWER_LONGPRESS);
    }

    /**
     * Sent when delete is chosen for one's own answer.
     */
    public static void opeMyAnswerDeleteClick() {
        AnalyticsUtil.analyticsEvent(OPE_MY_ANSWER_DELETE_CLICK);
    }

    /**
     * Sent when the action on one's own answer is cancelled.
     */
    public static void opeMyAnswerCancelClick() {
        AnalyticsUtil.analyticsEvent(OPE_MY_ANSWER_CANCEL_CLICK);
    }

    /**
     * Opening a picture on the detail page sends only the event code.
     */
    public static void queDetailsTryViewPictureClick() {
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_TRY_VIEW_PICTURE_CLICK);
    }

    /**
     * Leaving the detail page sends only the event code.
     */
    public static void queDetailsReturnClick() {
        AnalyticsUtil.analyticsEvent(QUE_DETAILS_RETURN_CLICK);
    }

    /**
     * A long press on one's own question in the list. It is not paired with a delete event here.
     */
    public static void opeMyQuestionLongPress() {
        AnalyticsUtil.analyticsEvent(OPE_MY_QUESTION_LONG_PRESS);
    }

    /**
     * Cancelling the long-press action on one's own question.
     */
    public static void opeMyQuestionCancelClick() {
        AnalyticsUtil.analyticsEvent(OPE_MY_QUESTION_CANCEL_CLICK);
    }

    /**
     * The only method in this class that stamps a time itself, from
     * DateUtil.getCurrentDateTimeStr.
     */
    public static void outPageAnyway() {
        Map<String, String> map = new HashMap<>();
        map.put(OP_TIME, DateUtil.getCurrentDateTimeStr());
        AnalyticsUtil.analyticsEvent(OUT_PAGE_ANYWAY, map);
    }

    /**
     * Minimize and cut-back carry no payload, unlike outPageAnyway, which sends op_time.
     */
    public static void miniMizeAnyway() {
        AnalyticsUtil.analyticsEvent(MINI_MIZE_ANYWAY);
    }

    /**
     * Only the event code is sent.
     */
    public static void cutBackAnyway() {
        AnalyticsUtil.analyticsEvent(CUT_BACK_ANYWAY);
    }

    /**
     * The keyword goes out under key_word exactly as typed. An empty string is sent as is.
     */
    public static void searchTextInput(String keyWord) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_WORD, keyWord);
        AnalyticsUtil.analyticsEvent(SEARCH_TEXT_INPUT, map);
    }

    /**
     * Leaving the search results sends only the event code.
     */
    public static void searchResultReturnClick() {
        AnalyticsUtil.analyticsEvent(SEARCH_RESULT_RETURN_CLICK);
    }

    /**
     * The type string is stored under tab_type.
     */
    public static void changeTypeClick(String type) {
        Map<String, String> map = new HashMap<>();
        map.put(TAB_TYPE, type);
        AnalyticsUtil.analyticsEvent(CHANGE_TYPE_CLICK, map);
    }

    /**
     * Like questionPostClick, this forwards a map the caller built, so the caller must supply the
     * keys.
     */
    public static void changeStateClick(Map<String, String> map) {
        AnalyticsUtil.analyticsEvent(CHANGE_STATE_CLICK, map);
    }

    /**
     * Same pass-through as changeStateClick, with the sort event code.
     */
    public static void changeSortClick(Map<String, String> map) {
        AnalyticsUtil.analyticsEvent(CHANGE_SORT_CLICK, map);
    }
}
