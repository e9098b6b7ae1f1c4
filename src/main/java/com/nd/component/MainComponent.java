package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The main component (com.nd.smartcan.appfactory.main_component): its page "main" is the container page that the
 * parameter pageid names in the pages config, such as the tab page "tab".
 */
public class MainComponent extends ComponentBase {
    public static final String PAGE_MAIN = "main";
    public static final String PARAM_PAGE_ID = "pageid";

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (!PAGE_MAIN.equals(pageUri.getPageName())) {
            return null;
        }
        return new PageWrapper(MainContainerActivity.class.getName(), pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page == null) {
            return;
        }
        Intent intent = page.getIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        PageWrapper page = getPage(callBackListener.getActivityContext(), pageUri);
        if (page != null) {
            Activity activity = callBackListener.getActivityContext();
            activity.startActivityForResult(page.getIntent(activity), callBackListener.getRequestCode());
        }
    }
}
