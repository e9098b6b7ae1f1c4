/*
 * Contract whose presenter adds nothing beyond unsubscribe and whose view only receives a Package
 * to display.
 */
package com.nd.module_emotionmall.contract;

import com.nd.module_emotionmall.contract.base.BasePresenter3;
import com.nd.module_emotionmall.contract.base.BaseView2;
import com.nd.module_emotionmall.sdk.bean.Package;

/**
 * 表情包Presenter
 */

public interface PackagePresenter extends BasePresenter3 {

    interface PackageView extends BaseView2 {
        /*
            设置表情包信息
         */
        void showPackageInfo(Package pkgInfo);
    }
}
