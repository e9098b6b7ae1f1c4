package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A page of the IM component, which CompPageFactory finds by its name (cmp://com.nd.social.im/NAME).
 */
public interface ICompPage {
    String getPageName();

    void goPage(Context context, PageUri uri);

    void goPageForResult(PageUri uri, ICallBackListener listener);

    PageWrapper getPage(Context context, PageUri uri);
}
