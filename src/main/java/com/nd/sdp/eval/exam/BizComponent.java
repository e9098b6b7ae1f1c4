/*
 * Exam player component plugged into the app factory through ComponentBase. Its page lookup
 * returns null and its two navigation methods do nothing. The setup happens in onInit, which loads
 * host settings into BizConfig and then hands the component's context to AppContext.
 */
package com.nd.sdp.eval.exam;

import android.content.Context;

import com.nd.sdp.eval.exam.base.BizConfig;
import com.nd.sdp.spanner.AppContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class BizComponent extends ComponentBase {

    /**
     * BizConfig passes this id to the config manager to look up both its service bean and its
     * component bean.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-exam-player";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onInit() {
        BizConfig.init(this);
        AppContext.init(getContext());

    }

    @Override
    public void onDestroy() {
        //ComponentManager组件被销毁时会调用
    }
}
