/*
 * Registers the practice player with the app factory under a fixed component id. On init it sets
 * up the spanner context from the component's context, then builds configuration through
 * BizConfig, which queries the config manager by that same id. The navigation hooks do nothing,
 * and getPage returns null.
 */
package com.nd.sdp.eval.pract;

import android.content.Context;

import com.nd.sdp.eval.pract.base.BizConfig;
import com.nd.sdp.spanner.AppContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 自定义练习和在线练习
 */
public class BizComponent extends ComponentBase {
    public final static String COMPONENT_ID = "com.nd.sdp.component.elearning-exam-player";

    @Override
    public void onInit() {
        // 初始化spanner
        AppContext.init(getContext());

        BizConfig.init(this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
