package com.nd.ele.android.exp.wq.result;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;

/**
 * The wrong-question result screen: its presenter (WqResultPresenter) loads a session's result and redoes the paper;
 * the view shows what it is told.
 */
interface WqResultContract {
    interface Presenter extends BasePresenter {
        void redo();
    }

    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showErrorIndicator(int resId);

        void showErrorIndicator(Throwable throwable);

        void refreshView(Result result);

        void setRedoLoadingIndicator(boolean active);

        void redo(WqResponseContainerConfig config);

        void showToast(String content);
    }
}
