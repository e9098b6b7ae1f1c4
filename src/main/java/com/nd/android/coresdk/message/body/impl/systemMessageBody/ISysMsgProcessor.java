package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import org.json.JSONException;
import org.json.JSONObject;

public interface ISysMsgProcessor {
    boolean needStore();

    void procBusiness();
}
