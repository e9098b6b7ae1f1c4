/*
 * Defines the contract between the history list screen and its presenter: the presenter takes the
 * ids through init and answers refresh and load-more requests, while the view takes page data to
 * replace or append, loading states, session info, the archiving tip and the empty state.
 */
package com.nd.sdp.eval.exam.views.online.history.field;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.model.OnlineExamSessionUserVo;
import com.nd.sdp.eval.exam.model.OnlineExamSessionVo;

import java.util.List;

public interface OnlineHistoryFieldListContract {


    interface Presenter extends BasePresenter {

        void onRefreshing();

        void init(String examSessionId, String onlineExamId);

        /**
         * count is the number of rows already shown, which the activity passes as the offset for
         * the next page.
         */
        void onLoadingMore(int count);
    }

    interface View extends BizContract.Viewer {

        void addHistoryListAndClearOld(List<Object> data);

        void addHistoryList(List<Object> data);

        void setLoadingMoreIndicator(boolean active);

        void refreshSessionInfo(OnlineExamSessionVo onlineExamSessionVo, OnlineExamSessionUserVo userVo);

        void showArchivingTips(boolean isShow);

        void setLoadingIndicator(boolean active);

        void showEmpty();
    }
}
