// Stand-in for the push SDK (com.nd.sdp.push.extension), a third-party service: a pushed notification.
package com.nd.sdp.push.extension;

public class HyacinthNotifyMessage extends HyacinthPushMessage {
    public HyacinthNotifyMessage(String content) {
        super(content);
    }
}
