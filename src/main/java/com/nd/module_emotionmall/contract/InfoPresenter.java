/*
 * Contract for the emotion card: the presenter loads a package's details and its emotion codes by
 * package id, and its view shows each result, an error text or a load failure, or hides its
 * progress bar.
 */
package com.nd.module_emotionmall.contract;

import java.util.List;

import com.nd.module_emotionmall.contract.base.BasePresenter3;
import com.nd.module_emotionmall.contract.base.BaseView2;
import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * 表情卡片Presenter
 */

public interface InfoPresenter extends BasePresenter3 {
    /*
        获取表情包信息
     */
    void loadPackageInfo(String pkgId);

    /*
        获取所有编码
     */
    void loadPackageEmotions(String pkgId);

    interface InfoView extends BaseView2 {
        /*
            设置表情包信息
         */
        void showPackageInfo(Package pkgInfo);

        /*
            展示错误信息
         */
        void showError(String errorMsg);

        /*
            隐藏progressbar
         */
        void hideProgress();

        /*
            展示表情编码
         */
        void showEmotions(List<String> emotCode);

        /*
            加载失败
         */
        void showLoadFailure(String errorMsg);
    }
}
