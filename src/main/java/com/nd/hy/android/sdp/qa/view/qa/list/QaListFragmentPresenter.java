/*
 * Defines the contract between the question list screen and its presenter. The presenter loads
 * pages, follows or unfollows a question, deletes a question and records analytics clicks. The
 * nested View supplies every query parameter on demand and receives the outcome through paired
 * success and failure callbacks rather than return values.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import com.nd.hy.android.sdp.qa.presenter.IBasePresenter;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.base.BaseView;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;

public interface QaListFragmentPresenter extends IBasePresenter {

    /**
     * 获取数据
     *
     * @param isLoadMore 是否为加载更多
     * @param isLoadCache 是否加载缓存
     */
    void fetchData(boolean isLoadMore, boolean isLoadCache);

    /**
     * 请求最后一页问题数据，结果通过回调通知
     */
    void requestLastQuestion();

    /**
     * 关注提问
     * <p>
     * isFollow true:关注, false:取消关注
     */
    void requestQuestionFollowAction(int index, QuestionList.QuestionItem item, boolean isFollow);

    /**
     * 请求删除问题
     *
     * @param item 问题
     */
    void requestQuestionDelete(QuestionList.QuestionItem item);

    /**
     * 埋点-"查看详情"
     */
    void buryPointQuestionItemClick();

    /**
     * 埋点-我的提问-长按事件
     */
    void buryPointQuestionItemLongClick();

    /**
     * The presenter calls these getters afresh on each request, so a change in the view's filter
     * or paging state applies to the next fetch without re-creating the presenter.
     */
    interface View extends BaseView, QuestionListOperator {

        @Override
        DataLayer getDataLayer();

        /**
         * The implementation sends type 6 to the followed-questions request and every other value
         * to the general search request.
         */
        int getQuestionType();

        /**
         * 课程群组类型
         */
        String getCustomType();

        /**
         * 课程群组里某个课程
         */
        String getCustomId();

        String getTargetId();

        String getContent();

        boolean isSearchMode();

        /**
         * Boxed so that null can be passed to the service unchanged as a third state next to true
         * and false.
         */
        Boolean isAccepted();

        boolean isUserQaLimit();

        /**
         * 实际请求的page-size
         */
        int getRequestPageSize();

        /**
         * 实际请求的page-index
         */
        int getRequestPageIndex();

        String getFrom();

        void pending(String message);

        void clearPending();

        void toastMessage(String message);

        void onFetchQuestionsFailure(Throwable t);

        /**
         * isLoadMore is handed back so the view can tell whether the page came from a load-more
         * request or a fresh load.
         */
        void onFetchQuestionsSuccessful(boolean isLoadMore, QuestionList questionList);

        void onRequestLastQuestionsFailure(Throwable t);

        void onRequestLastQuestionsSuccessful(QuestionList questionList);

        void onDeleteQuestionSuccessful(QuestionList.QuestionItem item);

        void onDeleteQuestionsFailure(Throwable t);
    }
}
