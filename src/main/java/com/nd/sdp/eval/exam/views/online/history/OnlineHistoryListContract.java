/*
 * Pairs the history list screen with its presenter. The presenter gets the exam id and detail
 * through init, then handles refresh and paging, while the view takes replaced or appended rows
 * and loading and empty states.
 */
package com.nd.sdp.eval.exam.views.online.history;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.sdp.eval.exam.base.page.BizContract;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;

import java.util.List;

public interface OnlineHistoryListContract {

    interface View extends BizContract.Viewer {

        void addHistoryListAndClearOld(List<Object> dataList);

        void addHistoryList(List<Object> dataList);

        void setLoadingMoreIndicator(boolean loading);

        void setLoadingIndicator(boolean active);

        void showEmpty();
    }

    interface Presenter extends BasePresenter {

        void init(String onlineExamId, OnlineExamDetailV5 onlineExamDetail);

        void onRefreshing();

        /**
         * historyListSize is the number of rows the view already holds.
         */
        void onLoadingMore(int historyListSize);
    }
}
