/*
 * Binds a directory message to a view: setData checks and keeps the message and pushes its name to
 * the IView, and doOnItemClick later opens the stored message's URL through the whitelist-based
 * URL handler in CommonUtils. setData has to run before doOnItemClick, because the click reads the
 * message that setData stored.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;

import com.nd.module_im.common.utils.CommonUtils;

import nd.sdp.android.im.sdk.im.message.IDirectoryMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class DirectoryPresenter {
    public interface IView {
        void setDirectoryName(String title);
    }

    private IView mView;

    private IDirectoryMessage mMessage;

    /**
     * A null view is rejected here so that setData can push to it without any further check.
     */
    public DirectoryPresenter(IView view) {
        if (view == null) {
            throw new IllegalArgumentException("view == null");
        }
        this.mView = view;
    }

    public void setData(ISDPMessage message) {
        if (message == null) {
            throw new IllegalArgumentException("message == null");
        }
        // Any other message type is rejected instead of being cast, so a view bound to the wrong
        // message kind fails at once with IllegalArgumentException.
        if (!(message instanceof IDirectoryMessage)) {
            throw new IllegalArgumentException("message is not IDirectoryMessage");
        }

        mMessage = (IDirectoryMessage) message;
        mView.setDirectoryName(mMessage.getName());
    }

    public void doOnItemClick(Context context) {
        CommonUtils.handleUrlEventCMPAndHttpByWhiteList(context, mMessage.getUrl());
    }

}
