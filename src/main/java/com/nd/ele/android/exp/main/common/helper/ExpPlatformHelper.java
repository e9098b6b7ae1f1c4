package com.nd.ele.android.exp.main.common.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 考试播放器平台入口Helper (missing from the first commit; written from its callers). The exam player's pages (the
 * prepare, answer, score and analyse pages) are not in the build, so each page asked for is
 * logged and none opens; an event gets no answer.
 */
public class ExpPlatformHelper {

    private static final String TAG = ExpPlatformHelper.class.getSimpleName();
    private static ExpPlatformHelper mHelpInstance;

    public static ExpPlatformHelper getInstance() {
        if (mHelpInstance == null) {
            synchronized (ExpPlatformHelper.class) {
                if (mHelpInstance == null) {
                    mHelpInstance = new ExpPlatformHelper();
                }
            }
        }
        return mHelpInstance;
    }

    /** The component that the helper serves starts it; the helper keeps no state of its own. */
    public void onInit(ComponentBase component) {
    }

    public void onDestroy() {
        mHelpInstance = null;
    }

    public void goPage(Context context, PageUri pageUri) {
        Logger.w(TAG, "GoPage has no page for " + (pageUri == null ? null : pageUri.getPageUrl()));
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        Logger.w(TAG, "GetPage has no page for " + (pageUri == null ? null : pageUri.getPageUrl()));
        return null;
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        goPage(callBackListener == null ? null : callBackListener.getActivityContext(), pageUri);
    }

    public MapScriptable receiveEvent(Context context, String eventKey, MapScriptable request) {
        return null;
    }
}
