/*
 * Declares the tracking calls the my-QA screen makes on create, on destroy and on tab change, plus
 * a View that also supplies the entry source string.
 */
package com.nd.hy.android.sdp.qa.view.qa.my_study;

import com.nd.hy.android.sdp.qa.presenter.IBasePresenter;
import com.nd.hy.android.sdp.qa.view.base.BaseView;

public interface MineQaActivityPresenter extends IBasePresenter {

    void buryPointActivityCreate();

    void buryPointActivityDestroy();

    void buryPointTabChange(String tabKey);


    interface View extends BaseView {
        String getFrom();
    }
}
