/*
 * Control message that asks for an upload to the server. It is sent through DefaultMessageSender
 * and encodes the UPLOAD_TO_SERVER command plus any parameters set with setParam.
 */
package com.nd.android.coresdk.message.body.impl.controlMessageBody;

import com.nd.android.coresdk.message.messageSender.impl.DefaultMessageSender;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传到服务器通知
 */

public class ControlBody_UploadToServer extends ControlBody {
    private static final long serialVersionUID = -1264689664190803950L;

    public ControlBody_UploadToServer() {

        mControlType = UPLOAD_TO_SERVER;
        mSender = new DefaultMessageSender();
    }

    @Override
    public void putValue(JSONObject controlContent) throws JSONException {

        controlContent.put("cmd", UPLOAD_TO_SERVER);

        if (null != mParams) {
            // Parameters are written after cmd, so a parameter named "cmd" replaces the command
            // value.
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                controlContent.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
