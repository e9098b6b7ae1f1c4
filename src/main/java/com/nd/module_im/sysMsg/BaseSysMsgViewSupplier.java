package com.nd.module_im.sysMsg;

import android.content.Context;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;

import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * The base of a system message's view supplier: the message, its JSON content and the row's view; a message offers
 * no actions unless its supplier gives a presenter.
 */
public abstract class BaseSysMsgViewSupplier implements ISysMsgViewSupplier {
    protected final Context mContext;
    protected final SystemMessageImpl mSystemMessage;
    protected final JSONObject mJSONObject;
    protected final BaseSysMsgItemPresenter.View mView;
    protected ISysMsgActionPresenter mActionPresenter;

    public BaseSysMsgViewSupplier(Context context, SystemMessageImpl systemMessage, BaseSysMsgItemPresenter.View view) {
        mContext = context;
        mSystemMessage = systemMessage;
        mJSONObject = systemMessage.getJSONObject();
        mView = view;
    }

    @Override
    public ISysMsgActionPresenter getActionPresenter() {
        return mActionPresenter;
    }
}
