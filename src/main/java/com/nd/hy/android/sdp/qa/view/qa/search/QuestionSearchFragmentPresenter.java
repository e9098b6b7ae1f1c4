package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;

import com.nd.hy.android.sdp.qa.presenter.IBasePresenter;

/**
 * 搜索界面
 */
public interface QuestionSearchFragmentPresenter extends IBasePresenter {

    /**
     * 关闭搜索页面
     */
    void buryPointToggleBack();


    /**
     * 执行搜索
     */
    void buryPointActionSearch(String keyword);


    /**
     * 搜索界面
     */
    interface View {
        /**
         * 获取上下文
         */
        Context getContext();

    }
}
