package com.nd.hy.android.sdp.qa.service;

import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.data.CourseList;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;

import rx.Observable;

/**
 * Holds the three service interfaces that question, web and my-study data calls go through. The
 * getters return the instances exactly as they were passed in.
 */
public class DataLayer {

    private QaService qaService;
    private QaMyStudyService myStudyService;
    private QaWebService qaWebService;

    /**
     * The parameter order is qaService, qaWebService, myStudyService, which differs from the field
     * order. Both web and my-study are interface types, so swapping them fails to compile. There
     * is no null check, so a null argument comes back from its getter as null.
     */
    public DataLayer(QaService qaService, QaWebService qaWebService,QaMyStudyService myStudyService) {
        this.qaService = qaService;
        this.qaWebService = qaWebService;
        this.myStudyService = myStudyService;
    }

    public QaService getQaService() {
        return qaService;
    }

    public QaMyStudyService getMyStudyService() {
        return myStudyService;
    }

    public QaWebService getQaWebService() {
        return qaWebService;
    }

    /**
     * Question, answer and reply operations. Each call returns an rx Observable instead of a
     * value. Several mutations take the whole QuestionItem rather than an id, and answerLikeAction
     * documents that the item is used to update cached list data. isAnswered and isResolved are
     * boxed Boolean, so null is a third accepted value besides true and false. getQuestionList
     * takes order as an int, while the search, follow, answer and reply lists take order as a
     * String.
     */
    public interface QaService {

        /**
         * 取消关注
         * @param questionVo 问题Vo
         * @return statusMsg 成功消息
         */
        Observable<String> cancelFollowQuestion(QuestionList.QuestionItem questionVo);

        /**
         * 关注
         * @param questionVo 问题Vo
         * @return statusMsg 关注成功消息
         */
        Observable<String> followQuestion(QuestionList.QuestionItem questionVo);

        /**
         * 修改
         * @param questionId questionId
         * @return CreateQuestionVo
         */
        Observable<CreateQuestionVo> alterQuestion(String questionId, CreateQuestionVo createQuestionVo);

        /**
         * 创建
         * @param createQuestionVo createQuestionVo
         * @return CreateQuestionVo
         */
        Observable<CreateQuestionVo> createQuestion(CreateQuestionVo createQuestionVo);

        /**
         * 删除
         * @param questionVo questionVo
         * @return 成功消息
         */
        Observable<String> deleteQuestion(QuestionList.QuestionItem questionVo);

        /**
         * 获取问题详情
         * @param questionId questionId
         * @return 问题对象
         */
        Observable<QuestionList.QuestionItem> getQuestion(String questionId, boolean isCustomQuestion);

        /**
         * 获取QuestionList
         * @param keyword keyword
         * @param courseId courseId
         * @param classId classId
         * @param isAnswered isAnswered
         * @param page page
         * @param pageSize pageSize
         * @param isDesc isDesc
         * @return QuestionList
         */
        Observable<QuestionList> searchQuestionList(boolean isMyQuestions, String keyword, String courseId, int sort, String classId, String order,
                                                    Boolean isAnswered, int page, int pageSize, String custom, boolean isDesc, boolean isCustomQuestion);

        /**
         * 获取QuestionList
         * @param courseId courseId
         * @param page page
         * @param pageSize pageSize
         * @param order order
         * @return QuestionList
         */
        Observable<QuestionList> getQuestionList(String courseId, int page, int pageSize, int order);

        /**
         * 创建答案评论
         * @param createReplyVo createReplyVo
         * @param questionItem questionItem
         * @return ReplyReturnVo
         */
        Observable<ReplyReturnVo> createAnswerReply(CreateAnswerReplyVo createReplyVo, QuestionList.QuestionItem questionItem);

        /**
         * 更新回复
         * @param editReplyVo editReplyVo
         * @param questionItem questionItem
         * @return EditReplyVo
         */
        Observable<EditReplyVo> editReply(EditReplyVo editReplyVo, QuestionList.QuestionItem questionItem);

