/*
 * Message body that stores plain tip text and renders it on each getContent call as an HTML div
 * with a background colour and a coloured span. Its content type is "rich-tip/xml", and the
 * constructor sets mIsNeedSaveDb to false.
 */
package com.nd.module_im.im.blacklist;

import android.content.Context;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;

public class UserInBlackListRichTipMsgBody extends BaseBody {
    private String content = null;

    public UserInBlackListRichTipMsgBody(
            String richTipDefaultContent) {
        content = richTipDefaultContent;
        mIsNeedSaveDb = false;
    }

    @Override
    public String getContentType() {
        return "rich-tip/xml";
    }
    @Override
    public String getContent(){
        Context applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        // getColor returns a packed ARGB int, and concatenation yields its signed decimal string;
        // opaque white, 0xFFFFFFFF, becomes "-1".
        String bgColor = applicationContext.getResources().getColor(R.color.im_friend_unchat_tip_bg_color)+"";
        String txtColor = applicationContext.getResources().getColor(R.color.im_friend_unchat_text_color)+"";
        // Rebuilt from current resources on every call and stored in the inherited mContent.
        mContent = "<div style=\"background-color:" + bgColor + "\"><span>&nbsp;</span><span style=\"color:"
                + txtColor +"\">"
                + content + "</span></div>";
        return mContent;
    }
}
