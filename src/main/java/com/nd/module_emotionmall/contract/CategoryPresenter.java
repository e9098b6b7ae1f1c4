/*
 * Contract for the emotion category screen: its presenter adds nothing beyond unsubscribe, and its
 * view receives either a ResultGetCategories result or an error message string.
 */
package com.nd.module_emotionmall.contract;

import com.nd.module_emotionmall.contract.base.BasePresenter3;
import com.nd.module_emotionmall.contract.base.BaseView2;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;

/**
 * 表情分类Presenter
 */

public interface CategoryPresenter extends BasePresenter3 {

    interface CategoryView extends BaseView2 {
        /*
            设置分类信息
         */
        void showCategories(ResultGetCategories categories);

        /*
            展示错误信息
         */
        void showError(String errorMsg);
    }
}
