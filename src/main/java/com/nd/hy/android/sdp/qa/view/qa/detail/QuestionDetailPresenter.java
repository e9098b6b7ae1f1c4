/*
 * Defines the contract between the question-detail screen and its presenter. The outer interface
 * lists the requests the screen can make (load the question, page through replies, adopt, like,
 * delete, follow, unfollow) together with tracking hooks. The nested View lists the callbacks
 * through which each result or failure comes back. The View also supplies the data layer, the
 * source tag and the reply paging values that the presenter reads when it builds a request.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import com.nd.hy.android.sdp.qa.presenter.IBasePresenter;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.base.BaseView;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

/**
 * 问题详情接口
 */

public interface QuestionDetailPresenter extends IBasePresenter {

    void getQuestionDetail(String questionId, boolean isRefresh);

    /**
     * No paging values are passed here; QuestionDetailPresenterImpl reads the page index and size
     * from the View at call time.
     */
    void getQuestionAnswerList(QuestionList.QuestionItem questionItem, boolean isRefresh);

    void adoptAnswer(QuestionReplyList.ReplyItem replyItem, QuestionList.QuestionItem questionItem);

    /**
     * itemPosition and the other arguments are carried through unchanged to answerLikeSuccessful.
     */
    void answerLike(QuestionReplyList.ReplyItem replyItem, QuestionList.QuestionItem questionItem, boolean isLike, int itemPosition);

    /** 删除问题 */
    void deleteQuestion(QuestionList.QuestionItem questionInfo);

    /**
     * 关注问题
     *
     * @param questionInfo
     */
    void followQuestion(QuestionList.QuestionItem questionInfo);

    /**
     * 取消关注问题
     *
     * @param questionInfo
     */
    void cancelFollowQuestion(QuestionList.QuestionItem questionInfo);

    /** 进入问题详情埋点 */
    void buryPointEnterQuestionDetail();

    /** 返回 */
    void buryPointBtnBackClick();

    /** 回复问题 */
    void buryPointBtnReplyClick();

    /** 查看图片 */
    void buryPointPhotoImageClick();

    /** 详情 - 长按我的回答 */
    void buryPointMyAnswerItemLongClick();

    /** 带回复 —— 采纳回复 */
    void buryPointAnswerAdopt();

    /** 带回复 —— 取消采纳 */
    void buryPointAnswerCancelAdopt();

    /**
     * 查看回复详情
     *
     * @param mResponseItem
     */
    void buryPointAnswerReplyClick(QuestionReplyList.ReplyItem mResponseItem);

    /**
     * 带回复 - 点赞
     */
    void buryPointAnswerLike();

    /**
     * 带回复 -取消点赞
     */
    void buryPointAnswerLikeCancel();

    /**
     * 点赞成功后的埋点事件
     *
     * @param sourceName    点赞来源的名字
     * @param mResponseItem 回复的Item
     * @param like          是否点赞
     */
    void buryPointAnswerLikeRequestSuccessful(String sourceName, QuestionReplyList.ReplyItem mResponseItem, boolean like);


    /** 删除问题 */
    void buryPointQuestionDelete();

    /**
     * 删除问题 - 确认
     */
    void buryPointQuestionDeleteConfirm();

    /**
     * 删除问题 - 取消
     */
    void buryPointQuestionDeleteCancel();

    /**
     * 问题详情 - 关注
     */
    void buryPointQuestionFollow(QuestionList.QuestionItem questionItem);

    /**
     * 问题详情 - 取消关注
     */
    void buryPointQuestionFollowCancel();


    interface View extends BaseView {
        DataLayer getDataLayer();

        /**
         * isRefresh echoes the flag that was given to getQuestionDetail.
         */
        void getQuestionDetailSuccessful(QuestionList.QuestionItem questionInfo, boolean isRefresh);

        void getQuestionAnswerListSuccessful(QuestionReplyList questionReplyList);

        void adoptAnswerSuccessful(QuestionReplyList.ReplyItem replyItem);

        void answerLikeSuccessful(QuestionReplyList.ReplyItem replyItem, QuestionList.QuestionItem questionItem, boolean requestLike, int itemPosition);

        /** 删除成功  */
        void deleteQuestionSuccessful(QuestionList.QuestionItem questionInfo);

        /**
         * 关注成功
         *
         * @param questionInfo
         */
        void followQuestionSuccessful(QuestionList.QuestionItem questionInfo);

        /**
         * 取消关注成功
         *
         * @param questionInfo
         */
        void cancelFollowQuestionSuccessful(QuestionList.QuestionItem questionInfo);

        /**
         * Only the detail, reply-list and adopt requests have dedicated failure callbacks; in
         * QuestionDetailPresenterImpl, delete, follow and unfollow failures report through
         * generalRequestFailure.
         */
        void getQuestionDetailFailure(Throwable throwable);

        void getQuestionAnswerListFailure(Throwable throwable);

        void adoptAnswerFailure(Throwable throwable);

        /**
         * The source tag that is copied into the from attribute of tracking events.
         */
        String getFrom();


        /**
         * 统一处理的错误
         *
         * @param throwable
         */
        void generalRequestFailure(Throwable throwable);


        void toastMessage(String message);

        /**
         * Read on every reply-list request, and the presenter never changes either value, so the
         * View owns the paging state and must advance it itself between pages.
         */
        int getRequestQuestionReplyPageIndex();

        int getRequestQuestionReplyPageSize();


    }
}
