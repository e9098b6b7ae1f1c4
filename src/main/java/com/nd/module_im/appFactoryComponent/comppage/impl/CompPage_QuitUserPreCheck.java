package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * A page that is checked before it opens (the pages create_group, search_group, groupNotice). The first
 * commit holds no rule that stops a user here, so every request goes on to the page.
 */
public abstract class CompPage_QuitUserPreCheck extends CompPage_Base {

    @Override
    public void goPage(Context context, PageUri uri) {
        doOnAllowGoPage(context, uri);
    }

    public abstract void doOnAllowGoPage(Context context, PageUri loyoutPageUri);
}
