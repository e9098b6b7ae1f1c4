/*
 * Gives page handlers no-op navigation and a null getPage by default, so each subclass overrides
 * only the calls it supports and supplies its own getPageName.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public abstract class CompPage_Base implements ICompPage{
    public static final String IM_CMP_BASE = "cmp://com.nd.social.im/";
    public static final String DISPLAY_HOME_AS_UP_ENABLED = "displayHomeAsUpEnabled";

    @Override
    public void goPage(Context context, PageUri uri) {

    }

    @Override
    public void goPageForResult(PageUri uri,ICallBackListener listener) {

    }

    /**
     * Uses the module-wide context rather than a caller's, so getString needs no context argument.
     */
    protected Context getAvaiableContext(){
        return IMGlobalVariable.getContext();
    }

    protected String getString(int resId){
        return getAvaiableContext().getString(resId);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }
}
