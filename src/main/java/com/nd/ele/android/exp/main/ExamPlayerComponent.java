package com.nd.ele.android.exp.main;

import android.content.Context;

import com.nd.ele.android.exp.main.common.helper.ExpPlatformHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 考试播放器入口 (the config's com.nd.sdp.component.video-player-sdk; the evaluation kernel's
 * component wraps it for com.nd.sdp.component.elearning-exam-player). Pages and events go to
 * {@link ExpPlatformHelper}.
 */
public class ExamPlayerComponent extends ComponentBase {

    @Override
    public void onInit() {
        ExpPlatformHelper.getInstance().onInit(this);
    }

    @Override
    public void onDestroy() {
        ExpPlatformHelper.getInstance().onDestroy();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ExpPlatformHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return ExpPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        ExpPlatformHelper.getInstance().goPageForResult(pageUri, callBackListener);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventKey, MapScriptable request) {
        return ExpPlatformHelper.getInstance().receiveEvent(context, eventKey, request);
    }
}
