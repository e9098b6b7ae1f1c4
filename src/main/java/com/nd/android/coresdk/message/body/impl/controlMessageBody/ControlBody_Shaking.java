/*
 * Window-shake control message. Unlike the base defaults, it is saved, acknowledged, shown in the
 * conversation and counted, and it encodes only its command.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 窗口抖动消息
 */

public class ControlBody_Shaking extends ControlBody {
    private static final long serialVersionUID = -6621083146787297049L;

    public ControlBody_Shaking() {

        mIsNeedSaveDb = true;
        mIsNeedFeedback = true;
        mIsNeedShowInConversation = true;
        mControlType = SHAKING;
        mSender = new DefaultMessageSender();
    }

    @Override
    public String getPushContent(String... msgDateArray) {
        // Needs at least one argument; for example, a first element "X: " gives "X:
        // [localizable:shake_window]".
        return msgDateArray[0] + "[localizable:" + "shake_window" + "]";
    }

    @Override
    public void putValue(JSONObject controlContent) throws JSONException {

        controlContent.put("cmd", SHAKING);
    }

    @Override
    public boolean shouldBeCounted() {
        // Returns true so that this message is included wherever shouldBeCounted is checked.
        return true;
    }
}
