/*
 * Contract for the package list: the presenter loads packages for a start index and a second
 * string argument, and its view receives the list or an error and can hide its progress bar.
 */
package com.nd.module_emotionmall.contract;

import java.util.List;

import com.nd.module_emotionmall.contract.base.BasePresenter3;
import com.nd.module_emotionmall.contract.base.BaseView2;
import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * 表情列表Presenter
 */

public interface MainListPresenter extends BasePresenter3 {
    /*
        获取所有表情包信息
     */
    void loadPackages(int startIndex, String pkgId);

    interface MainListView extends BaseView2 {
        /*
            隐藏progressbar
         */
        void hideProgress();

        /*
            数据加载失败
         */
        void showError(String errorMsg);

        /*
            设置表情包列表
         */
        void showPackages(List<Package> packageList);
    }
}
