/*
 * Describes the "pad_chat_list" page as PadChatActivity, with the up-arrow extra fixed to "0".
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_PadChatList extends CompPage_Base {
    private static final String PAGE_PAD_CHAT_LIST = "pad_chat_list";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        Intent intent = new Intent();
        // 此参数用于设置连接是否显示ActionBar中的左上角的返回箭头。 默认为显示
        intent.putExtra("displayHomeAsUpEnabled", "0");
        // The activity is named by a string, not by a class reference, so renaming it is not
        // caught at compile time.
        final PageWrapper pr = new PageWrapper("com.nd.module_im.im.activity.PadChatActivity");
        pr.setIntent(intent);
        return pr;
    }

    @Override
    public String getPageName() {
        return PAGE_PAD_CHAT_LIST;
    }
}
