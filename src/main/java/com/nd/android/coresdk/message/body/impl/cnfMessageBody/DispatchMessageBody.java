/*
 * Delivers an "event" content message as an app-level event. setData supplies the event name,
 * content and header. processBusiness packs content and header into a map, logs them, sends the
 * map through EventProxy under the event name, optionally shows a toast, and always returns
 * FINISH.
 */
package com.nd.android.coresdk.message.body.impl.cnfMessageBody;

import android.widget.Toast;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.enumConst.ProcessorResult;
import com.nd.android.coresdk.common.orm.frame.annotation.Transient;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.eventProxy.EventProxy;
import com.nd.sdp.im.transportlayer.Utils.IMLogger;

import java.util.HashMap;
import java.util.Map;

public class DispatchMessageBody extends BaseCNFBody {

    @Transient
    private String eventName;// 事件名

    @Transient
    private String header; // 消息附加信息

    public DispatchMessageBody() {
        mContentType = "event";
    }

    @Override
    public ProcessorResult processBusiness(IMMessage message) {
        Map<String, String> map = new HashMap<>();
        map.put("content", mContent);
        // header stays null unless setData supplied one, so the map may carry a null header.
        map.put("header", header);

        String msg = "event:" + eventName + ", content:" + mContent + ", header:" + header;
        IMLogger.i("DispatchMessageBody", "processBusiness " + msg);

        EventProxy.sendEvent(IMSDKGlobalVariable.getContext(), eventName, map);

        // The toast appears only when the global event-dispatch toast switch is on; the event has
        // already been sent either way.
        if (IMSDKGlobalVariable.getEventDispatchToast()) {
            Toast.makeText(IMSDKGlobalVariable.getContext(), "received eventdispatch message:[" + msg + "]", Toast.LENGTH_LONG).show();
        }

        return ProcessorResult.FINISH;
    }


    public void setData(String event, String content, String header) {
        this.eventName = event;
        this.mContent = content;
        this.header = header;
    }
}
