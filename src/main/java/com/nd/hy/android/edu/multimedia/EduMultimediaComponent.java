/*
 * Exposes the multimedia module as an app-factory component. Page lookups always wrap the test
 * activity's class name, whatever the URI. Navigation opens that activity only for the debug page
 * name. The init, result and destroy hooks do nothing.
 */
package com.nd.hy.android.edu.multimedia;

import android.content.Context;

import com.nd.hy.android.edu.multimedia.test.TestActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Classname :  EduMultimediaComponent
 * Description :  set Multimedia Component
 */
public class EduMultimediaComponent extends ComponentBase {

    /** 日志名称 */
    private static final String TAG = "EduMultimediaComponent";

    /** 调试页面 */
    private static final String PAGE_DEBUG = "test";

    @Override
    public void onInit() {

    }

    @Override
    public PageWrapper getPage(Context ctx, PageUri pageUri) {
        return new PageWrapper(TestActivity.class.getName(), pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        // A string switch throws NullPointerException on a null page name, and any name other than
        // the debug constant is ignored.
        switch (pageName) {
            case PAGE_DEBUG: {
                TestActivity.start(context);
            }
            break;
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }

    @Override
    public void onDestroy() {
    }

}
