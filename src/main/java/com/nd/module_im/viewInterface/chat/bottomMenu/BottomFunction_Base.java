/*
 * Base for chat bottom menu functions. It supplies a sort key that is used to order menu items,
 * and empty default implementations of the view and conversation callbacks.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;

public abstract class BottomFunction_Base implements IBottomFunction{

    private String sortName;


    /**
     * Both the getter and the setter map null or empty to "a". The returned key is therefore never
     * empty, and unnamed items sort together with items named "a".
     */
    public String getSortName() {
        return TextUtils.isEmpty(sortName) ? "a" : sortName;
    }

    public void setSortName(String sortName) {
        if(TextUtils.isEmpty(sortName)) {
            this.sortName = "a";
        } else {
            this.sortName = sortName;
        }
    }

    @Override
    public void addSelfToParentView(Context context, RelativeLayout menu_layout, RelativeLayout parent_layout) {

    }

    @Override
    public void onConversationInited(String conversationId, String conversationType) {

    }
}
