package com.nd.module_im.sysMsg;

import android.content.Context;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * The view supplier of a system message's command, of the class that a creator of the service loader
 * (Provider_ISysMsgViewSupplierCreatorOld) names for it.
 */
public final class SysMsgViewSupplierFactory {
    private SysMsgViewSupplierFactory() {
    }

    /** The supplier for the message's row; null where no creator names its command. */
    public static ISysMsgViewSupplier create(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        for (ISysMsgViewSupplierCreatorOld creator : ServiceLoaderUtils.getFromServiceLoader(ISysMsgViewSupplierCreatorOld.class)) {
            if (creator.getCmd().equals(message.getCommand())) {
                try {
                    return creator.getSupplierClass()
                            .getConstructor(Context.class, SystemMessageImpl.class, BaseSysMsgItemPresenter.View.class)
                            .newInstance(context, message, view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create the view supplier of " + creator.getCmd(), e);
                }
            }
        }
        return null;
    }
}
