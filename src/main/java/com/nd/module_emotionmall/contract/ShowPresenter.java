/*
 * Contract for the store detail page: the presenter loads a package by id, forwards a package to a
 * target id, and collects a single emotion code. Its view shows the package, error text, a message
 * by resource id, and a loading indicator around forwarding.
 */
package com.nd.module_emotionmall.contract;

import com.nd.module_emotionmall.contract.base.BasePresenter3;
import com.nd.module_emotionmall.contract.base.BaseView2;
import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * 表情商店详细页面Presenter
 */

public interface ShowPresenter extends BasePresenter3 {
    /*
        获取表情包信息
     */
    void loadPackageInfo(String pkgId);

    /*
        转发表情
     */
    void transpondEmotion(String pkgId, String targetId);

    /*
        收藏表情
     */
    void collectEmotion(String emotionCode);

    interface ShowView extends BaseView2 {
        /*
            获取表情包信息
         */
        void showPackageInfo(Package pkgInfo);

        /*
            展示错误信息
         */
        void showError(String errorMsg);

        /*
            展示提示信息
         */
        void showMessage(int msgRes);

        /*
            显示transpond的加载动画
         */
        void showLoading();

        /*
            隐藏transpond的加载动画
         */
        void hideLoading();
    }
}
