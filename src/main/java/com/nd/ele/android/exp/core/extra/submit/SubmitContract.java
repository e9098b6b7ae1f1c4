/*
 * Pairs the submit presenter with the view it drives: the dialogs call submitAnswerAndPaper on the
 * presenter, and the presenter reports back through the View callbacks for success, errors,
 * loading state and state errors.
 */
package com.nd.ele.android.exp.core.extra.submit;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

/**
 * 答案提交模块契约类
 */
interface SubmitContract {

    interface Presenter extends BasePresenter {
        void continueSubmit();

        /**
         * 手动提交答案和试卷
         */
        void submitAnswerAndPaper(boolean isAutoSubmit);

    }

    interface View extends BaseView<Presenter> {
        void onSubmitSuccess(UserPaperAnswer userPaperAnswer);

        void onSubmitError(String message);

        void showToast(String message);

        void setLoadingIndicator(boolean active);

        /**
         * Both submit dialogs call this with true when a submission starts.
         */
        void disableBack(boolean disable);

        void setLoadingContent(int loadingContentId);

        boolean isViewAdd();

        void exitByStateError(String stateMsg);

        boolean isDialogFragmentShowing();
    }

}