        /**
         * 删除问题回复
         * @param replyId replyId
         * @param questionItem questionItem
         * @return 成功消息
         */
        Observable<String> deleteReply(String replyId, QuestionList.QuestionItem questionItem);

        /**
         * 添加 QuestionReplyList.ReplyItem
         * @param createReplyVo createReplyVo
         * @param questionVo questionVo
         * @return QuestionReplyList.ReplyItem
         */
        Observable<QuestionReplyList.ReplyItem> createReply(CreateReplyVo createReplyVo, QuestionList.QuestionItem questionVo);

        /**
         * 回答点赞接口
         *
         * @param answerId    答案评论Id
         * @param userId      用户Id
         * @param questionVo  问题Vo 用于更新列表页的缓存数据
         * @param likeOrUnLike 反赞 true: 点赞 false: 反赞
         * @return 结果
         */
        Observable<QuestionReplyList.ReplyItem> answerLikeAction(String answerId, boolean likeOrUnLike, long userId, QuestionList.QuestionItem questionVo);

        /**
         * 获取答案评论列表
         *
         * @param answerId   问题答案Id
         * @param userId     userId比较是否点赞
         * @param order      排序方式
         * @param pageNo     页码
         * @param pageSize   页大小
         * @param isHotReply 查询结果取决于order或是根据hotReplies排序
         * @return 答案评论列表
         */
        Observable<AnswerReplyList> getAnswerReplyList(String answerId, long userId, String order, int pageNo, int pageSize, boolean isHotReply);

        /**
         * 获取QuestionList
         * @param courseId courseId
         * @param keyword keyword
         * @param order order
         * @param isResolved isResolved
         * @param page page
         * @param pageSize pageSize
         * @param isDesc isDesc
         * @return QuestionList
         */
        Observable<QuestionList> getFollowQuestionList(String courseId, String keyword, String order
                , Boolean isResolved, Boolean isAnswered, int page, int pageSize, boolean isDesc);

        /**
         * 获取MyAnswerList
         * @param courseId courseId
         * @param keyword keyword
         * @param order order
         * @param isResolved isResolved
         * @param page page
         * @param pageSize pageSize
         * @param isDesc isDesc
         * @return MyAnswerList
         */
        Observable<MyAnswerList> getMyAnswers(String courseId, String keyword, String order, Boolean isResolved, int page, int pageSize, boolean isDesc);

        /**
         * 获取QuestionReplyList
         * @param questionType questionType
         * @param order order
         * @param page page
         * @param pageSize pageSize
         * @param isAnsBest isAnsBest
         * @return QuestionReplyList
         */
        Observable<QuestionReplyList> getReplyList(String questionType, String order
                , int page, int pageSize, boolean isAnsBest);

        /**
         * 删除答案评论问题回复
         * @param answerReplyId answerReplyId
         * @param replyId replyId
         * @param questionVo questionVo
         * @return 成功消息
         */
        Observable<String> deleteAnswerReply(String answerReplyId, String replyId, QuestionList.QuestionItem questionVo);

    }

    /**
     * Operations kept apart from QaService. getCsSession returns a session type from the uploadimg
     * package. adoptAnswer marks or unmarks a reply as the best answer, depending on isAnswerBest.
     */
    public interface QaWebService {

        /**
         * 获取CsSessionVo
         * @return CsSessionVo
         */
        Observable<CsSessionVo> getCsSession();

        /**
         * 获取QuestionReplyList.ReplyItem 用以采纳答案操作
         * @param replyId 答案评论Id
         * @param isAnswerBest 是否为最佳答案
         * @param questionVo 问题
         * @return QuestionReplyList.ReplyItem
         */
        Observable<QuestionReplyList.ReplyItem> adoptAnswer(String replyId, boolean isAnswerBest, QuestionList.QuestionItem questionVo);

    }

    /**
     * My-study calls. getMyCourses is paged by page and pageSize in the same way as the question
     * lists.
     */
    public interface QaMyStudyService {

        /**
         * 获取课程列表
         * @param page 页码
         * @param pageSize 页面数据大小
         * @return CourseList
         */
        Observable<CourseList> getMyCourses(int page, int pageSize);

    }

}
