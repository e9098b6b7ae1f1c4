package com.nd.module_im.viewInterface.chat.EffectText;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * The chat's text effects: the messages that show one, and the effect that plays.
 */
public interface IEffectTextCallBack {
    Observable<ISDPMessage> getNeedEffectTextMessage();

    boolean isEffectTextEnable();

    void updateEffectText(ISDPMessage message);

    void clearEffectText();
}
