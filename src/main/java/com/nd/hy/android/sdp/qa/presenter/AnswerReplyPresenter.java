/*
 * Declares the presenter contract for loading the list of comments made on an answer, page by
 * page, and for liking or unliking an answer. The nested View gets the loaded list, the updated
 * reply after a like, and a failure signal for the list load.
 */
package com.nd.hy.android.sdp.qa.presenter;

import com.nd.hy.android.sdp.qa.view.base.BaseView;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

public interface AnswerReplyPresenter extends IBasePresenter{

    /**
     * 获取回答同级评论列表
     * @param refer
     * @param commentId
     * @param order
     * @param page
     * @param pageSize
     * @param isCounting
     */
    void getAnswerReplyList(String refer, long commentId, String order, int page, int pageSize, boolean isCounting);

    /**
     * position is not needed for the request; it is handed back to onAnswerLikeActionSuccess with
     * the updated reply.
     */
    public void answerLikeAction(String qid, boolean action, long lastUpdate, QuestionList.QuestionItem questionItem, int position);

    interface View extends BaseView {

        void onAnswerReplyListSuccess(AnswerReplyList answerReplyList);

        void onAnswerLikeActionSuccess(QuestionReplyList.ReplyItem replyItem, int position);

        /**
         * Takes no argument, so the failure carries no error detail through this callback.
         */
        void onAnswerReplyListFail();
    }


}
