package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * A bottom-menu function that a component provides (BottomFuntionDynUtils): its title and icon, and the address that a
 * tap opens for the chat through the chat type's listener.
 */
public class BottomFunction_FromProvider extends BottomFunction_Base {
    private final String mCompId;
    private final int mIconResId;
    private final int mTitleResId;
    private final String mUrl;
    private final IConversation mConversation;
    private final BottomFunction_DynChatInput.TypeClickListener mListener;
    private final String mServiceConfigCode;

    public BottomFunction_FromProvider(String compId, int iconResId, int titleResId, String url,
                                       IConversation conversation,
                                       BottomFunction_DynChatInput.TypeClickListener listener,
                                       String serviceConfigCode) {
        mCompId = compId;
        mIconResId = iconResId;
        mTitleResId = titleResId;
        mUrl = url;
        mConversation = conversation;
        mListener = listener;
        mServiceConfigCode = serviceConfigCode;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(mTitleResId);
    }

    @Override
    public int getAppResId() {
        return mIconResId;
    }

    @Override
    public void onClick(Context context) {
        mListener.onClick(context, mUrl, mConversation);
    }

    @Override
    public String getServerConfigCode() {
        return mServiceConfigCode;
    }
}
