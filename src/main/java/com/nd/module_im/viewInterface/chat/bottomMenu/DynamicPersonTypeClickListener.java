/*
 * Handles a click on a provider-supplied menu item in a one-to-one chat. It loads the display
 * names of the current user and the chat partner, puts them into the URL with both ids and the
 * conversation id, and opens the result. There is no permission check and no scheduler switch, so
 * the callback runs on whichever thread the name lookups emit on.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.AppMenuUtil;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.functions.Action1;

public class DynamicPersonTypeClickListener implements BottomFunction_DynChatInput.TypeClickListener
{
    public static final int PERSON_TYPE=1;
    @Override
    public void onClick(final Context context, final String url, final IConversation conversation) {
        //先获取 两个人的名字  把他传给目标客户 先
        final String selfUid= IMGlobalVariable.getCurrentUri();
        final String id= conversation.getChatterURI(); // 会话id

        // 这里要拉取自己，对方的名字
        Observable.concat(ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER
                , selfUid),
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER
                        , id))
                .toList()
                .subscribe(new Action1<List<CharSequence>>() {
                    @Override
                    public void call(List<CharSequence> charSequences) {
                        // Both names must arrive; with fewer than two results the click does
                        // nothing. Errors are only printed.
                        if(charSequences==null
                                || charSequences.size()<2)
                        {
                            return;
                        }

                        // Index 0 is the user and index 1 the partner, because concat preserves
                        // source order. An empty name falls back to the raw id.
                        String selfName=(TextUtils.isEmpty(charSequences.get(0))?selfUid:charSequences.get(0).toString());
                        String chatName=(TextUtils.isEmpty(charSequences.get(1))?id:charSequences.get(1).toString());
                        String realUrl=AppMenuUtil.replacePsnParam(url,selfUid,selfName,id,chatName, conversation.getConversationId());
                        CommonUtils.handleUrlEventCMPAndHttpByWhiteList(context, realUrl);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
