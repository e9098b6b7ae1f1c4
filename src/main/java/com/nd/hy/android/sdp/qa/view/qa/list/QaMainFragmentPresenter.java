/*
 * Defines the contract between the question main page and its tracking presenter: the view
 * supplies context, source tag and toasts, and the presenter records four events.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import com.nd.hy.android.sdp.qa.presenter.IBasePresenter;
import com.nd.hy.android.sdp.qa.view.base.BaseView;

public interface QaMainFragmentPresenter extends IBasePresenter {

    interface View extends BaseView {
        String getFrom();
        void toastMessage(String message);
    }

    void buryPointFragmentInit();

    void buryPointVisibleToUser();

    void buryPointRouteToAskQuestion();

    void buryPointOnDestroy();
}
